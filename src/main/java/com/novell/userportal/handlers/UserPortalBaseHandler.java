/*
 * Gives handlers three shared services: JSON conversion with Jackson, user identity from the
 * Spring Security context, and URLs to the mobile server. Conversion errors are rethrown as
 * ObjectsParsingException. Identity depends on RestUtil.isAADPrincipal(): an AadPrincipal supplies
 * its username for URLs and its display name for credentials, while other authentications use
 * getName() for both. The password is always the authentication's credentials turned to a string.
 * URLs join transportScheme and mobileServerIP, which must be set through the setters before any
 * request.
 */
package com.novell.userportal.handlers;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.userportal.exceptions.ObjectsParsingException;
import com.novell.userportal.model.AadPrincipal;
import com.novell.userportal.util.RestUtil;

import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.core.context.SecurityContextHolder;

public abstract class UserPortalBaseHandler {
	/**
	 * Both stay null until their setters run; buildRESTEndpoint concatenates whatever is present.
	 */
	private String transportScheme=null;
	private String mobileServerIP=null;

	private static Logger logger = LogManager.getLogger(UserPortalBaseHandler.class);

	protected <T> T parseStringToDTO(String resultString,Class<T> claz) throws ObjectsParsingException
	{
		try {
			// A fresh mapper per call; ignoring unknown properties lets the server add fields
			// without breaking parsing.
			ObjectMapper responseMapper = new ObjectMapper();
			responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			
			// A null resultString throws inside the try and surfaces as ObjectsParsingException
			// like any malformed JSON.
			return responseMapper.readValue(resultString.getBytes(), claz);
		} catch (Exception e) {
			logger.error(e);
			throw new ObjectsParsingException("OBJECTS_PARSING_FAILURE",e);
		}
	}
	
	protected <T> String parseDTOToString(T dto) throws ObjectsParsingException
	{
		try {
			ObjectMapper responseMapper = new ObjectMapper();
			responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			// Serializes the DTO as-is for use as a request body; any Jackson error becomes
			// ObjectsParsingException.
			return responseMapper.writeValueAsString(dto);
		} catch (Exception e) {
			logger.error(e);
			throw new ObjectsParsingException("OBJECTS_PARSING_FAILURE",e);
		}
	}
	
	protected UsernamePasswordCredentials getLoggedInUserCredentials() {
		if(RestUtil.isAADPrincipal())
		{
			// For AAD logins the credentials are the bearer token placed there by the controller's
			// login route, so the token is sent as the password.
			return new UsernamePasswordCredentials( ((AadPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getDisplayName(),
					SecurityContextHolder.getContext().getAuthentication().getCredentials().toString().toCharArray());
		}
		// Requires a non-null authentication with non-null credentials; otherwise the dereference
		// throws and the calling handler's generic catch returns 500.
		return new UsernamePasswordCredentials(SecurityContextHolder.getContext().getAuthentication().getName(),
				SecurityContextHolder.getContext().getAuthentication().getCredentials().toString().toCharArray());
	}
	protected String getLoggedInUser() {
		if(RestUtil.isAADPrincipal()) {
			// URLs use the AAD username, whereas getLoggedInUserCredentials sends the display
			// name, so the two can differ for the same user.
			return ((AadPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getUsername();
		}
		return SecurityContextHolder.getContext().getAuthentication().getName();
	}

	
	protected String buildRESTEndpoint(String endpoint){
		return transportScheme + "://" + mobileServerIP + endpoint;
	}

	
	/**
	 * @return the transportScheme
	 */
	public String getTransportScheme() {
		return transportScheme;
	}

	/**
	 * @param transportScheme
	 *            the transportScheme to set
	 */
	
	public void setTransportScheme(String transportScheme) {
		this.transportScheme = transportScheme;
	}

	/**
	 * @return the mobileServerIP
	 */
	public String getMobileServerIP() {
		return mobileServerIP;
	}
	/**
	 * @param mobileServerIP
	 *            the mobileServerIP to set
	 */
	public void setMobileServerIP(String mobileServerIP) {
		this.mobileServerIP = mobileServerIP;
	}
}
