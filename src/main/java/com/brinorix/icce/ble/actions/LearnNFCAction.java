/*
 * Puts the vehicle into NFC card-learning mode and parses its reply into a LearnNFCResult. The
 * request is the single byte 0x01 under the class's tag. When the reply's first byte is nonzero,
 * it is returned through onSuccess as a result holding only that code, so callers must check the
 * code rather than wait for onError. When the first byte is zero, it is followed by a state byte,
 * a card count and 18-byte card records. onError is used only for a missing, empty or truncated
 * payload and for send failures.
 */
package com.brinorix.icce.ble.actions;

import com.brinorix.common.callback.BaseCallback;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.yf.bean.LearnNFCResult;
import com.brinorix.digitalkey.yf.bean.NFCCardInfo;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// NFC学卡的指令
public class LearnNFCAction implements IBaseAction {

    private static final String TAG = "LearnNFCAction";

    private final BaseCallback<LearnNFCResult> callback;

    public LearnNFCAction(BaseCallback<LearnNFCResult> callback) {
        this.callback = callback;
    }

    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        byte[] content = new byte[]{0x01}; //开启学卡模式
        BlePacket.TLVItem tlvItem = new BlePacket.TLVItem(getTagId(), content.length, content);
        // The returned single-item list cannot be modified by the caller.
        return Collections.singletonList(tlvItem);
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        byte[] tagPayload = bleReceiveFrame.getTagPayload(getTagId());
        LogUtils.i(TAG, "学卡 response " + "true?" + (null != tagPayload && tagPayload.length > 0 && tagPayload[0] == 0x00));
        if (null == callback) {
            return;
        }

        if (tagPayload == null || tagPayload.length == 0) {
            LogUtils.e(TAG, "tagPayload == null");
            callback.onError(10087);
            return;
        }

        byte result = tagPayload[0];
        if (result != 0x00) {
            LearnNFCResult data = new LearnNFCResult();
            data.setResult(result); // 返回码

            LogUtils.e(TAG, "学卡失败 - errCode=0x%X desc=%s", (int) result, data.getErrorDesc());
            callback.onSuccess(data);
            return;
        }

        // A successful reply needs at least the result, state and count bytes before any card
        // record can be read.
        if (tagPayload.length < 3) {
            LogUtils.e(TAG, "tagPayload length=%d", tagPayload.length);
            callback.onError(10087);
            return;
        }

        byte sysState = tagPayload[1];
        byte cardCount = tagPayload[2];

        List<NFCCardInfo> nfcCardInfoList = new ArrayList<>();
        NFCCardInfo curCard = null;
        // Each record is 18 bytes: a sequence byte, a 16-byte card id and a state byte. The loop
        // stops when fewer than 18 bytes remain, so a trailing partial record is ignored. For
        // example, a 40-byte payload yields two records, at offsets 3 and 21.
        for (int i = 3; i + 18 <= tagPayload.length; i += 18) {
            byte cardSeq = tagPayload[i]; // 卡序号
            NFCCardInfo info = new NFCCardInfo();
            String cardId = HexUtils.byteArrayToHexString(tagPayload, i + 1, 16); // cardId:16字节
            info.setCardId(cardId);
            byte cardState = tagPayload[i + 17]; // cardState:1字节
            info.setCardState(cardState);
            nfcCardInfoList.add(info);
            // The card whose sequence number equals the state byte is treated as the newly learned
            // one; if no card matches, curCard stays null.
            if (cardSeq == sysState) {
                // 当前新增的卡片
                curCard = info;
            }
        }

        // A count mismatch is only logged; the cards that were parsed are still returned through
        // onSuccess.
        if (nfcCardInfoList.size() != cardCount) {
            LogUtils.e(TAG, "NFC学卡，接收结果错误: nfcCardInfoList.size()=%d count=%d", nfcCardInfoList.size(), (int) cardCount);
        }

        LearnNFCResult res = new LearnNFCResult(result, curCard, nfcCardInfoList);
        callback.onSuccess(res);
    }

    @Override
    public void onFail() {
        LogUtils.e(TAG, "学卡 send fail");
        if (null == callback) {
            return;
        }
        callback.onError(10086);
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
    public int getTagId() {
        return 0x11;
    }
}
