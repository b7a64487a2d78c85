/*
 * Unchecked exception that carries an error code alongside the message it passes to
 * RuntimeException.
 */
package com.dalrotor.tt.facelibrary.http;

public class ApiException extends RuntimeException {

  private String errorCode;

  public ApiException(String errorCode, String errorMsg) {
    super(errorMsg);
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return this.errorCode;
  }

}
