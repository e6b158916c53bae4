/*
 * Printer record exchanged as JSON and as an XML Printer element, nesting email settings, printing
 * options, mDNS attributes and other printers assigned to it. Null fields are dropped from JSON,
 * so the Boolean wrapper flags can tell unset apart from false, while ssl_enabled and
 * accept_all_certs are primitive and always written. No equals or hashCode is defined, so two
 * instances compare by identity.
 */
package com.novell.userportal.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * This class provides Pojo Entity Bean functionality to represent Printer
 * 
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlRootElement(name = "Printer")
public class PrinterDTO {

	/**
	 * Written to XML as id, not name, because the getter's annotation sets the element name.
	 */
	private String name;
	
	private String uri;
	
	private EmailSettings emailSettings;
	
	private PrintingOptions printingOptions;
	
	private String driverId;
	
	/**
	 * Written to XML under note, the same element name MDNSPrinterAttributes uses for its own
	 * note.
	 */
	private String location;
	
	private String description;
	
	/**
	 * Wrapper Boolean: null means not given and is omitted from JSON, and unboxing a null value
	 * throws a NullPointerException, so callers must check first.
	 */
	private Boolean secure;
	
	private Boolean mDnsEnabled;
	
	private Boolean mobileEnabled;
	
	private Boolean walkupEnabled;
	
    private String ipAddress;
    
    private String printerAirPrintPageUrl;
    
    /**
     * Holds printer names as a set, so duplicates collapse; assignedPrintersObjectList holds full
     * PrinterDTO objects in a list that may repeat entries.
     */
    private Set<String> assignedPrintersList;

    private List<PrinterDTO> assignedPrintersObjectList;
    
    private String primaryPrinter;

    private String geoLocation;
    
    private Map<String,String> drivers;
    
    /**
     * Primitive booleans default to false and, never being null, always appear in JSON despite
     * NON_NULL.
     */
    private boolean ssl_enabled;
    
    private boolean accept_all_certs;
   
    private MDNSPrinterAttributes mdnsPrinterAttributes;
    
    

    
	public boolean isSsl_enabled() {
		return ssl_enabled;
	}

	public void setSsl_enabled(boolean ssl_enabled) {
		this.ssl_enabled = ssl_enabled;
	}

	public boolean isAccept_all_certs() {
		return accept_all_certs;
	}

	public void setAccept_all_certs(boolean accept_all_certs) {
		this.accept_all_certs = accept_all_certs;
	}

	@XmlElement(name = "id")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(name = "uri")
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
    
	public EmailSettings getEmailSettings() {
		return emailSettings;
	}

	public void setEmailSettings(EmailSettings emailSettings) {
		this.emailSettings = emailSettings;
	}

	public PrintingOptions getPrintingOptions() {
		return printingOptions;
	}

	public void setPrintingOptions(PrintingOptions printingOptions) {
		this.printingOptions = printingOptions;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	@XmlElement(name = "note")	
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@XmlElement(name = "secure")	
	public Boolean getSecure() {
		return secure;
	}

	public void setSecure(Boolean secure) {
		this.secure = secure;
	}

	/**
	 * The getter name getmDnsEnabled yields the bean property mDnsEnabled, keeping the lowercase
	 * m.
	 */
	public Boolean getmDnsEnabled() {
		return mDnsEnabled;
	}

	public void setmDnsEnabled(Boolean mDnsEnabled) {
		this.mDnsEnabled = mDnsEnabled;
	}

	public Boolean getMobileEnabled() {
		return mobileEnabled;
	}

	public void setMobileEnabled(Boolean mobileEnabled) {
		this.mobileEnabled = mobileEnabled;
	}

	public void setMdnsPrinterAttributes( MDNSPrinterAttributes mdnsPrinterAttributes) {
		this.mdnsPrinterAttributes = mdnsPrinterAttributes;
	}

	public String getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(String geoLocation) {
		this.geoLocation = geoLocation;
	}

	/**
	 * With no name given, the element takes the property name, mdnsPrinterAttributes.
	 */
	@XmlElement
	public MDNSPrinterAttributes getMdnsPrinterAttributes() {
		return mdnsPrinterAttributes;
	}

	@XmlElement(name = "walkupEnabled")
	public Boolean getWalkupEnabled() {
		return walkupEnabled;
	}

	public void setWalkupEnabled(Boolean walkupEnabled) {
		this.walkupEnabled = walkupEnabled;
	}

	public Map<String, String> getDrivers() {
		return drivers;
	}
	
	public void setDrivers(Map<String, String> drivers) {
		this.drivers = drivers;
	}
	public Set<String> getAssignedPrintersList() {
		return assignedPrintersList;
	}

	public void setAssignedPrintersList(Set<String> assignedPrintersList) {
		this.assignedPrintersList = assignedPrintersList;
	}

	public String getPrimaryPrinter() {
		return primaryPrinter;
	}

	public void setPrimaryPrinter(String primaryPrinter) {
		this.primaryPrinter = primaryPrinter;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPrinterAirPrintPageUrl() {
		return printerAirPrintPageUrl;
	}

	public void setPrinterAirPrintPageUrl(String printerAirPrintPageUrl) {
		this.printerAirPrintPageUrl = printerAirPrintPageUrl;
	}

	public List<PrinterDTO> getAssignedPrintersObjectList() {
		return assignedPrintersObjectList;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show through this
	 * object.
	 */
	public void setAssignedPrintersObjectList(List<PrinterDTO> assignedPrintersObjectList) {
		this.assignedPrintersObjectList = assignedPrintersObjectList;
	}
	
}
