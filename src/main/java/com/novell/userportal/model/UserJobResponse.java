/*
 * Response listing a user's jobs as an array, held by reference and possibly null, with the
 * inherited status and message.
 */
package com.novell.userportal.model;

public class UserJobResponse extends UserPortalBaseResponse {

	private JobDto[] jobList = null;

	public UserJobResponse(JobDto[] jobList, String responseStatus,
			String responseMessage) {
		super(responseStatus, responseMessage);
		this.jobList = jobList;
	}

	/**
	 * @return the jobList
	 */
	public JobDto[] getJobList() {
		return jobList;
	}

	/**
	 * @param jobList
	 *            the jobList to set
	 */
	public void setJobList(JobDto[] jobList) {
		this.jobList = jobList;
	}

}
