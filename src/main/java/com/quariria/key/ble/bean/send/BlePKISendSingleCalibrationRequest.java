/*
 * Packs a short calibration command, two fixed bytes followed by the calibration parameter, and
 * passes it through the DKTAHelper session for the vehicle given to setParam. The session's result
 * is returned, or an empty array when that call fails. Incoming bytes are ignored and resending is
 * off.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendSingleCalibrationResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
    fields = {
        @BleField(tag = 0x04),
        @BleField(index = 1, tag = 0x06),
    },
    protocol = BlePKISendSingleCalibrationResponse.class)
public class BlePKISendSingleCalibrationRequest implements IBaseProtocol, IResendProtocol {

  private String vin;
  private byte[] calParam = new byte[10];

  // Must be called before proto2byte; until then vin is null.
  public void setParam(String vin, byte[] calParam) {
    this.vin = vin;
    this.calParam = calParam;
  }

  private String getVin() {
    return vin;
  }

  @Override
  public void byte2proto(byte[] bytes, int valueOffset, String deviceAddress) {
  }

  @Override
  public byte[] proto2byte() {
    // The buffer holds 5 bytes, so calParam may be at most 3 bytes. A 3-byte value fills 2-4 and a
    // 1-byte value leaves 3-4 zero. Anything longer makes arraycopy throw
    // IndexOutOfBoundsException.
    byte[] header = new byte[5];

    header[0] = 0x54;
    header[1] = 0x03;
    System.arraycopy(calParam, 0, header, 2, calParam.length);

    LogUtils.i(this,
        "BlePKISendSingleCalibrationRequest " + ByteTools.hexBytes2String(header));

    byte[] bytes = new byte[0];

    ApiResult apiResult = DKTAHelper.getInstance().sendSessionData(vin, header);

    if (apiResult.isSuccess()) {
      bytes = (byte[]) apiResult.getData();
    }

    return bytes;
  }

  @Override
  public BleResendManager getResendManager() {
    if (this.resendManager == null) {
      this.resendManager = new BleResendManager() {
        @Override
        public void receiveProto(BleWholeProtocol srcProtocol, BleWholeProtocol protocol) {
          //DO NOTHING
        }
      };
    }
    // Unlike the other PKI requests, no split time is set here, so the manager keeps whatever
    // default it has.
    this.resendManager.setMaxResendCount(0);
    return this.resendManager;
  }

  private BleResendManager resendManager = null;
}
