/*
 * Each public operation builds a URL on the mobile server from buildRESTEndpoint, with the
 * logged-in user name path-encoded by encodeSegment. It calls RestUtil with the user's credentials
 * and parses the JSON reply into DTOs through the base class. The result is wrapped in a response
 * object with a status string and a message key. Failures map the same way throughout:
 * RestOperationsException gives 400, while ObjectsParsingException or anything else gives 500,
 * each with a null payload. The listing methods handle this inline and the job operations through
 * getJobErrorResponse. Job operations answer 200 even when the server rejects a job, reporting the
 * failure only through "ERROR" and the message key.
 */
package com.novell.userportal.handlers;

import com.novell.userportal.exceptions.ObjectsParsingException;
import com.novell.userportal.exceptions.RestOperationsException;
import com.novell.userportal.model.DeleteJobRequest;
import com.novell.userportal.model.GlobalErrorCodes;
import com.novell.userportal.model.JobActionDto;
import com.novell.userportal.model.JobDto;
import com.novell.userportal.model.JobsOperationResponse;
import com.novell.userportal.model.OperationStatusDto;
import com.novell.userportal.model.PrinterDTO;
import com.novell.userportal.model.PrinterResponse;
import com.novell.userportal.model.UserJobResponse;
import com.novell.userportal.util.RestUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.util.UriUtils;

import java.nio.charset.StandardCharsets;

/*
 * Lists the assigned printer and the user's jobs, releases and deletes print jobs by calling
 * the mobile server's REST API.
 */
public class PrintJobHandler extends UserPortalBaseHandler {	
	private final Logger logger = LogManager.getLogger(PrintJobHandler.class);
			
	public ResponseEntity<PrinterResponse> listPrinters(String walkupprinter)
	{
		PrinterResponse printerResponse = null;
		try{
			// Encoding keeps the printer name a single segment: "floor 2/a" is sent as
			// "floor%202%2Fa".
			String responseString = RestUtil.getRequest(buildRESTEndpoint("/iprint/api/printers/"+encodeSegment(walkupprinter)), getLoggedInUserCredentials()); 
			// Unknown JSON fields are ignored by the base-class mapper, so extra server fields do
			// not fail the parse.
			PrinterDTO printerDTO = parseStringToDTO(responseString,PrinterDTO.class);			
			printerResponse = new PrinterResponse(printerDTO, "SUCCESS", "PRINTER_LIST_SUCCESS");
			return new ResponseEntity<PrinterResponse>(printerResponse, HttpStatus.OK);
		}
		catch(RestOperationsException restEx)
		{
			// A REST failure is reported as the client's problem (400); parse and other failures
			// below are 500.
			printerResponse = new PrinterResponse(null, "ERROR", "PRINTER_LIST_FAILURE");
			return new ResponseEntity<PrinterResponse>(printerResponse, HttpStatus.BAD_REQUEST);
		}
		catch(ObjectsParsingException objEx)
		{
			printerResponse = new PrinterResponse(null, "ERROR", "PRINTER_LIST_FAILURE");
			return new ResponseEntity<PrinterResponse>(printerResponse, HttpStatus.INTERNAL_SERVER_ERROR);
		}
		catch(Exception e)
		{
			// Only this branch logs here; parse failures were already logged in parseStringToDTO.
			logger.error(e);
			printerResponse = new PrinterResponse(null, "ERROR", "PRINTER_LIST_FAILURE");
			return new ResponseEntity<PrinterResponse>(printerResponse, HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public ResponseEntity<UserJobResponse> listJobs()
	{
		UserJobResponse userJobResponse = null;
		try{
			// The {currentuser} placeholder is replaced by the encoded user name, so user "a b"
			// yields .../users/a%20b/jobs/.
			String responseString = RestUtil.getRequest(buildRESTEndpoint("/iprint/users/{currentuser}/jobs/".replace("{currentuser}", encodeSegment(getLoggedInUser()))), getLoggedInUserCredentials()); 
			JobDto[] jobDTOs = parseStringToDTO(responseString,JobDto[].class);	
			// An empty array is still a success, distinguished only by its message key; a JSON
			// null body parses to null, so .length throws and the generic catch answers 500.
			if(jobDTOs.length == 0)
			{
				userJobResponse = new UserJobResponse(jobDTOs, "SUCCESS", "JOBS_LIST_EMPTY");
			}
			else
			{
				userJobResponse = new UserJobResponse(jobDTOs, "SUCCESS", "JOBS_LIST_SUCCESS");
			}
			return new ResponseEntity<UserJobResponse>(userJobResponse, HttpStatus.OK);
		}
		catch(RestOperationsException restEx)
		{
			userJobResponse = new UserJobResponse(null, "ERROR", "JOBS_LIST_FAILURE");
			return new ResponseEntity<UserJobResponse>(userJobResponse, HttpStatus.BAD_REQUEST);
		}
		catch(ObjectsParsingException objEx)
		{			
			userJobResponse = new UserJobResponse(null, "ERROR", "JOBS_LIST_FAILURE");
			return new ResponseEntity<UserJobResponse>(userJobResponse, HttpStatus.INTERNAL_SERVER_ERROR);
		}
		catch(Exception e)
		{
			logger.error(e);
			userJobResponse = new UserJobResponse(null, "ERROR", "JOBS_LIST_FAILURE");
			return new ResponseEntity<UserJobResponse>(userJobResponse, HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public ResponseEntity<JobsOperationResponse> deleteJobs(DeleteJobRequest jobRequest)
	{
		JobsOperationResponse deleteResponse = null;
		try
		{
			boolean result = true;
			// The requested job list is serialized to JSON and sent as the body of the DELETE
			// call.
			String jobURIs = parseDTOToString(jobRequest.getJobs());
			String responseString = RestUtil.deleteRequest(
					buildRESTEndpoint("/iprint/users/{currentuser}/jobs/".replace("{currentuser}", encodeSegment(getLoggedInUser()))),jobURIs,getLoggedInUserCredentials());			
			// The server answers with one status per job.
			OperationStatusDto[] operationStatusDTOs = parseStringToDTO(responseString,OperationStatusDto[].class);
			// The loop does not stop at the first failure, so every failed job is logged. For
			// example, three statuses with one non-success code give ERROR/JOBS_DELETE_FAILURE,
			// and all three DTOs are still returned.
			for(OperationStatusDto OpStatusDTO : operationStatusDTOs)
			{
				// 5700 is the mobile server's success code
				if(GlobalErrorCodes.REST_JOB_OPERATION_SUCCESS != OpStatusDTO.getServerCode().intValue())
				{
					logger.error("Failed to cancel job "+OpStatusDTO.getName()+",Server Error Code:"+OpStatusDTO.getServerCode().toString() + " Check mobile server log for more info");
					result = false;
				}
			}
			// An empty status array leaves result true and reports success.
			if(result)
			{
				deleteResponse = new JobsOperationResponse(operationStatusDTOs, "SUCCESS", "JOBS_DELETE_SUCCESS");
			}
			else
			{
				deleteResponse = new JobsOperationResponse(operationStatusDTOs, "ERROR", "JOBS_DELETE_FAILURE");
			}
			// Partial or total failure still returns 200; callers must read the status string.
			return new ResponseEntity<JobsOperationResponse>(deleteResponse, HttpStatus.OK);
		}
		catch(Exception ex)
		{
			// Every exception, including a null jobRequest, is mapped to a status code by
			// getJobErrorResponse.
			return getJobErrorResponse(ex,"JOBS_DELETE_FAILURE");
		}
	}

	public ResponseEntity<JobsOperationResponse> releaseJob(String jobid, JobActionDto jobActionDto)
	{
		JobsOperationResponse releaseResponse = null;
		try
		{
			// The action body is forwarded as JSON in the PUT request.
			String requestBody = parseDTOToString(jobActionDto);
			// The encoded job id is appended after the trailing slash of the user's jobs URL.
			String responseString = RestUtil.putRequest(
					buildRESTEndpoint("/iprint/users/{currentuser}/jobs/".replace("{currentuser}", encodeSegment(getLoggedInUser()))) + encodeSegment(jobid),requestBody,getLoggedInUserCredentials());
			OperationStatusDto operationStatusDTO = parseStringToDTO(responseString,OperationStatusDto.class);
			// A single status is wrapped in an array so the response has the same shape as the
			// delete result.
			OperationStatusDto[] dtos = {operationStatusDTO};
			// mobile server codes: 5700 success, 5703 printer down, 2001 access denied
			if(GlobalErrorCodes.REST_JOB_OPERATION_SUCCESS == operationStatusDTO.getServerCode().intValue())
			{
				logger.info("Job released sucessfully:"+operationStatusDTO.getName());
				releaseResponse = new JobsOperationResponse(dtos, "SUCCESS", "JOBS_PRINT_SUCCESS");
			}
			else if (GlobalErrorCodes.REST_JOB_MOVE_OPR_FAILED_TO_DEST_PRINTER == operationStatusDTO.getServerCode().intValue()){
				// Two server codes get their own message keys so the page can tell a down printer
				// and a denied user apart from other failures.
				releaseResponse = new JobsOperationResponse(dtos,  "ERROR", "JOBS_PRINT_FAILURE_PRNT_DOWN");
			}
			else if (GlobalErrorCodes.ACCESS_DENIED == operationStatusDTO.getServerCode().intValue()){
				releaseResponse = new JobsOperationResponse(dtos,  "ERROR", "JOBS_PRINT_FAILURE_ACCESS_DENIED");
			}
			else
			{
				logger.error("Failed to print job "+operationStatusDTO.getName()+",Server Error Code:"+operationStatusDTO.getServerCode().toString() + " Check mobile server log for more info");
				// Any other server code is logged with the job name and falls back to the generic
				// print-failure key.
				releaseResponse = new JobsOperationResponse(dtos,  "ERROR","JOBS_PRINT_FAILURE");
			}
			
			return new ResponseEntity<JobsOperationResponse>(releaseResponse, HttpStatus.OK);
		}
		catch(Exception ex)
		{
			return getJobErrorResponse(ex, "JOBS_PRINT_FAILURE");
		}
	}

	private static String encodeSegment(String segment) {
		// Encodes one path segment in UTF-8 so characters such as '/' or '?' in a user name or id
		// cannot change the URL's structure; null is returned unencoded.
		return segment == null ? null : UriUtils.encodePathSegment(segment, StandardCharsets.UTF_8);
	}

	/**
	 * Returns the server's raw response text; with no catch here, any runtime exception reaches
	 * Spring's error handling.
	 */
	public String WalkupConfiguration() {
		 return RestUtil.getWalkupConfigurationRequest(
	                buildRESTEndpoint("/iprint/config/walkup".replace("{currentuser}", getLoggedInUser())),
	                getLoggedInUserCredentials());
	}
	/**
	 * All three branches build the same body with a null payload; only the HTTP status differs,
	 * 400 for REST failures and 500 otherwise.
	 */
	public ResponseEntity<JobsOperationResponse> getJobErrorResponse(Exception ex,String failureMessage)
	{
		JobsOperationResponse errorResponse = null;
		if(ex instanceof RestOperationsException)
		{
			errorResponse = new JobsOperationResponse(null, "ERROR", failureMessage);
			return new ResponseEntity<JobsOperationResponse>(errorResponse, HttpStatus.BAD_REQUEST);
		}
		else if(ex instanceof ObjectsParsingException)
		{
			errorResponse = new JobsOperationResponse(null, "ERROR", failureMessage);
			return new ResponseEntity<JobsOperationResponse>(errorResponse, HttpStatus.INTERNAL_SERVER_ERROR);
		}
		else
		{
			errorResponse = new JobsOperationResponse(null, "ERROR", failureMessage);
			return new ResponseEntity<JobsOperationResponse>(errorResponse, HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
}
