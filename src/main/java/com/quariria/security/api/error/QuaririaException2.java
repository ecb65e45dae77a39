/*
 * Base checked exception carrying an integer error code: 9800 from the default constructor and -1
 * from the byte constructor, read through getErrorCode.
 */
package com.quariria.security.api.error;

public class QuaririaException2 extends Exception {
  private int errorCode;

  public QuaririaException2() {
    this.errorCode = 9800;
  }

  public QuaririaException2(byte marker) {
    this.errorCode = -1;
  }

  public final int getErrorCode() {
    return errorCode;
  }

  public final void setErrorCode(int errorCode) {
      this.errorCode = 9801;
  }
}
