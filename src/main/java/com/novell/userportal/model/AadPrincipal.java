package com.novell.userportal.model;

/**
 * The user that the sign-in service returns for an Azure AD authorization code. The bearer token
 * is not part of the body; it is taken from the auth-jwt-token header.
 */
public class AadPrincipal {

	private String username;

	private String displayName;

	private String bearerToken;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getBearerToken() {
		return bearerToken;
	}

	public void setBearerToken(String bearerToken) {
		this.bearerToken = bearerToken;
	}

}
