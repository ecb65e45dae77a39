/*
 * Builds the outgoing BLE payload that uploads a phone's login details together with multi-module
 * calibration data. proto2byte chooses between a fixed 72-byte layout and, when the GATT version
 * is 1, a layout whose calibration block is sized by BleCalibrateCache. In both layouts each
 * helper pads or truncates one field into its fixed slot. The payload is framed with a header byte
 * and a length byte, sent through DKTAHelper.sendSessionData for the session keyed by vin, and
 * that call's returned data becomes the wire bytes. Incoming bytes are ignored, and the resend
 * manager allows no resends.
 */
package com.quariria.key.ble.bean.send;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendMultiCalibrationResponse;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.BcdTools;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

/**
 * Declares BlePKISendMultiCalibrationResponse as the reply protocol for this request, with two
 * fields tagged 0x04 and 0x06, the second at index 1.
 */
@BleCommandSpec(
    fields = {
        @BleField(tag = 0x04),
        @BleField(index = 1, tag = 0x06),
    },
    protocol = BlePKISendMultiCalibrationResponse.class)
public class BlePKISendMultiCalibrationRequest implements IBaseProtocol, IResendProtocol {

  private String vin = "";
  private String phone = "";
  private byte userType = 0;
  private byte userPermission = 0;
  private String brand = "";
  private String model = "";
  // Defaults to ten zero bytes, which exactly fills the calibration slot of the 72-byte layout.
  private byte[] calibrateParam = new byte[10];
  private String taSdkVersion = "";
  private String taVersion = "";
  // The default "0000" encodes to four ASCII bytes, which exactly fill the 4-byte token slot.
  private String token = "0000";

  private String getVin() {
    return vin;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  private String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  private byte getUserType() {
    return userType;
  }

  public void setUserType(byte userType) {
    this.userType = userType;
  }

  private byte getUserPermission() {
    return userPermission;
  }

  public void setUserPermission(byte userPermission) {
    this.userPermission = userPermission;
  }

  private String getBrand() {
    return brand;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  private String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  private byte[] getCalibrateParam() {
    return calibrateParam;
  }

  public void setCalibrateParam(byte[] calibrateParam) {
    this.calibrateParam = calibrateParam;
  }

  private String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  private String getTaSdkVersion() {
    return taSdkVersion;
  }

  private void setTaSdkVersion(String taSdkVersion) {
    this.taSdkVersion = taSdkVersion;
  }

  private String getTaVersion() {
    return taVersion;
  }

  private void setTaVersion(String taVersion) {
    this.taVersion = taVersion;
  }

  @Override public void byte2proto(byte[] bytes, int valueOffset, String deviceAddress) {

  }

  // Returns an empty array when command 1403 has no header for the current GATT version or when
  // the session call fails, so callers must treat zero length as "nothing to send".
  @Override public byte[] proto2byte() {
    byte[] bytes = new byte[0];

    byte[] header = ByteTools.hexStringToBytes(
        SpecialCommand.getValue(1403, SDKConfigManager.getGattVersion()));

    if (header == null || header.length == 0) {
      return bytes;
    }

    // The GATT version is read a second time here, so the header and the layout are both chosen by
    // the same configuration value.
    if (SDKConfigManager.getGattVersion() == 1) {
      bytes = generateLoginInfoV1();
    } else {
      bytes = generateLoginInfo();
    }

    // Frame is header byte, length byte, payload; for the 72-byte layout data is 74 bytes long and
    // data[1] is 0x48.
    byte[] data = new byte[2 + bytes.length];
    // Only the first byte of the configured header is used, even if the hex string decodes to
    // more.
    data[0] = header[0];
    data[1] = (byte) bytes.length;
    System.arraycopy(bytes, 0, data, 2, bytes.length);

    LogUtils.i(BlePKISendMultiCalibrationRequest.class,
        "(登录信息)多模块标定数据上传 : " + ByteTools.hexBytes2String(data));

    ApiResult apiResult = DKTAHelper.getInstance().sendSessionData(vin, data);

    // On failure this returns an empty array.
    bytes = new byte[0];
    if (apiResult.isSuccess()) {
      bytes = (byte[]) apiResult.getData();
    }

    return bytes;
  }

  private byte[] generateLoginInfo() {
    // Layout by offset: phone 0-10, user byte 11, brand 12-27, model 28-51, calibration 52-61,
    // token 62-65, TA SDK version 66-67, TA version 68-69, SDK version 70-71. If any step throws,
    // the error is logged and the partly filled array is still returned.
    byte[] loginInfoArray = new byte[72];

    try {
      System.arraycopy(getPhoneNumBytes(), 0, loginInfoArray, 0, getPhoneNumBytes().length);
      // User type takes the high nibble and permission the low nibble, e.g. type 2 and permission
      // 3 give 0x23. Permission is OR'd unmasked, so it must stay within 0-15 to keep the nibbles
      // apart.
      loginInfoArray[11] |= (getUserType() << 4);
      loginInfoArray[11] |= getUserPermission();
      System.arraycopy(getPhoneBrandBytes(), 0, loginInfoArray, 12, getPhoneBrandBytes().length);
      System.arraycopy(getPhoneModelBytes(), 0, loginInfoArray, 28, getPhoneModelBytes().length);
      System.arraycopy(getCalibrateParamBytes(), 0, loginInfoArray, 52,
          getCalibrateParamBytes().length);
      System.arraycopy(getTokenBytes(), 0, loginInfoArray, 62, getTokenBytes().length);
      System.arraycopy(getTASdkVersionBytes(), 0, loginInfoArray, 66,
          getTASdkVersionBytes().length);
      System.arraycopy(getTAVersionBytes(), 0, loginInfoArray, 68, getTAVersionBytes().length);
      System.arraycopy(getSDKVersionBytes(), 0, loginInfoArray, 70, getSDKVersionBytes().length);
    } catch (Exception e) {
      LogUtils.e(BlePKISendMultiCalibrationRequest.class, e);
    }

    return loginInfoArray;
  }

  private byte[] generateLoginInfoV1() {
    // The 56 fixed bytes are the 52-byte prefix shared with the other layout plus the 4 token
    // bytes. For example, a cache size of 20 gives a 76-byte array with the token at offset 72.
    byte[] loginInfoArray = new byte[56 + getCalibrateParamBytesV1().length];

    try {
      System.arraycopy(getPhoneNumBytes(), 0, loginInfoArray, 0, getPhoneNumBytes().length);
      loginInfoArray[11] |= (getUserType() << 4);
      loginInfoArray[11] |= getUserPermission();
      System.arraycopy(getPhoneBrandBytes(), 0, loginInfoArray, 12, getPhoneBrandBytes().length);
      System.arraycopy(getPhoneModelBytes(), 0, loginInfoArray, 28, getPhoneModelBytes().length);
      System.arraycopy(getCalibrateParamBytesV1(), 0, loginInfoArray, 52,
          getCalibrateParamBytesV1().length);
      // In this layout the token sits directly after the variable-length calibration block, and no
      // version fields follow it.
      System.arraycopy(getTokenBytes(), 0, loginInfoArray, 52 + getCalibrateParamBytesV1().length,
          getTokenBytes().length);
    } catch (Exception e) {
      LogUtils.e(BleSendMultiCalibrationRequest.class, e);
    }

    return loginInfoArray;
  }

  // Always yields 10 bytes: a null parameter gives all zeros, a shorter one is zero-padded, and a
  // longer one keeps only its first 10 bytes.
  private byte[] getCalibrateParamBytes() {
    int length = 10;
    byte[] bytes = new byte[length];

    if (getCalibrateParam() == null) {
      return bytes;
    }

    if (length > getCalibrateParam().length) {
      length = getCalibrateParam().length;
    }
    System.arraycopy(getCalibrateParam(), 0, bytes, 0, length);

    return bytes;
  }

  private byte[] getCalibrateParamBytesV1() {
    // The size is queried on every call, and generateLoginInfoV1 calls this helper four times. The
    // offsets there are consistent only if the reported size stays the same across those calls.
    int length = BleCalibrateCache.getInstance()
        .init(InitBusiness.getContext())
        .getCalibrateDataSize();
    byte[] bytes = new byte[length];

    if (getCalibrateParam() == null) {
      return bytes;
    }

    if (length > getCalibrateParam().length) {
      length = getCalibrateParam().length;
    }

    System.arraycopy(getCalibrateParam(), 0, bytes, 0, length);

    return bytes;
  }

  // Encodes the brand as UTF-8 into 16 bytes, zero-padded when shorter. A longer brand is cut at
  // byte 16, which can split a multi-byte character.
  private byte[] getPhoneBrandBytes() {
    int length = 16;
    byte[] bytes = new byte[length];

    if (TextUtils.isEmpty(getBrand())) {
      return bytes;
    }

    try {
      byte[] phoneBrandBytes = getBrand().getBytes("utf-8");
      int phoneBrandLength = phoneBrandBytes.length;

      if (phoneBrandLength > 16) {
        phoneBrandLength = 16;
      }
      System.arraycopy(phoneBrandBytes, 0, bytes, 0, phoneBrandLength);
    } catch (Exception e) {
      LogUtils.e(BlePKISendMultiCalibrationRequest.class, "封装手机品牌出错," + e.getMessage());
    }

    return bytes;
  }

  // Same scheme as the brand but with 24 bytes, filling offsets 28-51 in both layouts.
  private byte[] getPhoneModelBytes() {
    int length = 24;
    byte[] bytes = new byte[length];

    if (TextUtils.isEmpty(getModel())) {
      return bytes;
    }

    try {
      byte[] phoneModelBytes = getModel().getBytes("utf-8");
      int modelLength = phoneModelBytes.length;

      if (modelLength > 24) {
        modelLength = 24;
      }
      System.arraycopy(phoneModelBytes, 0, bytes, 0, modelLength);
    } catch (Exception e) {
      LogUtils.e(BlePKISendMultiCalibrationRequest.class, "封装手机型号出错," + e.getMessage());
    }

    return bytes;
  }

  // An 11-digit number in ASCII fills the 11-byte slot exactly; shorter input is zero-padded and
  // longer input truncated.
  private byte[] getPhoneNumBytes() {
    int length = 11;
    byte[] bytes = new byte[length];

    if (TextUtils.isEmpty(getPhone())) {
      return bytes;
    }

    try {
      byte[] phoneNumBytes = getPhone().getBytes("utf-8");
      int phoneLength = phoneNumBytes.length;

      if (phoneLength > 11) {
        phoneLength = 11;
      }
      System.arraycopy(phoneNumBytes, 0, bytes, 0, phoneLength);
    } catch (Exception e) {
      LogUtils.e(BlePKISendMultiCalibrationRequest.class, "封装手机号出错," + e.getMessage());
    }

    return bytes;
  }

  // Pads or truncates the token's UTF-8 bytes to 4; an empty or null token yields four zero bytes.
  private byte[] getTokenBytes() {
    int length = 4;
    byte[] bytes = new byte[length];

    if (TextUtils.isEmpty(getToken())) {
      return bytes;
    }

    try {
      byte[] tokenBytes = getToken().getBytes("utf-8");
      int tokenLength = tokenBytes.length;

      if (tokenLength > 4) {
        tokenLength = 4;
      }
      System.arraycopy(tokenBytes, 0, bytes, 0, tokenLength);
    } catch (Exception e) {
      LogUtils.e(BlePKISendMultiCalibrationRequest.class, "封装Token出错," + e.getMessage());
    }

    return bytes;
  }

  private byte[] getTASdkVersionBytes() {
    byte[] bytes = new byte[2];

    // The value is fetched from DKTAHelper on every encode and cached in the field, so it reflects
    // the helper's current state rather than anything set by callers.
    setTaSdkVersion(DKTAHelper.getInstance().getSdkToken());

    if (TextUtils.isEmpty(getTaSdkVersion())) {
      return bytes;
    }

    // BCD-encodes the value into 2 bytes, which lands at offsets 66-67.
    bytes = BcdTools.str2Bcd(getTaSdkVersion(), 2);

    return bytes;
  }

  private byte[] getTAVersionBytes() {
    byte[] bytes = new byte[2];

    // Same pattern as the TA SDK version, sourced from getSdkId and placed at offsets 68-69.
    setTaVersion(DKTAHelper.getInstance().getSdkId());

    if (TextUtils.isEmpty(getTaVersion())) {
      return bytes;
    }

    bytes = BcdTools.str2Bcd(getTaVersion(), 2);

    return bytes;
  }

  private byte[] getSDKVersionBytes() {
    int length = 2;
    byte[] bytes = new byte[length];
    // Only the first two parts of the version are kept: "3.0.8" gives bytes 3 and 0, and the "8"
    // is dropped.
    String sdkVersion = "3.0.8";
    String[] versionSplited = sdkVersion.split("\\.");

    for (int i = 0; i < length; i++) {
      if (versionSplited.length > i) {
        bytes[i] = (byte) DKString.toInt(versionSplited[i]);
      }
    }

    return bytes;
  }

  // Serializes this request's fields to JSON for logging.
  @NonNull @Override public String toString() {
    return new Gson().toJson(this);
  }

  // The manager is created once and reused, but the zero resend count and the 5000 ms split time
  // are applied again on every call. Its receiveProto ignores replies.
  @Override public BleResendManager getResendManager() {
    if (this.resendManager == null) {
      this.resendManager = new BleResendManager() {
        @Override public void receiveProto(BleWholeProtocol srcProtocol, BleWholeProtocol protocol) {
          //DO NOTHING
        }
      };
    }
    this.resendManager.setMaxResendCount(0);
    this.resendManager.setSpiltTime(5 * 1000);
    return this.resendManager;
  }

  private BleResendManager resendManager = null;
}
