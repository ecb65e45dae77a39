/*
 * Sends a SPA parking command as a single TLV item and routes the vehicle's reply to a callback.
 * createRequestContent serializes the command under the tag from getTagId. onResponse reads the
 * payload back under that same tag and hands it to the subclass's decodeData. A decoded result
 * goes to the success callback. A missing tag, a null decode result or a send failure reported
 * through onFail all report the same failure code together with the original command.
 */
package com.brinorix.icce.ble.actions;

import com.brinorix.digitalkey.yf.spa.ReceiveData;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.bean.SpaCommand;
import com.brinorix.icce.ble.callback.ISPACallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：该类作为基类，禁止调用者实例化对象
 **/
public abstract class BaseSpaParkAction implements IBaseAction {

    private final SpaCommand spaCommand;
    private final ISPACallback<ReceiveData, SpaCommand> onDataCallBack;

    public BaseSpaParkAction(SpaCommand spaCommand, ISPACallback<ReceiveData, SpaCommand> onDataCallBack) {
        this.spaCommand = spaCommand;
        this.onDataCallBack = onDataCallBack;
    }

    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        // The TLV length is taken from the serialized bytes, so the length field always matches
        // the value that is sent.
        byte[] spaCommandBytes = spaCommand.toBytes();
        List<BlePacket.TLVItem> tlvItems = new ArrayList<>();

        BlePacket.TLVItem spaTLVItem = new BlePacket.TLVItem(getTagId(), spaCommandBytes.length, spaCommandBytes);
        tlvItems.add(spaTLVItem);
        return tlvItems;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        byte[] tagPayload = bleReceiveFrame.getTagPayload(getTagId());
        if (tagPayload != null) {
            ReceiveData receiveData = decodeData(tagPayload);
            if (receiveData != null) {
                onDataCallBack.onDataCallBackSuccess(receiveData);
                return;
            }
        }
        // Reached when the tag is absent or decodeData returns null; spaCommand is handed back so
        // the caller knows which command failed.
        onDataCallBack.onDataCallBackFail(10086, spaCommand);
    }

    @Override
    public void onFail() {
        onDataCallBack.onDataCallBackFail(10086, spaCommand);
    }

    /**
     * Must return null for a payload it cannot parse, because onResponse treats null as a failed
     * reply.
     */
    public abstract ReceiveData decodeData(byte[] payload);

    @Override
    public int getCommandId() {
        return 0x01;
    }

    @Override
    public int getMessageId() {
        return 0x03;
    }

    @Override
    public boolean needEncrypt() {
        return false;
    }

    @Override
    public int getTagId() {
        return 0x0B;
    }
}
