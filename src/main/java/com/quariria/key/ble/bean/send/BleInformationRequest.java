/*
 * Builds a fixed 19-byte information frame in plain form. Each package helper writes one field at
 * a set offset into the shared array, and the offsets run back to back: 2, 3, 6, 10, 12, 14, 15,
 * ending at 19. The timeout given to setTimeOut is applied to the resend manager on each call to
 * getResendManager.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleInformationResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;

@BleCommandSpec(fields = @BleField(index = 1, tag = (byte)255), protocol = BleInformationResponse.class)
public class BleInformationRequest implements IBaseProtocol, IResendProtocol {

    // Copied into the resend manager's split time on every getResendManager call, so a later
    // change still takes effect next time.
    private int timeOut = 3000;
    // packageAuthType writes 0 when this is zero and 1 for any other value.
    private int requestAuthType = 0;
    private BleResendManager bleResendManager = null;

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public byte[] proto2byte() {
        return packageData();
    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) {

    }

    @Override
    public BleResendManager getResendManager() {
        if (bleResendManager == null) {
            bleResendManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol protoSend, BleWholeProtocol protoRecv) {
                    //NO ACTION
                }
            };
        }
        bleResendManager.setSpiltTime(timeOut);
        bleResendManager.setMaxResendCount(0);
        return bleResendManager;
    }

    private byte[] packageData() {
        byte[] wdata = new byte[19];
        wdata[0] = 1;
        // The length byte of 17 covers everything after the first two bytes: 1+3+4+2+2+1+4.
        wdata[1] = (byte) (19 - 2);
        packageFFVersion(wdata, 2);
        packageAppSync(wdata, 3);
        packageSecurityMask(wdata, 6);
        packageProtocolMinimumVersion(wdata, 10);
        packageProtocolMaximumVersion(wdata, 12);
        packageAuthType(wdata, 14);
        packageDeviceInfo(wdata, 15);
        return wdata;
    }

    private void packageFFVersion(byte[] wdata, int offset) {
        byte[] tempData = new byte[1];
        System.arraycopy(tempData, 0, wdata, offset, tempData.length);
    }

    private void packageAppSync(byte[] wdata, int offset) {
        byte[] tempData = new byte[3];
        System.arraycopy(tempData, 0, wdata, offset, tempData.length);
    }

    private void packageSecurityMask(byte[] wdata, int offset) {
        // Four bytes with only the last one set, its value taken from getSupportSecurityMark.
        byte[] tempData = new byte[]{0, 0, 0, (byte) getSupportSecurityMark()};
        System.arraycopy(tempData, 0, wdata, offset, tempData.length);
    }

    private void packageProtocolMinimumVersion(byte[] wdata, int offset) {
        // Both version fields get the same two bytes, 1 then 0, so the minimum and maximum match.
        wdata[offset] = 1;
        wdata[offset + 1] = 0;
    }

    private void packageProtocolMaximumVersion(byte[] wdata, int offset) {
        wdata[offset] = 1;
        wdata[offset + 1] = 0;
    }

    private void packageAuthType(byte[] wdata, int offset) {

        wdata[offset] = (byte) (requestAuthType == 0 ? 0 : 1);
    }

    private void packageDeviceInfo(byte[] wdata, int offset) {
        byte[] deviceInfo = new byte[4];
        System.arraycopy(deviceInfo, 0, wdata, offset, deviceInfo.length);
    }

    /**
     * 获取支持的安全策略标识
     */
    private int getSupportSecurityMark() {
        return 7;
    }
}
