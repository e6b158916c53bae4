package com.novell.userportal.model;

/**
 * One held print job as the mobile server lists it. The id is the job as the server knows it.
 */
public class JobDto {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
