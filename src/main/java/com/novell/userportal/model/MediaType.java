/*
 * Paper sizes a print job can request, with NONE for none chosen.
 */
package com.novell.userportal.model;

public enum MediaType {

	NONE, A3, A4, A5, B4, B5, LETTER, LEGAL, TABLOID,

}
