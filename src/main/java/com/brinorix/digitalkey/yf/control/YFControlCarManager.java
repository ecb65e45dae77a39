/*
 * Relays car-control commands to DigitalKeyService and turns the BLE response packets into
 * success, failure or executing callbacks on one registered listener. A single shared instance
 * keeps the vehicle ID from the latest send and that one callback. sendCarControlCommandAction
 * should run before any response arrives, so that the analysis records carry the right vehicle ID.
 * Each response that has all three tags, and each challenge failure, also writes an analysis
 * record tagged "DK02" with the command number.
 */
package com.brinorix.digitalkey.yf.control;

import com.brinorix.common.utils.BuildPointUtil;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.DigitalKeyService;
import com.brinorix.digitalkey.yf.bean.ControlTipBean;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.bean.CarMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lombok.NonNull;

public class YFControlCarManager {

    private static final String TAG = YFControlCarManager.class.getSimpleName();
    /**
     * Overwritten by each sendCarControlCommandAction call and read by saveAnalysisRecord; it
     * stays empty until the first command is sent.
     */
    private String vehicleId = "";

    /**
     * 车辆控制回调
     */
    private YFControlCarCallBack onYFControlCarCallback;

    private YFControlCarManager() {

    }

    /**
     * The JVM builds the instance once, when getInstance first touches Holder.
     */
    public static class Holder {
        private static final YFControlCarManager instance = new YFControlCarManager();

        private Holder() {
        }
    }

    public static YFControlCarManager getInstance() {
        return Holder.instance;
    }

    /**
     * 注册控车回调
     *
     * @param yfControlCarCallBack 回调
     */
    public void addYFControlCarCallBack(@NonNull YFControlCarCallBack yfControlCarCallBack) {
        LogUtils.i(TAG, "addYFControlCarCallBack() - " + yfControlCarCallBack);
        // Replaces any earlier callback, so only the latest listener is notified.
        this.onYFControlCarCallback = yfControlCarCallBack;
    }

    /**
     * 执行车控操作
     *
     * @param vehicleId  车辆 ID
     * @param actionType 车控指令
     */
    public void sendCarControlCommandAction(String vehicleId, int actionType) {
        this.vehicleId = vehicleId;
        DigitalKeyService.getInstance().sendCarControlCommandAction(vehicleId, actionType);
    }

    /**
     * challenge 失败时通知回调并记录
     */
    public void challengeError(int command) {
        LogUtils.i(TAG, "收到challenge回调：>>ErrorCode = ERROR_CODE_SEND_ACTION_FAIL >> command = "
                + command);
        if (null != onYFControlCarCallback) {
            // The fixed code 10086 is reported here in place of a code derived from a vehicle
            // response.
            onYFControlCarCallback.onFail(command, 10086);
        }
        // Result -1 marks a challenge failure in the record.
        saveAnalysisRecord(-1, command);
    }

    private void saveAnalysisRecord(int result, int command) {
        String remark;
        // %03d pads the command to three digits, so command 5 gives "DK02005".
        remark = String.format(Locale.US, "%s%03d", "DK02", command);
        BuildPointUtil.getInstance().parseDataAndWrite(result, vehicleId,
                "DK02",
                remark);
    }


    public void onDataResponseBack(BlePacket packet) {
        List<?> tagItemList = packet.getItemList();
        LogUtils.i(TAG, "收到车控指令回调 BlePacket :" + Arrays.toString(tagItemList.toArray()));
        // Tags 0, 1 and 2 carry the result, reason and command, and only the first byte of each is
        // read.
        byte[] tlvResult = packet.getTagPayload(0);
        byte[] tlvReason = packet.getTagPayload(1);
        byte[] tlvCommand = packet.getTagPayload(2);

        // A packet missing the result, reason or command tag is logged and dropped.
        if (null == onYFControlCarCallback || null == tlvResult || null == tlvReason
                || null == tlvCommand) {
            LogUtils.e(TAG, "onDataResponseBack() - onYFControlCarCallback=null?%b result=%s reason=%s "
                            + "command=%s",
                    onYFControlCarCallback == null,
                    HexUtils.byteArrayToHexString(tlvResult),
                    HexUtils.byteArrayToHexString(tlvReason),
                    HexUtils.byteArrayToHexString(tlvCommand));
            return;
        }

        LogUtils.i(TAG, "收到车控指令回调：>>code = " + tlvResult[0] + ">> reason = " +
                tlvReason[0] + " >> command = " + tlvCommand[0]);

        // Masking reads the byte as unsigned, so 0xF0 becomes 240 rather than -16.
        int command = tlvCommand[0] & 0xFF;
        // Result 2 with reason 7 gives 60000 + 200 + 7 = 60207.
        int control_success_code = 60000 + (tlvResult[0] & 0xFF) * 100 + (tlvReason[0] & 0xFF);
        // Packs the result into the high byte and the reason into the low byte: result 2 with
        // reason 7 gives 0x0207, which is 519.
        saveAnalysisRecord((tlvResult[0] & 0xFF) << 8 | (tlvReason[0] & 0xFF), command);
        // The switch uses the signed byte; any other result, such as 0x04, reaches default and
        // gets no callback, though its record has already been written.
        switch (tlvResult[0]) {
            case 0x00:
                onYFControlCarCallback.onSuccess(command, null);
                break;
            case 0x01:
                // Result 1 counts as success, with tips decoded from the reason byte.
                ControlTipBean tip = reasonToControlTip(tlvReason);
                //车辆控制成功
                onYFControlCarCallback.onSuccess(command, tip);
                break;
            case 0x02:
            case 0x03:
            case 0x05:
                //车辆控制失败
                onYFControlCarCallback.onFail(command, control_success_code);
                break;
            case 0x06:
                //车辆正在控制中
                onYFControlCarCallback.onExecuting(command, control_success_code);
                break;
            default:
        }
    }

    /**
     * Maps the first four entries of CarMessage.getBooleanArray for the reason byte onto the
     * tailgate, window, front hatch cover and sunroof flags, and a flag is set only where its
     * entry equals 1.
     */
    private static ControlTipBean reasonToControlTip(byte[] tlvReason) {
        byte[] control_success_tips = CarMessage.getBooleanArray(tlvReason[0]);
        ControlTipBean tip = new ControlTipBean();
        tip.setTipTailgate(control_success_tips[0] == 1);
        tip.setTipWindow(control_success_tips[1] == 1);
        tip.setTipFrontHatchCover(control_success_tips[2] == 1);
        tip.setTipSunroof(control_success_tips[3] == 1);
        return tip;
    }

}
