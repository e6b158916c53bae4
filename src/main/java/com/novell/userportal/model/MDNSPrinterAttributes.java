/*
 * Attributes used to advertise one printer over mDNS, each bound through an XmlElement annotation
 * on its getter that fixes the serialized key, such as rp for the queue name and ty for make and
 * model. Capability flags start false and punch starts as "0", so an untouched attribute is
 * written as off rather than left out. PrinterDTO embeds one of these per printer.
 */
package com.novell.userportal.model;

import jakarta.xml.bind.annotation.XmlElement;

public class MDNSPrinterAttributes 
{
	private String hostname;

	private String adminURL;

	private String PDL;

	private String priority;

	private String product;

	/**
	 * Primitive int, so an unset queue total is written as 0 rather than omitted.
	 */
	private int qTotal;
	
	private String queueName;
	
	private String printerMakeAndModel;
	
	private String txtVers;
	
	/**
	 * Boolean.FALSE unboxes into the primitive field, so each flag starts false and can never be
	 * null.
	 */
	private boolean colour=Boolean.FALSE;
	
	private boolean duplex=Boolean.FALSE;
	
	private String URF;
	
	private String checkPDFKSupported;
	
	private String paperMax;
	
	private String kind;
	
	private boolean scan=Boolean.FALSE;
	
	private boolean faxOut=Boolean.FALSE;
	
	private boolean bind=Boolean.FALSE;
	
	private boolean collate=Boolean.FALSE;
	
	/**
	 * Unlike the other finishing options, punch is a string rather than a flag, and it starts as
	 * "0".
	 */
	private String punch="0";
	
	private boolean staple=Boolean.FALSE;
	
	private String name;
	
	private String note;
	
	private boolean secure=Boolean.FALSE;
	
	private String uuid;

	/**
	 * XML names are case-sensitive, so mixed forms such as PaperMax, Color and URF must keep their
	 * capitals while pdl, rp and ty stay lowercase.
	 */
	@XmlElement(name="PaperMax")
	public String getPaperMax() {
		return paperMax;
	}

	public void setPaperMax(String paperMax) {
		this.paperMax = paperMax;
	}

	@XmlElement(name = "adminurl")
	public String getAdminURL() {
		return adminURL;
	}

	public void setAdminURL(String adminURL) {
		this.adminURL = adminURL;
	}

	@XmlElement(name = "pdl")
	public String getPDL() {
		return PDL;
	}

	public void setPDL(String pDL) {
		PDL = pDL;
	}

	@XmlElement(name = "priority")
	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	@XmlElement(name = "product")
	public String getProduct() {
		return product;
	}

	/**
	 * Wraps the value in parentheses on every call: setProduct("X") stores "(X)", null stores
	 * "(null)", and passing getProduct() back in gives "((X))".
	 */
	public void setProduct(String product) {
		this.product = "("+product+")";
	}

	@XmlElement(name = "qtotal")
	public int getqTotal() {
		return qTotal;
	}

	public void setqTotal(int qTotal) {
		this.qTotal = qTotal;
	}

	@XmlElement(name = "rp")
	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	@XmlElement(name = "ty")
	public String getPrinterMakeAndModel() {
		return printerMakeAndModel;
	}

	public void setPrinterMakeAndModel(String printerMakeAndModel) {
		this.printerMakeAndModel = printerMakeAndModel;
	}

	@XmlElement(name = "txtvers")
	public String getTxtVers() {
		return txtVers;
	}

	public void setTxtVers(String txtVers) {
		this.txtVers = txtVers;
	}

	@XmlElement(name="Color")
	public boolean isColour() {
		return colour;
	}

	public void setColour(boolean color) {
		this.colour = color;
	}

	@XmlElement(name="Duplex")
	public boolean isDuplex() {
		return duplex;
	}

	public void setDuplex(boolean duplex) {
		this.duplex = duplex;
	}

	@XmlElement(name="URF")
	public String getURF() {
		return URF;
	}

	public void setURF(String uRF) {
		URF = uRF;
	}

	@XmlElement(name="pdf-k-octets-supported")
	public String getCheckPDFKSupported() {
		return checkPDFKSupported;
	}

	public void setCheckPDFKSupported(String checkPDFKSupported) {
		this.checkPDFKSupported = checkPDFKSupported;
	}

	@XmlElement(name = "host-name", required = true)
	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setKind(String kind) {
		
		this.kind = kind;
	}

	@XmlElement(name="kind")
	public String getKind() {
		
		return kind;
	}

	@XmlElement(name="Scan")
	public boolean isScan() {
		return scan;
	}

	public void setScan(boolean scan) {
		this.scan = scan;
	}

	@XmlElement(name="Fax")
	public boolean isFaxOut() {
		return faxOut;
	}

	public void setFaxOut(boolean faxOut) {
		this.faxOut = faxOut;
	}

	@XmlElement(name="Bind")
	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	@XmlElement(name="Collate")
	public boolean isCollate() {
		return collate;
	}

	public void setCollate(boolean collate) {
		this.collate = collate;
	}

	@XmlElement(name="Punch")
	public String getPunch() {
		return punch;
	}

	public void setPunch(String punch) {
		this.punch = punch;
	}

	@XmlElement(name="Staple")
	public boolean isStaple() {
		return staple;
	}

	public void setStaple(boolean staple) {
		this.staple = staple;
	}

	@XmlElement(name="name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(name="note")
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@XmlElement(name="UUID")
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@XmlElement(name="secure")
	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	/**
	 * Lists only the string attributes and the queue total; the flags, name, note, uuid and punch
	 * are left out, and priority and product appear without labels.
	 */
	@Override
	public String toString() {
		StringBuilder stb  = new StringBuilder() ;
		stb.append(" MdnsPrinter = [ " + "{adminurl} " + this.getAdminURL() +  " {pdfksupported} " + this.getCheckPDFKSupported()
				+ " {hostname} " + this.getHostname() + " {kind} " + this.getKind() + " {papermax} " + this.getPaperMax()
				+ " {pdl} " + this.getPDL() + " {makeandmodel} " + this.getPrinterMakeAndModel() + " " + this.getPriority()
				+ " " + this.getProduct() + " {qtotal} " + this.getqTotal() + " {qname} " + this.getQueueName() 
				+ " {txtvers} " + this.getTxtVers() + " {urf} " + this.getURF() + " ]" );
		return stb.toString();
	}
}
