/*
 * Carries one AccessProtocol value through a plain getter and setter, with no checks, so a null is
 * kept as given.
 */
package com.novell.userportal.model;

/**
 * A printer's mail settings.
 */
public class EmailSettings {

	private AccessProtocol accessProtocol;

	public AccessProtocol getAccessProtocol() {
		return accessProtocol;
	}

	public void setAccessProtocol(AccessProtocol accessProtocol) {
		this.accessProtocol = accessProtocol;
	}

}
