/*
 * Integer status codes shared across the portal, grouped into numeric bands by name prefix: values
 * up to 64 for the general, data-store, receiver, converter, rendering and job-manager codes, then
 * the 5000s for the RSM, REST, printer, publish, mDNS, driver, job and server-management codes,
 * plus 2001 for access denial. Each value is a distinct public static final int, so callers
 * compare codes with ==.
 */
package com.novell.userportal.model;

public class GlobalErrorCodes {

	/**
	 * Zero is the only general success value; the job and server-management bands carry their own
	 * success codes, 5700 and 5800.
	 */
	public static final int SUCCESS = 0;

	public static final int CONFIG_ERR = 1;

	public static final int DATA_STORE_ERR = 10;

	public static final int ACTION_RECEIVER_ERR = 20;

	public static final int CONVERTER_ERR = 30;

	public static final int RENDERING_ONLY_SERVICE_ERR = 40;

	/**
	 * Job-manager codes run 60 through 64, each one past the previous.
	 */
	public static final int JOB_MANAGER_ERR = 60;

	public static final int JOB_MANAGER_NO_JOBS = 61;

	public static final int JOB_MANAGER_UNKNOWN_STATE = 62;

	public static final int JOB_MANAGER_NO_CONVERTED_DATA = 63;

	public static final int JOB_MANAGER_UNKNOWN_JOB = 64;

	public static final int RSM_ERROR = 5000;

	public static final int RSM_INVALID_AUTH_KEY = 5001;

	public static final int RSM_RENDERER_CREATION_FAILED = 5002;

	public static final int RSM_INVALID_RENDERER_ID = 5003;

	public static final int RSM_RENDERER_UNREGISTER_FAILED = 5004;

	public static final int RSM_RENDERER_STATE_CHANGE_ERROR = 5005;

	/**
	 * The RSM band skips 5006 to 5010; after 5005 it resumes at 5011 and 5012.
	 */
	public static final int RSM_REMOVE_INVALID_RENDERER_FAILED = 5011;

	public static final int RSM_REMOVE_INVALID_RENDERER_FAILED_ACTIVE_RENDERER = 5012;

	public static final int REST_SERVER_ERR = 5100;

	public static final int REST_SERVER_IOEXCEPTION = 5101;

	public static final int REST_SERVER_FILENOTFOUNDEXCEPTION = 5102;
    
	public static final int REST_PRINTER_OPERATION_SUCCESS = 5200;

	public static final int REST_PRINTER_OPERATION_FAILED = 5201;

	public static final int REST_PRINTER_ALREADY_FOUND = 5202;

	public static final int PRINTER_NOT_FOUND = 5203;

	public static final int PRINTER_PSM_DOWN = 5204;

	public static final int PRINTER_INVALID_DRIVER_ASSIGN_INPUT = 5205;

	public static final int PUBLISH_PRINTER_ERR = 5400;

	public static final int PUBLISH_PRINTER_NO_PRODUCTION_PRINTER = 5401;

	public static final int PUBLISH_PRINTER_UNSUPPORTED_PRINTER = 5402;

	public static final int MDNS_SERVICE_ERR = 5500;

	public static final int REST_DRIVER_OPERATION_SUCCESS = 5600;

	public static final int REST_DRIVER_OPERATION_FAILED = 5601;

	public static final int REST_DRIVER_STORE_NOT_RUNNING = 5602;

	public static final int EMPTY_DRIVER_STORE = 5603;

	/**
	 * Private base for the job band; each public job code is this base plus an offset, e.g.
	 * REST_JOB_NOT_FOUND = 5700 + 2 = 5702, and as compile-time constants the sums are inlined
	 * into callers.
	 */
	private static final int REST_JOB = 5700;

	public static final int REST_JOB_OPERATION_SUCCESS = REST_JOB + 0;

	public static final int REST_JOB_OPERATION_FAILED = REST_JOB + 1;

	public static final int REST_JOB_NOT_FOUND = REST_JOB + 2;

	public static final int REST_JOB_MOVE_OPR_FAILED_TO_DEST_PRINTER = REST_JOB + 3;

	/**
	 * Private base 2000 with ACCESS_DENIED at offset 1, giving 2001, a band below the 5000s used
	 * by the other REST codes.
	 */
	private static final int REST_GENERIC = 2000;

	public static final int ACCESS_DENIED = REST_GENERIC + 1;

	private static final int REST_IPRINT_SRVR_MGMT = 5800;

	/**
	 * Success equals the band base itself, 5800, and failure is 5801, following the same offset
	 * pattern as the job band.
	 */
	public static final int REST_IPRINT_SRVR_MGMT_SUCCESS = REST_IPRINT_SRVR_MGMT;

	public static final int REST_IPRINT_SRVR_MGMT_FAILURE = REST_IPRINT_SRVR_MGMT + 1;

}
