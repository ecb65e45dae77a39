/*
 * Frames a request as the byte 0x11, then a length byte, then the payload. It returns what
 * DKTAHelper.transmitDataSafe produces from that frame for the stored VIN, or an empty array on
 * failure.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleMultiRandomResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;

@BleCommandSpec(
        protocol = BleMultiRandomResponse.class
)
@Deprecated
public class BleMultiRandomRequest implements IBaseProtocol {

    private String vin;
    private byte[] data;

    public BleMultiRandomRequest(String vin) {
        this.vin = vin;
    }

    @Override
    public byte[] proto2byte() {
        //默认值 0x00
        if (data == null) {
            data = new byte[]{0x00};
        }

        // The frame is two header bytes plus data.length, so the default payload {0x00} gives the
        // frame {0x11, 0x01, 0x00}.
        byte[] result = new byte[data.length + 2];
        result[0] = 0x11;
        result[1] = (byte) data.length;
        System.arraycopy(data, 0, result, 2, data.length);

        byte[] bs = new byte[0];

        ApiResult apiResult = DKTAHelper.getInstance().transmitDataSafe(vin, result);
        if (apiResult.isSuccess()) {
            bs = (byte[]) apiResult.getData();
        }

        return bs;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String trackingId) {

    }
}
