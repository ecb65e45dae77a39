/*
 * Builds and sends the answer to a parking challenge over BLE for one VIN. Each answer carries a
 * rolling 0–15 counter kept in the instance, the XOR of the first two challenge bytes, and the
 * echoed message id and serial code; the write outcome is only logged.
 */
package com.quariria.key.park.internal.rpa.challenge;

import com.quariria.key.ble.bean.send.BleChallengeRequest;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.ble.ParkingBleManager;
import com.quariria.key.tools.ByteTools;

public class RpaChallengeAnswer {

    public int challengeMsgCounter = 0;

    private final String vin;

    public RpaChallengeAnswer(String vin) {
        this.vin = vin;
    }

    public void reset() {
        challengeMsgCounter = 0;
    }

    /**
     * 获取挑战消息的计数器 , 0-15
     *
     * @return 返回挑战消息的计数器
     */
    private int getChallengeMsgCount() {
        if (challengeMsgCounter > 15 || challengeMsgCounter < 0) {
            challengeMsgCounter = 0;
        }
        // Returns, then increments: at 15 it returns 15 and leaves 16, so the next call resets to
        // 0 and returns 0.
        return challengeMsgCounter++;
    }

    private BleChallengeRequest getChallengerRequest(byte msgId, short serialCode, byte challengeOne, byte challengeTwo) {
        BleChallengeRequest request = new BleChallengeRequest();
        request.setMsgCounter((byte) getChallengeMsgCount());
        // For example, challenge bytes 0x3C and 0x0F give 0x33.
        request.setRpaResponse((byte) (challengeOne ^ challengeTwo));
        request.setAnswerMsgId(msgId);
        request.setAnswerSerialCode(serialCode);
        return request;
    }

    public void answer(int msgId, int serialCode, byte[] challenges) {
        long answerTime = System.currentTimeMillis();
        LogUtils.i(this, "enter answer rpa challenge");
        // challenges needs at least two bytes; msgId and serialCode keep only their low 8 and 16
        // bits. The counter advances here even if the write later fails.
        BleChallengeRequest challengeRequest = getChallengerRequest((byte) msgId, (short) serialCode, challenges[0], challenges[1]);

        ParkingBleManager.getInstance().send(vin, challengeRequest, new WriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] data) {

                // Inside the anonymous callback, this is the WriteCallback, so it becomes the log
                // tag.
                LogUtils.i(this, "rpa challenge answer success, " + ByteTools.hexBytes2String(data)
                        + ", use time: " + (System.currentTimeMillis() - answerTime));
            }

            @Override
            public void onWriteFailure(WriteError error) {
                LogUtils.i(this, "rpa challenge answer failure, " + error.getDescription());
            }
        }, null);

    }
}
