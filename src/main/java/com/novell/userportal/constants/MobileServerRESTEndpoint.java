/*
 * Request paths on the mobile print server. LIST_JOBS contains the {currentuser} placeholder, the
 * same text as UserPortalConstants.CURRENT_USER.
 */
package com.novell.userportal.constants;

public class MobileServerRESTEndpoint {

  public static final String LIST_JOBS = "/iprint/users/{currentuser}/jobs/";

  public static final String LIST_PRINTERS = "/iprint/api/printers/";

  public static final String WALKUP_CONFIGURATION = "/iprint/config/walkup";


}
