/*
 * Response holding per-job operation results with the inherited status and message; the array is
 * kept by reference, not copied.
 */
package com.novell.userportal.model;

import java.util.Arrays;

public class JobsOperationResponse extends UserPortalBaseResponse {

	private OperationStatusDto[] operationDtos = null;

	public JobsOperationResponse(OperationStatusDto[] oprRespDto, String responseStatus,
			String responseMessage) {
		super(responseStatus, responseMessage);
		operationDtos = oprRespDto;
	}

	public OperationStatusDto[] getOperationDto() {
		return operationDtos;
	}

	public void setOperationStatusDto(OperationStatusDto[] dtos) {
		operationDtos = dtos;
	}
	@Override
	public String toString() {
		// Prints only the operation array, not the inherited status or message.
		return "JobsOperationResponse [operationDtos=" + Arrays.toString(operationDtos) + "]";
	}

}
