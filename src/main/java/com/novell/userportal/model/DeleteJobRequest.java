package com.novell.userportal.model;

/**
 * The jobs to delete, as the ids that the mobile server knows them by.
 */
public class DeleteJobRequest {

	private String[] jobs = null;

	public String[] getJobs() {
		return jobs;
	}

	public void setJobs(String[] jobs) {
		this.jobs = jobs;
	}

}
