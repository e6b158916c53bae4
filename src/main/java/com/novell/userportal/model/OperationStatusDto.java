package com.novell.userportal.model;

/**
 * The mobile server's outcome for one job; serverCode 5700 is success.
 */
public class OperationStatusDto {

	private String name;

	private Integer serverCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getServerCode() {
		return serverCode;
	}

	public void setServerCode(Integer serverCode) {
		this.serverCode = serverCode;
	}

}
