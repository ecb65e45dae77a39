/*
 * Sends a status code (CODE_UPDATE, CODE_KEEP or CODE_ERROR) as tag 0x00, together with TLV items
 * decoded from the Base64 rtc string, under command 0x07 and message 0x02 with needEncrypt
 * returning false. A reply byte of 0x01 triggers a resend through a new TimeStampAction while
 * sendTime is below 3. A reply of 0x00 resets sendTime and reports success. Any other outcome
 * reports 10087, and a send failure reports 10086.
 */
package com.brinorix.icce.ble.actions;

import android.text.TextUtils;
import android.util.Base64;

import com.brinorix.common.utils.LogUtils;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.PacketException;
import com.brinorix.icce.ble.callback.OnDataCallBack;

import java.util.ArrayList;
import java.util.List;

// 时间校准：发送服务器获取到的时间给SBM，失败时最多重传三次
public class TimeCheckAction implements IBaseAction {
    private static final int EXPIRED_TIME = 3;
    /**
     * Counts the retries made by this instance; it is reset only by a 0x00 reply.
     */
    public int sendTime = 0;
    public static final int CODE_UPDATE = 0;
    public static final int CODE_KEEP = 1;
    public static final int CODE_ERROR = 2;
    private List<BlePacket.TLVItem> tlvItemList;
    private final String rtc;
    private final int code;
    /**
     * One-element buffer reused by each build and overwritten with code, so the status item always
     * carries the constructor's code.
     */
    private final byte timeByte[] = new byte[1];
    private final OnDataCallBack<String> onDataCallBack;

    public TimeCheckAction(String rtc, OnDataCallBack<String> onDataCallBack, int code) {
        this.rtc = rtc;
        this.code = code;
        this.onDataCallBack = onDataCallBack;
    }

    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        if (null == tlvItemList) {
            tlvItemList = new ArrayList<>();
        }
        tlvItemList.clear();
        timeByte[0] = (byte) code;
        BlePacket.TLVItem tlvTimeItem = new BlePacket.TLVItem(getTagId(), timeByte.length, timeByte);
        tlvItemList.add(tlvTimeItem);
        if (!TextUtils.isEmpty(rtc)) {
            // The rtc string holds TLV items that are already encoded, and they are appended after
            // the status item. If parsing throws PacketException, the error is logged and the
            // request goes out with the status item alone.
            byte[] arr = Base64.decode(rtc, Base64.DEFAULT);
            try {
                List<BlePacket.TLVItem> tlvTime = BlePacket.parseTLVItem(arr, (short) 0);
                tlvItemList.addAll(tlvTime);
            } catch (PacketException e) {
                LogUtils.exception(TimeCheckAction.class.getSimpleName(), "createRequestContent", e, arr);
            }
        }
        return tlvItemList;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        // A missing or empty tag 0x00 payload counts as a failed check.
        byte[] payload = bleReceiveFrame.getTagPayload(getTagId());
        // -1 stands for no payload; it matches neither 0x00 nor 0x01, so it takes the failure
        // branch.
        byte tagPayload = payload != null && payload.length > 0 ? payload[0] : -1;
        // With sendTime at 0, 1 and 2, a 0x01 reply retries and raises it to 3; a fourth 0x01
        // reply then falls through to the 10087 failure.
        if (tagPayload == 0x01 && sendTime < EXPIRED_TIME) {// 时间校准失败，重试
            sendTime++;
            LogUtils.e("获取服务器时间戳给SBM校准：TimeCheckAction response fail , and try again , time = " + sendTime);
            connection.sendAction(new TimeStampAction(onDataCallBack));
        } else if (tagPayload == 0x00) {
            sendTime = 0;
            LogUtils.e("获取服务器时间戳给SBM校准：TimeCheckAction response success");
            onDataCallBack.onDataCallBackSuccess("");
        } else {
            LogUtils.e("获取服务器时间戳给SBM校准：TimeCheckAction response fail");
            onDataCallBack.onDataCallBackFail(10087);
        }
    }

    @Override
    public void onFail() {
        LogUtils.e("获取服务器时间戳给SBM校准：TimeCheckAction send fail");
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
    public boolean needEncrypt() {
        return false;
    }

    @Override
    public int getTagId() {
        return 0x00;
    }

}
