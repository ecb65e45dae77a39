/*
 * Answers a vehicle challenge over BLE. answer builds a challenge request from the message ID, the
 * serial code and the XOR of the first two data bytes. It stamps the request with a rolling 0–15
 * counter and sends it through the parking BLE manager to the vehicle named by vin. The counter is
 * kept per instance and starts again from zero after reset. The result of the write is only
 * logged.
 */
package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.ble.bean.send.BleAvpChallengeRequest;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.ble.ParkingBleManager;
import com.quariria.key.tools.ByteTools;

public class AvpChallengeAnswer {
    public int challengeMsgCounter = 0;

    public void reset() {
        challengeMsgCounter = 0;
    }

    private final String vin;

    public AvpChallengeAnswer(String vin) {
        this.vin = vin;
    }

    /**
     * Returns the current value and then increments it. If the public field has gone above 15 or
     * below 0, it is first wrapped back to 0. For example, 15 is returned and the field becomes
     * 16, so the next call returns 0.
     */
    private int getChallengeMsgCount() {
        if (challengeMsgCounter > 0xF || challengeMsgCounter < 0) {
            challengeMsgCounter = 0;
        }
        return challengeMsgCounter++;
    }

    private BleAvpChallengeRequest getChallengerRequest(byte answerMsgID, short answerSerialCode, byte dateLeft, byte dataRight) {
        BleAvpChallengeRequest request = new BleAvpChallengeRequest();
        request.setMsgCounter((byte) getChallengeMsgCount());
        // The response byte is the XOR of the two given bytes, e.g. 0x3C ^ 0x0F gives 0x33.
        request.setRpaResponse((byte) (dateLeft ^ dataRight));
        request.setAnswerMsgId(answerMsgID);
        request.setAnswerSerialCode(answerSerialCode);
        return request;
    }

    public void answer(int answerMsgID, int answerSerialCode, byte[] data) {
        final long startTime = System.currentTimeMillis();
        LogUtils.i(this, "enter answer avp challenge");
        // data must hold at least two bytes. The message ID is cut to a byte and the serial code
        // to a short, so their higher bits are lost.
        ParkingBleManager.getInstance().send(vin, getChallengerRequest((byte) answerMsgID, (short) answerSerialCode, data[0], data[1]), new WriteCallback() {
            @Override
            public void onWriteSuccess(int i, int i1, byte[] bytes) {
                LogUtils.i(this, "avp challenge answer success, " + ByteTools.hexBytes2String(bytes) + ", use time: " + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onWriteFailure(WriteError bleFailure) {
                LogUtils.i(this, "avp challenge answer failure, " + bleFailure.getDescription());
            }
        }, null);

    }
}
