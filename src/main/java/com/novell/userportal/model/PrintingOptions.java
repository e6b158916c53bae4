/*
 * Print settings for a job: color, paper size, duplex, copies, page range, whether to print a mail
 * body, orientation and PDF conversion. Most setters and the seven-argument constructor log their
 * values at FINE level. clone, equals and hashCode all leave out id, so a clone compares equal to
 * its source even though its id resets to 0.
 */
package com.novell.userportal.model;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * 
 * This class provides Pojo Entity Bean functionality to represent PRinting
 * Options in the system
 * 
 */

public class PrintingOptions implements Serializable, Cloneable {

	/**
	 * Changing this value stops instances serialized under the old value from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Excluded from equals and hashCode and not copied by clone; only toString shows it.
	 */
	private Integer id = 0;

	private boolean color = false;

	/**
	 * Together the defaults give one duplex LETTER copy in portrait, without color, with the mail
	 * body printed and no page range.
	 */
	private MediaType mediaType = MediaType.LETTER;

	private boolean duplex = true;

	/**
	 * Neither this field nor setCopies checks the range, so zero or negative counts are kept as
	 * given.
	 */
	private int copies = 1;

	private String pageRange;

	private boolean printMailBody = true;

	private boolean landscapeMode = false;

	private boolean convert2pdf = false;
	
	
	public PrintingOptions() {

	}

	private static final Logger logger = Logger.getLogger(PrintingOptions.class.getName());

	private Object GenerationType;
	
	/**
	 * Leaves id at 0 and convert2pdf at false, which is why clone sets convert2pdf separately
	 * afterwards.
	 */
	public PrintingOptions(boolean color, MediaType mediaType, boolean duplex, int copies, String pageRange,
			boolean printMailBody, boolean landscapeMode) {
		logger.fine("options Copies: " + copies + ",PageRange: " + pageRange 
				+ ",MediaType: " + mediaType + ",Color: " + color +",Duplex: " + duplex + ",LandscapeMode: "
				+ landscapeMode + ",MailBody: " + printMailBody);
		this.color = color;
		this.mediaType = mediaType;
		this.duplex = duplex;
		this.copies = copies;
		this.pageRange = pageRange;
		this.printMailBody = printMailBody;
		this.landscapeMode = landscapeMode;
	}

	public boolean isColor() {
		return color;
	}

	public void setColor(boolean color) {
		logger.fine("color: " + color);
		this.color = color;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaType mediaType) {
		logger.fine("mediaType: " + mediaType);
		this.mediaType = mediaType;
	}

	public boolean isDuplex() {
		return duplex;
	}

	public void setDuplex(boolean duplex) {
		logger.fine("duplex: " + duplex);
		this.duplex = duplex;
	}

	public int getCopies() {
		return copies;
	}

	public void setCopies(int copies) {
		logger.fine("copies: " + copies);
		this.copies = copies;
	}

	public String getPageRange() {		
		return pageRange;
	}

	public void setPageRange(String pageRange) {
		logger.fine("pageRange: " + pageRange);
		this.pageRange = pageRange;
	}

	public boolean isPrintMailBody() {
		return printMailBody;
	}

	public void setPrintMailBody(boolean printMailBody) {
		logger.fine("printMailBody: " + printMailBody);
		this.printMailBody = printMailBody;
	}

	public boolean isLandscapeMode() {
		return landscapeMode;
	}

	public void setLandscapeMode(boolean landscapeMode) {
		logger.fine("landscape: " + landscapeMode);
		this.landscapeMode = landscapeMode;
	}

	public boolean isConvert2pdf() {
		return convert2pdf;
	}

	public void setConvert2pdf(boolean convert2pdf) {
		this.convert2pdf = convert2pdf;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public PrintingOptions clone() {
		PrintingOptions popts = new PrintingOptions(this.color, this.mediaType, this.duplex, this.copies, this.pageRange,
				this.printMailBody, this.landscapeMode);
		popts.setConvert2pdf(this.convert2pdf);
		return popts;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (color ? 1231 : 1237);
		result = prime * result + (convert2pdf ? 1231 : 1237);
		result = prime * result + copies;
		result = prime * result + (duplex ? 1231 : 1237);		
		result = prime * result + (landscapeMode ? 1231 : 1237);
		result = prime * result + ((mediaType == null) ? 0 : mediaType.hashCode());
		result = prime * result + ((pageRange == null) ? 0 : pageRange.hashCode());
		result = prime * result + (printMailBody ? 1231 : 1237);		
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof lets a subclass instance equal a base one, and it already rejects null, as
		// does the check above.
		if (!(obj instanceof PrintingOptions)) 
			return false;		
		
		PrintingOptions other = (PrintingOptions) obj;

		if (this.color != other.color)
			return false;
		if (this.convert2pdf != other.convert2pdf)
			return false;
		if (this.copies != other.copies)
			return false;
		if (this.duplex != other.duplex)
			return false;
		if (this.landscapeMode != other.landscapeMode)
			return false;
		// Enums compare by identity, which also treats two null media types as equal.
		if (this.mediaType != other.mediaType)
			return false;
		if (this.pageRange == null) {
			if (other.pageRange != null)
				return false;
		} else if (!this.pageRange.equals(other.pageRange))
			return false;
		if (this.printMailBody != other.printMailBody)
			return false;
		return true;

	}

	@Override
	public String toString() 
	{
		// With the defaults this gives PrintingOptions [id=0, color=false, mediaType=LETTER,
		// duplex=true, copies=1, printMailBody=true, landscapeMode=false, convert2pdf=false]; a
		// null id, media type or page range is skipped.
		StringBuilder builder = new StringBuilder();
		builder.append("PrintingOptions [");
		if (id != null) 
		{
			builder.append("id=");
			builder.append(id);
			builder.append(", ");
		}
		builder.append("color=");
		builder.append(color);
		builder.append(", ");
		if (mediaType != null) {
			builder.append("mediaType=");
			builder.append(mediaType);
			builder.append(", ");
		}
		builder.append("duplex=");
		builder.append(duplex);
		builder.append(", copies=");
		builder.append(copies);
		builder.append(", ");
		if (pageRange != null) {
			builder.append("pageRange=");
			builder.append(pageRange);
			builder.append(", ");
		}
		builder.append("printMailBody=");
		builder.append(printMailBody);
		builder.append(", landscapeMode=");
		builder.append(landscapeMode);
		builder.append(", convert2pdf=");
		builder.append(convert2pdf);
		builder.append("]");
		return builder.toString();
	}

	

}
