/*
 * Turns a debug-log on/off request into a three-byte plaintext BLE request, sends it to the device
 * named by deviceKey, and reports the outcome through a QuaririaCallback; it also hands incoming
 * device log chunks to an app-registered log callback. Both setDebugLogEnabled overloads converge
 * on business(), which checks the callback and SDK readiness before looking up the sender and
 * connector state. Write errors come back through DebugWriteCallback and the device reply through
 * DebugSwitchResponseListener. The eagerly created singleton holds the log callback, which
 * dispatchDebugLog reads inside its posted runnable.
 */
package com.quariria.key.ciphertext;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.send.BleInnerCustomPlaintextRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaVehicleLogCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.MainHandler;

public final class DebugLogBusiness {
  private static DebugLogBusiness instance = new DebugLogBusiness();

  /**
   * Used whenever no callback has been registered, so getCallback never returns null.
   */
  private QuaririaVehicleLogCallback defaultCallback;

  private QuaririaVehicleLogCallback callback;

  private DebugLogBusiness() {
    defaultCallback = new EmptyVehicleLogCallback();
  }

  public static DebugLogBusiness getInstance() {
    return instance;
  }

  public final QuaririaVehicleLogCallback getCallback() {
    return (callback == null ? defaultCallback : callback);
  }

  /**
   * 设置交付日志回调。不会清非法参数。
   *
   * @param callback 回调
   * @return 0： 成功
   *     <p>1： 回调为空，未设置
   */
  public final int setCallback(QuaririaVehicleLogCallback callback) {
    // A null argument leaves any earlier registered callback in place and reports 1.
    if (callback == null) {
      return 1;
    }
    this.callback = callback;
    return 0;
  }

  public interface DebugSwitchListener {
    void onComplete();
  }

  /**
   * 业务方调用接口--入参校验
   *
   * @param deviceKey 设备
   * @param open 调试开关
   * @param logLevel 调试级别
   * @param callback 回调
   */
  public final void setDebugLogEnabled(
      String deviceKey, boolean open, int logLevel, QuaririaCallback callback) {
    int logMode = open ? 0x01 : 0x02;
    // Negative levels become 0, so -3 with open=true sends level byte 0x00.
    if (logLevel < 0) {
      logLevel = 0;
    }
    byte logTypeCompanionByte = (byte) 0x01;
    // The level is capped at 5 only when enabling, and disabling always sends 0; for example
    // open=true with logLevel=7 gives {0x01, 0x01, 0x05}, while open=false gives {0x02, 0x01,
    // 0x00} whatever the level.
    byte logLevelCompanionByte = (byte) (open ? (logLevel > 0x05 ? 0x05 : logLevel) : 0x00);
    byte[] reqBytes = new byte[] {(byte) (logMode), logTypeCompanionByte, logLevelCompanionByte};
    BleInnerCustomPlaintextRequest reqData = new BleInnerCustomPlaintextRequest(reqBytes);
    business(deviceKey, reqData, callback);
  }

  @SuppressWarnings("unchecked")
  private void business(
      String deviceKey, BleInnerCustomPlaintextRequest reqData, QuaririaCallback callback) {

    // Checked before readiness, so a null callback throws even when the SDK is not ready.
    if (callback == null) {
      // 未设置回调
      throw new IllegalArgumentException("You must set callback");
    }
    int init = InitBusiness.getInstance().getReadyCode();

    // Any non-zero ready code reports error 1010 on the callback and sends nothing.
    if (init != 0) {
      // 初始化失败
      callback.onError(new QuaririaException(1010));
      return;
    }

    BleDataSender sender = BleTaskFactory.getInstance().get(deviceKey);

    Multiton multiton = BleConnectorPool.getInstance();

    // An empty or null deviceKey passes a null BLE state instead of looking up the connector pool;
    // otherwise the pooled entry must be a BleBizConnector or the cast fails. Write failures and
    // the device reply reach the same callback through the two wrappers.
    sender.sendToDevice(
        TextUtils.isEmpty(deviceKey) ? null : ((BleBizConnector) multiton.get(deviceKey)).getBleState(),
        reqData,
        new DebugWriteCallback(callback),
        new DebugSwitchResponseListener(callback));
  }

  /**
   * 业务方调用接口--快速入口，直接开启调试模式
   *
   * @param deviceKey 设备
   * @param logLevel 调试级别，取值 0-5
   * @param listener 回调
   */
  public final void setDebugLogEnabled(
      String deviceKey, int logLevel, DebugSwitchListener listener) {
    // Always enables; the adapter maps both success and failure to onComplete, so the listener
    // cannot tell them apart.
    setDebugLogEnabled(deviceKey, true, logLevel, new CompletionAdapter(listener));
  }

  /**
   * 日志结果投递
   *
   * @param type 元信息，日志类型：1=BLE层日志，2=Applet日志，3=钥匙节点日志
   * @param data 日志数据
   */
  public final void dispatchDebugLog(final byte type, @NonNull final byte[] data) {
    // Work is deferred to MainHandler, so the log callback is looked up when the runnable runs,
    // not when the log arrives.
    MainHandler.getInstance()
        .post(
            new Runnable() {
              @Override
              public void run() {
                if (type == 0x01) {
                  String data2Print = ByteTools.byteToASCIIString(data);
                  getCallback().onBleDebugLogReceived(data2Print);
                  LogUtils.v("BLE_DEBUG_LOG", data2Print);
                } else if (type == 0x02) {
                  String data2Print = ByteTools.byteToASCIIString(data);
                  getCallback().onAppletDebugLogReceived(data2Print);
                  LogUtils.v("Applet_DEBUG_LOG", data2Print);
                } else if (type == 0x03) {
                  String data2Print = ByteTools.byteToASCIIString(data);
                  getCallback().onKeyNodeLogReceived(data2Print);
                  LogUtils.v("KEY_NODE_DEBUG_LOG", data2Print);
                } else {
                  // Unknown types are only logged, with the type shown unsigned, so byte 0x80
                  // prints 128; logRawBytes still runs for them.
                  LogUtils.e(
                      "SDKInnerDebugBusiness",
                      new StringBuilder("onDebugLogReceived, type = ").append(0xFF & type).toString());
                }

                logRawBytes(type, data);
              }
            });
  }

  public static void logRawBytes(int type, byte[] data) {
    String typeDataStr =
        ByteTools.hexBytes2String(new byte[] {(byte) (type), (byte) (data.length)});
    String contentDataStr = ByteTools.hexBytes2String(data);
  }
}
