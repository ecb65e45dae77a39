/*
 * Packs three key-setting flags from KeySettingBean into one byte and sends it as tag 0x07 under
 * command 0x01 and message 0x03, with needEncrypt returning false. Byte 0 of the reply's tag 0x07
 * payload decides the callback: 0x00 is success, and anything else, including no payload, fails
 * with 10087. A send failure fails with 10086.
 */
package com.brinorix.icce.ble.actions;

import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.bean.KeySettingBean;
import com.brinorix.icce.ble.callback.OnDataCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：蓝牙个性化设置
 * 指令内容为1byte：
 * Bit5：离开提示功能；
 * Bit4：被动落锁功能；
 * Bit3：被动解锁功能；
 * Bit2-Bit0：Reserved，0x00
 **/
public class BleSettingAction implements IBaseAction {

    private final OnDataCallBack<String> onDataCallBack;
    private final KeySettingBean keySettingBean;
    /**
     * Kept between calls and cleared before each build, so every request carries exactly one TLV
     * item.
     */
    private List<BlePacket.TLVItem> tlvItemList;

    public BleSettingAction(OnDataCallBack<String> onDataCallBack, KeySettingBean keySettingBean) {
        this.onDataCallBack = onDataCallBack;
        this.keySettingBean = keySettingBean;
    }

    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        if (null == tlvItemList) {
            tlvItemList = new ArrayList<>();
        }

        // Each flag is shifted into its own bit: passive unlock to bit 3, passive lock to bit 4
        // and leave remind to bit 5. With unlock 1, lock 0 and remind 1 the value is 0x08 | 0x20 =
        // 0x28, which gives the hex string "28" and the byte 0x28.
        String settingHex = Integer.toHexString(keySettingBean.getPassiveUnLock() << 3 | keySettingBean.getPassiveLock() << 4 | keySettingBean.getLeaveRemind() << 5);
        byte[] settingBytes = HexUtils.hexToByteArray(settingHex);

        tlvItemList.clear();
        // 发送个性化设置内容
        BlePacket.TLVItem startTLVItem = new BlePacket.TLVItem(getTagId(), 0x01, settingBytes);
        tlvItemList.add(startTLVItem);

        return tlvItemList;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        byte[] tagPayload = bleReceiveFrame.getTagPayload(getTagId());
        // Reads byte 0; a missing or empty tag 0x07 payload counts as a failed setting.
        boolean settingFlag = tagPayload != null && tagPayload.length > 0 && tagPayload[0] == 0x00;
        LogUtils.e("蓝牙个性化设置：BleSettingAction response success?" + settingFlag);
        // With no callback the response is still logged, but nothing is reported.
        if (onDataCallBack == null) {
            return;
        }

        if (settingFlag) {//个性化设置成功
            onDataCallBack.onDataCallBackSuccess("BleSettingAction response success");
        } else {
            onDataCallBack.onDataCallBackFail(10087);
        }
    }

    @Override
    public void onFail() {
        LogUtils.e("蓝牙个性化设置：BleSettingAction send fail");
        if (onDataCallBack == null) {
            return;
        }
        onDataCallBack.onDataCallBackFail(10086);
    }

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
        return 0x07;
    }
}
