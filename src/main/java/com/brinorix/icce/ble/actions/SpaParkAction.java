/*
 * Decodes the vehicle's SPA parking reply into ReceiveData. The payload is a count byte, then that
 * many 2-byte command codes, then 10 bytes of radar data and 3 status bytes. These are read in
 * that order using a running offset. A payload too short for its declared count yields null, which
 * the base class reports as a failure.
 */
package com.brinorix.icce.ble.actions;

import com.brinorix.common.utils.ByteUtils;
import com.brinorix.digitalkey.yf.spa.ReceiveData;
import com.brinorix.icce.ble.bean.SpaCommand;
import com.brinorix.icce.ble.callback.ISPACallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：spa泊车指令，解析泊车响应数据
 **/
public class SpaParkAction extends BaseSpaParkAction {

    public SpaParkAction(SpaCommand spaCommand, ISPACallback<ReceiveData, SpaCommand> onDataCallBack) {
        super(spaCommand, onDataCallBack);
    }

    @Override
    public ReceiveData decodeData(byte[] payLoad) {

        if (payLoad == null || payLoad.length < 1) {
            return null;
        }
        List<Integer> codeList = new ArrayList<>();// 指令序列
        // The count is read as unsigned, so it ranges from 0 to 255.
        int codeCount = payLoad[0] & 0xFF; // 指令值个数
        // 指令序列 + 雷达数据(10字节) + 状态(3字节)
        if (payLoad.length < 2 * codeCount + 14) {
            return null;
        }
        for (int i = 0; i < codeCount; i++) {
            int offset = i * 2;
            // Codes start at offset 1 and sit in pairs, so code i uses bytes 2i+1 and 2i+2.
            int code = ByteUtils.arrayToInt(payLoad[offset + 1], payLoad[offset + 2]); // 两个字节转换为int值
            codeList.add(code);
        }

        // The first byte after the codes; with 3 codes this is offset 7.
        int previous = 2 * codeCount + 1; // 当前读取位置

        ReceiveData.Data spaData = decodeRadarData(payLoad, previous);// 雷达原始值

        previous = previous + 10; // 跳过雷达数据
        // The status bytes follow the radar block in this order: finish flag, too-close flag and
        // control unit state, each compared as unsigned.
        boolean finished = (payLoad[previous] & 0xFF) == 0x04; // SPA结束
        boolean tooNear = (payLoad[previous + 1] & 0xFF) == 0x01; // 停车距离过近
        int httpCode = payLoad[previous + 2] & 0xFF; // 泊车控制单元状态反馈

        ReceiveData receiveData = new ReceiveData();
        receiveData.setCodeList(codeList);
        receiveData.setData(spaData);
        receiveData.setSpaFinished(finished);
        receiveData.setTooClose(tooNear);
        receiveData.setControlId(httpCode);
        return receiveData;
    }

    /**
     * Reads 8 one-byte distances, four rear and then four front, each doubled so a raw 50 becomes
     * 100. It then reads a 2-byte theta, consuming exactly the 10 bytes that decodeData skips
     * afterwards.
     */
    private static ReceiveData.Data decodeRadarData(byte[] payLoad, int preIndex) {
        ReceiveData.RadarRear radarRear = new ReceiveData.RadarRear();// 后雷达
        // 后雷达左侧
        radarRear.setRearLeft((payLoad[preIndex++] & 0xFF) * 2);
        // 后雷达中间偏左侧
        radarRear.setRearMiddleLeft((payLoad[preIndex++] & 0xFF) * 2);
        // 后雷达中间偏右侧
        radarRear.setRearMiddleRight((payLoad[preIndex++] & 0xFF) * 2);
        // 后雷达右侧
        radarRear.setRearRight((payLoad[preIndex++] & 0xFF) * 2);

        //========前雷达========
        ReceiveData.RadarFront radarFront = new ReceiveData.RadarFront();
        // 前雷达左侧
        radarFront.setFontLeft((payLoad[preIndex++] & 0xFF) * 2);
        // 前雷达中间偏左侧
        radarFront.setFontMiddleLeft((payLoad[preIndex++] & 0xFF) * 2);
        // 前雷达中间偏右侧
        radarFront.setFontMiddleRight((payLoad[preIndex++] & 0xFF) * 2);
        // 前雷达右侧
        radarFront.setFontRight((payLoad[preIndex++] & 0xFF) * 2);

        // Java evaluates arguments left to right, so the earlier byte becomes the first argument
        // to arrayToInt.
        int theta = ByteUtils.arrayToInt(payLoad[preIndex++], payLoad[preIndex++]);

        ReceiveData.Data spaData = new ReceiveData.Data();// 雷达原始值
        spaData.setRadarRear(radarRear);// 后雷达
        spaData.setRadarFront(radarFront);// 前雷达
        spaData.setTheta(theta);
        return spaData;
    }

}
