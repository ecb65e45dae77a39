/*
 * Passes a caller-set byte array through unchanged as an internal command, with a resend manager
 * that allows no resends and has a split time of 1000. Without a setData call the body is empty.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleInternalCommandResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;

@BleCommandSpec(fields = @BleField(tag = -1), protocol = BleInternalCommandResponse.class)
public class BleInternalCommandRequest implements IBaseProtocol, IResendProtocol {

    private byte[] data = new byte[]{};
    private BleResendManager bleResendManager = null;

    public void setData(byte[] data) {
        // There is no null check here or in proto2byte, so a null set here comes back as null.
        this.data = data;
    }

    @Override
    public byte[] proto2byte() {
        return data;
    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) {

    }

    @Override
    public BleResendManager getResendManager() {
        if (bleResendManager == null) {
            // The settings are applied only when the manager is first created, and later calls
            // return it as it is.
            bleResendManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol protoSend, BleWholeProtocol protoRecv) {
                    //NO ACTION
                }
            };
            bleResendManager.setSpiltTime(1000);
            bleResendManager.setMaxResendCount(0);
        }
        return bleResendManager;
    }
}
