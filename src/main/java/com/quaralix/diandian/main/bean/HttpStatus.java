/*
 * Four string status constants; the values of NO_AUTH ("NOAUTH") and FAIL ("FAILURE") differ from
 * their field names.
 */
package com.quaralix.diandian.main.bean;

public class HttpStatus {
  public static final String OK = "OK";
  public static final String ERROR = "ERROR";
  public static final String NO_AUTH = "NOAUTH";
  public static final String FAIL = "FAILURE";
}
