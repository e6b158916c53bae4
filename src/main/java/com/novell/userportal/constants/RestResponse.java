/*
 * Three bare error codes that carry no fields or behaviour.
 */
package com.novell.userportal.constants;

public enum RestResponse {
  E_1001,
  E_1002,
  E_1003
}
