package com.brinorix.icce.ble.actions;

import android.util.Base64;

import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.callback.OnDataCallBack;

import java.util.HashMap;

/**
 * Asks the vehicle to activate the key; its 02/09 answer (result in tag 0, activation data in the
 * other tags) becomes the parameter map sent to the key server.
 */
public class ActivateKeyAction extends Base0301Action {
    private final OnDataCallBack<HashMap<String, String>> callBack;

    public ActivateKeyAction(OnDataCallBack<HashMap<String, String>> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        byte[] result = payload(bleReceiveFrame);
        if (result == null || result.length == 0 || result[0] != 0x00) {
            callBack.onDataCallBackFail(result == null || result.length == 0 ? 10087 : 10000 + (result[0] & 0xFF));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (BlePacket.TLVItem item : bleReceiveFrame.getItemList()) {
            if (item.getTag() != getTagId()) {
                params.put("activateData" + item.getTag(), Base64.encodeToString(item.getData(), Base64.NO_WRAP));
            }
        }
        callBack.onDataCallBackSuccess(params);
    }

    @Override
    public void onFail() {
        callBack.onDataCallBackFail(10086);
    }

    @Override
    public int getCommandId() {
        return 0x09;
    }

    @Override
    public int getMessageId() {
        return 0x02;
    }

    @Override
    public int getTagId() {
        return 0x00;
    }
}
