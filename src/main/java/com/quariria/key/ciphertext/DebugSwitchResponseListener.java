/*
 * Receives the device's reply to the debug-switch request and turns it into success or error on
 * the caller's QuaririaCallback.
 */
package com.quariria.key.ciphertext;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleInnerCustomPlaintextResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.ByteTools;

final class DebugSwitchResponseListener implements ReceiveCallback {
  private QuaririaCallback callback;

  public DebugSwitchResponseListener(QuaririaCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onReceive(Object data, BleWholeProtocol protocol) {
    // The cast expects the sender to deliver a BleInnerCustomPlaintextResponse; any other type
    // throws ClassCastException.
    BleInnerCustomPlaintextResponse response = (BleInnerCustomPlaintextResponse) data;

    LogUtils.d("SDKInnerDebugBusiness", "onReceive" + ByteTools.hexBytes2String(response.getData()));
    // Only a result of -13 counts as success; every other value reports error code 1 with a fixed
    // message.
    if (response.getResult() == -13) {
      callback.onSuccess();
    } else {
      callback.onError(new QuaririaException(1, "设置日志开关失败"));
    }
  }

  @Override
  public final void onFail(BleFailure e) {
    LogUtils.d("SDKInnerDebugBusiness", "onFailed" + e.toString());
    // Transport failures also map to code 1, without a message; the BleFailure details reach only
    // the debug log.
    callback.onError(new QuaririaException(1));
  }
}
