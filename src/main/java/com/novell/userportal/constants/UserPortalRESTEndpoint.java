/*
 * REST paths of the portal. UP_GET_PRINTER_DETAILS and UP_RELEASE_JOB carry the path placeholders
 * {walkupprinter} and {jobid}.
 */
package com.novell.userportal.constants;

public class UserPortalRESTEndpoint {

  public static final String UP_LIST_JOBS = "/jobs/";

  public static final String UP_GET_PRINTER_DETAILS = "/printers/{walkupprinter}";

  public static final String UP_RELEASE_JOB = "/jobs/{jobid}";
  
  public static final String UP_WALKUP_CONFIGURATION = "/walkup/config/";


}
