/*
 * Shared literals for HTTP status codes, charsets, content type, result strings and a URL
 * placeholder.
 */
package com.novell.userportal.constants;

public class UserPortalConstants {
  
  public static final String COPYRIGHT_STRING = "&copy; Copyright 2026 Example Vendor.";

  /**
   * CustomAuthenticationProvider tells logins apart using HTTP_OK and HTTP_SERV_UNAVAIL.
   */
  public static final int HTTP_OK = 200;
  public static final int MULTI_STATUS_HTTP_OK = 207;

  public static final int HTTP_SERV_UNAVAIL = 503;

  public static final int HTTP_INTERNAL_SERVER_ERROR = 500;

  public static final String UTF_8 = "UTF-8";

  public static final String URL_SLASH = "://";

  public static final String SUCCESS = "SUCCESS";

  public static final String ERROR = "ERROR";

  public static final String EMPTY = "";

  /**
   * Same text as the placeholder in MobileServerRESTEndpoint.LIST_JOBS.
   */
  public static final String CURRENT_USER= "{currentuser}";

  public static final String CHAR_SET= "UTF-8";

  public static final String CONTENT_TYPE = "application/json";
}
