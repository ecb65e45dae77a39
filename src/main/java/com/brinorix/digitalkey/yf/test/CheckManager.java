/*
 * Runs the check and factory-reset exchanges with the vehicle and turns check data into a
 * CheckReport for one listener. sendCheckAction and sendFactoryResetAction each store a new action
 * and hand it to the current protocol. actionResponse is then called with a tag and packet: it
 * routes tag 13 to the check action and tag 15 to the reset action, and parses the payload of tag
 * 14. Reports and error codes both reach onDataCallBack, which setOnDataCallBack or direct field
 * access can replace.
 */
package com.brinorix.digitalkey.yf.test;

import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.DigitalKeyService;
import com.brinorix.digitalkey.yf.YFIcceProtocol;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.callback.OnDataCallBack;

import lombok.NonNull;

public class CheckManager {
    public OnDataCallBack<CheckReport> onDataCallBack;
    private CheckReportAction checkReportAction;
    private FactoryResetAction factoryResetAction;

    public static class Holder {
        private static final CheckManager instance = new CheckManager();

        private Holder() {}
    }

    private CheckManager() {}

    public static CheckManager getInstance() {
        return Holder.instance;
    }

    public void setOnDataCallBack(OnDataCallBack<CheckReport> onDataCallBack) {
        this.onDataCallBack = onDataCallBack;
    }

    private void didReceiveDataFromPeripheral(@NonNull byte[] data) {
        CheckReport report = new CheckReport();
        // The payload must hold at least 12 bytes, or ArrayIndexOutOfBoundsException is thrown.
        // Signal bytes are read unsigned and then reduced by 256, so 0xC8 (200) becomes -56, and
        // every value falls between -256 and -1.
        report.setMainRssi((data[0] & 0xFF) - 256);
        report.setLeftRssi((data[1] & 0xFF) - 256);
        report.setRightRssi((data[2] & 0xFF) - 256);
        report.setBackRssi1((data[3] & 0xFF) - 256);
        report.setBackRssi2((data[4] & 0xFF) - 256);
        // The remaining fields are plain unsigned bytes in the range 0 to 255.
        report.setLinkStatus(data[5] & 0xFF);
        report.setPosition(data[6] & 0xFF);
        report.setLeftDoorUnlockTouchTime(data[7] & 0xFF);
        report.setLeftDoorLockTouchTime(data[8] & 0xFF);
        report.setRightDoorUnlockTouchTime(data[9] & 0xFF);
        report.setRightDoorLockTouchTime(data[10] & 0xFF);
        report.setCarEngineStatus(data[11] & 0xFF);
        // Without a listener, the report is dropped.
        if (onDataCallBack != null) {
            onDataCallBack.onDataCallBackSuccess(report);
        }
    }

    public void notifyFail(int error) {
        if(onDataCallBack != null) {
            onDataCallBack.onDataCallBackFail(error);
        }
    }

    /**
     * Unknown tags are ignored. Tags 13 and 15 are dropped if the matching send method has never
     * been called.
     */
    public void actionResponse(int tag, BlePacket iccePacket, ICCEBleConnection ycBleConnection) {
        switch (tag) {
            case 13:
                if (checkReportAction != null) {
                    checkReportAction.onResponse(iccePacket, ycBleConnection);
                }
                break;
            case 14:
                didReceiveDataFromPeripheral(iccePacket.getTagPayload(tag));
                break;
            case 15:
                if (factoryResetAction != null) {
                    factoryResetAction.onResponse(iccePacket, ycBleConnection);
                }
                break;
        }
    }

    /** 恢复出厂设置 */
    public void sendFactoryResetAction(String vehicleId) {
        factoryResetAction = new FactoryResetAction();
        // The cast throws ClassCastException if the current protocol is another type. With no
        // protocol nothing is sent, but the new action is already stored for tag 15 replies.
        YFIcceProtocol protocol = (YFIcceProtocol) DigitalKeyService.getInstance().getCurKeyProtocol();
        if (protocol != null) {
            protocol.sendAction(vehicleId, factoryResetAction);
        }
    }

    /** 自动检测 */
    public void sendCheckAction(String vehicleId, boolean isLineDetect) {
        LogUtils.e("线下检测sendCheckAction");
        // Replaces any earlier check action, so tag 13 replies go to the newest one.
        checkReportAction = new CheckReportAction(isLineDetect);
        YFIcceProtocol protocol = (YFIcceProtocol) DigitalKeyService.getInstance().getCurKeyProtocol();
        if (protocol != null) {
            protocol.sendAction(vehicleId, checkReportAction);
        }
    }
}
