package com.novell.userportal.model;

/**
 * Common part of the portal's REST responses: a status such as SUCCESS or ERROR and a message
 * code such as JOBS_LIST_SUCCESS.
 */
public class UserPortalBaseResponse {

	private String responseStatus = null;

	private String responseMessage = null;

	public UserPortalBaseResponse(String responseStatus, String responseMessage) {
		this.responseStatus = responseStatus;
		this.responseMessage = responseMessage;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

}
