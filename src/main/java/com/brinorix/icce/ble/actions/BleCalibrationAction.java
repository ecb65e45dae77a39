/*
 * Builds the 66-byte BLE calibration request from the setup config, the stored key for vehicleId
 * and the phone's brand and model, then turns the reply into a callback result.
 * createRequestContent packs every field into one zero-filled array and sends it as a single TLV
 * item under tag 0x03, with command 0x01 and message 0x03. onResponse treats byte 0 of the tag
 * 0x03 payload equal to 0x00 as success. A missing, empty or other payload goes to onError with
 * 10087, and a send failure reported through onFail goes to onError with 10086.
 */
package com.brinorix.icce.ble.actions;

import android.text.TextUtils;

import com.brinorix.common.callback.BaseCallback;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.common.utils.SystemUtil;
import com.brinorix.icce.VehicleKey;
import com.brinorix.icce.VehicleKeyStorage;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.bean.BleCalibrationBean;
import com.brinorix.icce.ble.bean.SetupConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * ======= 蓝牙校准 =======
 **/
public class BleCalibrationAction implements IBaseAction {

    private static final String TAG = "BleCalibrationAction";

    private final BleCalibrationBean bleCalibrationBean;
    private final SetupConfig config;
    private final String vehicleId;
    public BaseCallback<String> onDataCallBack;
    /**
     * Kept between calls: createRequestContent clears it and returns the same list, so a caller
     * still holding an earlier result sees its contents replaced.
     */
    private List<BlePacket.TLVItem> tlvItemList;

    public BleCalibrationAction(BleCalibrationBean bleCalibrationBean, SetupConfig setupConfig, String vehicleId, BaseCallback<String> onDataCallBack) {
        this.bleCalibrationBean = bleCalibrationBean;
        this.config = setupConfig;
        this.vehicleId = vehicleId;
        this.onDataCallBack = onDataCallBack;
    }

    /**
     * 66字节：电话号码（偏移0）+ 钥匙权限（偏移11，1byte，高4bit为mask，低4bit为role）+ 终端厂商（偏移12，最多16byte）
     * + 终端型号（偏移28，最多24byte）+ BLE校准码（偏移52）+ token（偏移62，最多4byte）
     */
    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        if (null == tlvItemList) {
            tlvItemList = new ArrayList<>();
        }
        tlvItemList.clear();

        // These checks only log a missing or empty value; building continues, and the matching
        // region of the array stays zero.
        assertNull(config.getTel(), "config.getTel()");
        assertNull(config.getToken(), "config.getToken()");
        assertNull(bleCalibrationBean.getBleParam(), "bleCalibrationBean.getBleParam()");

        // Java zero-fills a new array, so any field left unset, or shorter than its slot, is sent
        // as zero bytes.
        byte[] ble_connect_confirm = new byte[66];

        if (config.getTel() != null) {
            byte[] tel = config.getTel().getBytes(StandardCharsets.UTF_8);
            System.arraycopy(tel, 0, ble_connect_confirm, 0, tel.length);
        }
        // 钥匙权限
        VehicleKey vehicleKey = VehicleKeyStorage.getInstance().queryKey(vehicleId);
        LogUtils.i(TAG, "BleCalibrationAction find key=" + (vehicleKey == null ? "null" : vehicleKey.toJson()));
        // Without a stored key these defaults give role 1 and mask 0, so the authority byte is
        // 0x01.
        byte role = 0x01;
        byte mask = 0x00;
        if (null != vehicleKey) {
            mask = (byte) (vehicleKey.getMask());
            role = (byte) (vehicleKey.getRole());
        }
        // & binds tighter than |, so this is (role & 0x0F) | (mask << 4): role 2 with mask 3 gives
        // 0x02 | 0x30 = 0x32, and the byte cast keeps only the low eight bits.
        byte authority = (byte) ((role & 0x0F | mask << 4) & 0xFF);
        ble_connect_confirm[11] = authority;

        String manufacturer = SystemUtil.getDeviceBrand(); //终端厂商
        if (!TextUtils.isEmpty(manufacturer)) {
            byte[] bytes_manufacturer = manufacturer.getBytes(StandardCharsets.UTF_8);
            // Brand bytes are cut to 16 so they end before the model field at offset 28.
            System.arraycopy(bytes_manufacturer, 0, ble_connect_confirm, 12, Math.min(16, bytes_manufacturer.length));
        }

        String type = SystemUtil.getSystemModel(); //手机型号
        if (!TextUtils.isEmpty(type)) {
            byte[] bytes_type = type.getBytes(StandardCharsets.UTF_8);
            // Model bytes are cut to 24 so they end before the calibration code at offset 52.
            System.arraycopy(bytes_type, 0, ble_connect_confirm, 28, Math.min(24, bytes_type.length));
        }

        if (!TextUtils.isEmpty(bleCalibrationBean.getBleParam())) {

            // The calibration code arrives as a hex string, is turned into bytes and is copied
            // whole from offset 52.
            byte[] ble_index = HexUtils.hexToByteArray(bleCalibrationBean.getBleParam()); // BLE校准码

            System.arraycopy(ble_index, 0, ble_connect_confirm, 52, ble_index.length);
        }

        if (!TextUtils.isEmpty(config.getToken())) {
            byte[] bytes_token = config.getToken().getBytes(StandardCharsets.UTF_8);
            // Only the first 4 token bytes are sent, filling offsets 62 to 65.
            System.arraycopy(bytes_token, 0, ble_connect_confirm, 62, Math.min(bytes_token.length, 4));
        }

        LogUtils.i(TAG, "蓝牙校准：" + HexUtils.byteArrayToHexString(ble_connect_confirm));
        BlePacket.TLVItem tlvTimeItem = new BlePacket.TLVItem(getTagId(), ble_connect_confirm.length, ble_connect_confirm);
        tlvItemList.add(tlvTimeItem);
        return tlvItemList;
    }

    /**
     * Reports empty as well as null values, logging which case applies, and never throws or stops
     * the build.
     */
    private static void assertNull(String obj, String name) {
        if (TextUtils.isEmpty(obj)) {
            LogUtils.e(TAG, "%s is %s", name, obj == null ? "null" : "empty string");
        }
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        byte[] tagPayload = bleReceiveFrame.getTagPayload(getTagId());
        LogUtils.i(TAG, "蓝牙校准 BleCalibration Action response " + "true?" + (null != tagPayload && tagPayload.length > 0 && tagPayload[0] == 0x00));
        if (onDataCallBack == null) {
            return;
        }
        boolean calibrationFlag = null != tagPayload && tagPayload.length > 0 && tagPayload[0] == 0x00;
        if (calibrationFlag) { //蓝牙校准成功
            onDataCallBack.onSuccess("蓝牙校准 BleCalibration Action response Success");
        } else {
            onDataCallBack.onError(10087);
        }
    }

    @Override
    public void onFail() {
        LogUtils.e(TAG, "蓝牙校准 BleCalibration Action send fail");
        if (onDataCallBack == null) {
            return;
        }
        onDataCallBack.onError(10086);
    }

    @Override
    public int getCommandId() {
        return 0x01;
    }

    @Override
    public int getMessageId() {
        return 0x03;
    }

    @Override
    public int getTagId() {
        return 0x03;
    }

}
