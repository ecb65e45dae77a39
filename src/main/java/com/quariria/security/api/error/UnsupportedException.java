/*
 * Subtype of QuaririaException2 whose constructor calls setErrorCode after the default 9800 is
 * set.
 */
package com.quariria.security.api.error;

public final class UnsupportedException extends QuaririaException2 {
  public UnsupportedException() {
    super();
    this.setErrorCode(9801);
  }
}
