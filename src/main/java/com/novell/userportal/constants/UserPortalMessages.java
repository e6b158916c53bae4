/*
 * Message keys for printer and job results; the value of each key is the same as its constant
 * name.
 */
package com.novell.userportal.constants;

public class UserPortalMessages {

  public static final String EMPTY = "";

  public static final String PRINTER_LIST_SUCCESS = "PRINTER_LIST_SUCCESS";

  public static final String PRINTER_LIST_FAILURE = "PRINTER_LIST_FAILURE";

  public static final String JOBS_LIST_SUCCESS = "JOBS_LIST_SUCCESS";

  /**
   * A key separate from JOBS_LIST_SUCCESS, so an empty job list has its own key.
   */
  public static final String JOBS_LIST_EMPTY = "JOBS_LIST_EMPTY";

  public static final String JOBS_LIST_FAILURE = "JOBS_LIST_FAILURE";

  public static final String JOBS_DELETE_SUCCESS = "JOBS_DELETE_SUCCESS";

  public static final String JOBS_DELETE_FAILURE = "JOBS_DELETE_FAILURE";

  public static final String JOBS_PRINT_SUCCESS = "JOBS_PRINT_SUCCESS";

  public static final String JOBS_PRINT_FAILURE = "JOBS_PRINT_FAILURE";

  /**
   * This key and the next one are separate keys kept alongside the general JOBS_PRINT_FAILURE.
   */
  public static final String JOBS_PRINT_FAILURE_PRNT_DOWN = "JOBS_PRINT_FAILURE_PRNT_DOWN";

  public static final String JOBS_PRINT_FAILURE_ACCESS_DENIED = "JOBS_PRINT_FAILURE_ACCESS_DENIED";

  public static final String OBJECTS_PARSING_FAILURE = "OBJECTS_PARSING_FAILURE";

  public static final String UNKNOW_FAILURE = "UNKNOW_FAILURE";

}
