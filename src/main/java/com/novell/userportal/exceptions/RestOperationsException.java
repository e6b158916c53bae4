package com.novell.userportal.exceptions;

import com.novell.userportal.constants.RestResponse;

/*
 * This is Custom Exception created to throw exceptions from Rest Operation Utils, this type of exceptions
 * are handled in catch block of PrintJobHandler and all the implementers of UserPortalBaseHandlers.
 */
public class RestOperationsException extends Exception {

    private static final long serialVersionUID = 1L;
    /**
     * This stays null when the two-argument constructor is used, so callers must allow for a
     * missing code.
     */
    private RestResponse exceptionCode=null;

    public RestOperationsException(String message, Throwable cause) {
        super(message, cause);
    }
    public RestOperationsException(RestResponse exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode=exceptionCode;
    }
    public RestOperationsException(RestResponse responseCode, Throwable cause) {
    	// The enum constant's name() becomes the message, so getMessage() equals the code's name.
    	super(responseCode.name(), cause);
    	this.exceptionCode=responseCode;
    }
	/**
	 * @return the exceptionCode
	 */
	public RestResponse getExceptionCode() {
		return exceptionCode;
	}
	/**
	 * @param exceptionCode the exceptionCode to set
	 */
	public void setExceptionCode(RestResponse exceptionCode) {
		this.exceptionCode = exceptionCode;
	}
}
