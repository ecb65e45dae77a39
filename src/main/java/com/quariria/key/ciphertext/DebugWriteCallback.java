/*
 * Watches the BLE write of the debug-switch request, logging successful writes and forwarding
 * write failures to the caller's QuaririaCallback.
 */
package com.quariria.key.ciphertext;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class DebugWriteCallback extends WriteCallback {
  private QuaririaCallback callback;

  public DebugWriteCallback(QuaririaCallback callback) {
    super();
    this.callback = callback;
  }

  @Override
  public void onWriteSuccess(int byteInCurrent, int current, byte[] justWrite) {
    // A successful write does not finish the request; the outcome arrives later through the
    // response listener.
    LogUtils.d("SDKInnerDebugBusiness", "onWriteSuccess");
  }

  @Override
  public void onWriteFailure(WriteError exception) {
    LogUtils.d("SDKInnerDebugBusiness", "onWriteFailure:" + exception.toString());
    // The WriteError code and description are passed on unchanged.
    callback.onError(new QuaririaException(exception.getCode(), exception.getDescription()));
  }
}
