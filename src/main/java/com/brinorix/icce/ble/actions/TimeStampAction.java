package com.brinorix.icce.ble.actions;

import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.callback.OnDataCallBack;

import java.util.Collections;
import java.util.List;

/**
 * Asks the SBM to report its clock again (02/07, tag 0x40); its report starts a new time check,
 * so the answer itself only ends this request.
 */
public class TimeStampAction implements IBaseAction {
    private final OnDataCallBack<String> onDataCallBack;

    public TimeStampAction(OnDataCallBack<String> onDataCallBack) {
        this.onDataCallBack = onDataCallBack;
    }

    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        return Collections.singletonList(new BlePacket.TLVItem(getTagId(), 1, new byte[]{0x01}));
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
    }

    @Override
    public void onFail() {
        onDataCallBack.onDataCallBackFail(10086);
    }

    @Override
    public int getCommandId() {
        return 0x07;
    }

    @Override
    public int getMessageId() {
        return 0x02;
    }

    @Override
    public int getTagId() {
        return 0x40;
    }

    @Override
    public boolean needEncrypt() {
        return false;
    }
}
