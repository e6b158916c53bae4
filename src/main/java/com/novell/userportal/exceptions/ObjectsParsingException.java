package com.novell.userportal.exceptions;

/*
 * This Custom exception is initiated when there is an exception parsing JSON, this exception is thrown from 
 * the parsing helpers of UserPortalBaseHandler
 */
public class ObjectsParsingException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is a fixed code such as "OBJECTS_PARSING_FAILURE", and the Jackson error travels
	 * as the cause.
	 */
	public ObjectsParsingException(String message, Throwable cause) {
		super(message, cause);
	}
}
