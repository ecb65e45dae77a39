/*
 * Holds a handle to a native processor created in the constructor; every public method passes that
 * handle to a matching native method, and close deletes it and resets the handle to 0.
 */
package com.galtator.core.utils;

public final class SoundTouch {

  public long nativeHandle = 0;

  public SoundTouch() {
    nativeHandle = newInstance();
  }

  public void claer() {
    clear(nativeHandle);
  }

  public void flush() {
    flush(nativeHandle);
  }

  /**
   * Lengths passed to native are half the byte array length, counting 2-byte units; an odd
   * trailing byte is not counted.
   */
  public void putBytes(byte[] buf) {
    putBytes(nativeHandle, buf, buf.length / 2);
  }

  /**
   * Returns the native method's int result unchanged.
   */
  public int getBytes(byte[] out) {
    return getBytes(nativeHandle, out, out.length / 2);
  }

  /**
   * Calls after close pass handle 0 to native.
   */
  public void close() {
    deleteInstance(nativeHandle);
    nativeHandle = 0;
  }

  public void setTempo(double tempo) {
    setTempo(nativeHandle, tempo);
  }

  public void setRate(double rate) {
    setRate(nativeHandle, rate);
  }

  public void setPitchSemiTones(double pitch) {
    setPitchSemiTones(nativeHandle, pitch);
  }


  private static final native long newInstance();

  private final native void deleteInstance(long handle);

  private final native void clear(long handle);

  private final native void flush(long handle);

  private final native void putBytes(long handle, byte[] buf, int length);

  private final native int getBytes(long handle, byte[] out, int length);

  private final native void setTempo(long handle, double tempo);

  private final native void setRate(long handle, double rate);

  private final native void setPitchSemiTones(long handle, double pitch);

}
