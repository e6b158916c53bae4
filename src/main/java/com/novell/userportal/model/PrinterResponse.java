/*
 * Wraps one printer record with the inherited status and message; the record is held by reference
 * and may be null.
 */
package com.novell.userportal.model;

public class PrinterResponse extends UserPortalBaseResponse {

	private PrinterDTO printerDTO = null;

	public PrinterResponse(PrinterDTO printerDTO, String responseStatus, String responseMessage) {
		super(responseStatus, responseMessage);
		this.printerDTO = printerDTO;
	}

	public PrinterDTO getPrinterDTO() {
		return printerDTO;
	}

	public void setPrinterDTO(PrinterDTO printerDTO) {
		this.printerDTO = printerDTO;
	}

}
