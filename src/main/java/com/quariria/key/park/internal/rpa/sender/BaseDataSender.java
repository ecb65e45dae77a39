/*
 * Holds the parking state that is packed into outgoing park data sync requests and challenge
 * replies. Subclasses and callers set the state through public fields and setters. getSyncRequest
 * copies that state into a new request, adding the battery level, an optional alternating
 * heartbeat value and a rolling message counter. getChallengerRequest builds challenge replies
 * with its own separate counter. Each build call advances its counter, so every call produces the
 * next sequence number.
 */
package com.quariria.key.park.internal.rpa.sender;

import com.quariria.key.ble.bean.send.BleChallengeRequest;
import com.quariria.key.ble.bean.send.BleParkDataSyncRequest;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.util.SystemUtil;

import java.util.List;

public class BaseDataSender {

    /**
     * Implemented by an owner that wants to receive a list of exceptions through
     * onSendAbnormalStop. The instance is attached through the public sendDataCallback field.
     */
    public interface SendDataCallback {
        void onSendAbnormalStop(List<QuaririaException> abnormalExceptions);
    }

    public int rpaFailureReason, direction;

    public int cancelBtnStatus = 0;
    public int cancelBtnStatusValid = 0;
    public int rpaBtnStatus = 0;
    public int rpaBtnStatusValid = 0;
    public int initGestureStatus = 0;
    public int rpaCheckRequest = 0;
    public int rpaDeviceStatus;

    /**
     * Alternates between 0 and 1 each time it is placed in a request.
     */
    private byte beatHeart = 0;

    /**
     * Rolling sequence number for sync requests, kept in the range 0 to 15 by getParkingMsgCount.
     */
    public int msgCounter = 0;
    public int challengeMsgCounter = 0;
    public int challengeResponse = 0;

    public BleParkDataSyncRequest lastRequest;
    //挑战指令包
    public BleChallengeRequest lastChallengeRequest;

    /**
     * When false, getSyncRequest does not set the heartbeat, and the heartbeat value does not
     * change.
     */
    private boolean needSendBeatHeart = false;

    public SendDataCallback sendDataCallback;

    public void setRpaCheckRequest(int rpaCheckRequest) {
        this.rpaCheckRequest = rpaCheckRequest;
    }

    public int getRpaCheckRequest() {
        return rpaCheckRequest;
    }

    public void setRpaDeviceStatus(int rpaDeviceStatus) {
        this.rpaDeviceStatus = rpaDeviceStatus;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setRpaFailureReason(int rpaFailureReason) {
        this.rpaFailureReason = rpaFailureReason;
    }

    public void setCancelBtnStatus(int cancelBtnStatus) {
        this.cancelBtnStatus = cancelBtnStatus;
    }

    public void setCancelBtnStatusValid(int cancelBtnStatusValid) {
        this.cancelBtnStatusValid = cancelBtnStatusValid;
    }

    public int getRpaBtnStatus() {
        return rpaBtnStatus;
    }

    public void setRpaBtnStatus(int rpaBtnStatus) {
        this.rpaBtnStatus = rpaBtnStatus;
    }

    public int getRpaBtnStatusValid() {
        return rpaBtnStatusValid;
    }

    public void setRpaBtnStatusValid(int rpaBtnStatusValid) {
        this.rpaBtnStatusValid = rpaBtnStatusValid;
    }

    public void setInitGestureStatus(int initGestureStatus) {
        this.initGestureStatus = initGestureStatus;
    }

    public int getChallengeResponse() {
        return challengeResponse;
    }

    public void setChallengeResponse(int challengeResponse) {
        this.challengeResponse = challengeResponse;
    }

    public boolean isNeedSendBeatHeart() {
        return needSendBeatHeart;
    }

    public void setNeedSendBeatHeart(boolean needSendBeatHeart) {
        this.needSendBeatHeart = needSendBeatHeart;
    }

    /**
     * Returns the current value and then increments it. At 15 it returns 15 and stores 16, and the
     * next call resets to 0 and returns 0, so the sequence is 0 to 15 and repeats. A negative
     * value is also reset to 0.
     */
    private int getParkingMsgCount() {
        if (msgCounter > 15 || msgCounter < 0) {
            msgCounter = 0;
        }
        return msgCounter++;
    }

    public int getBatteryCapacity() {
        return SystemUtil.getBatteryCapacity(InitBusiness.getContext());
    }

    /**
     * Returns the value before flipping it, so successive heartbeat-carrying requests carry 0, 1,
     * 0, 1.
     */
    private byte getAndChangeBeatHeart() {
        byte localBeatHeart = beatHeart;
        beatHeart = 0 == beatHeart ? (byte) 1 : 0;
        return localBeatHeart;
    }

    /**
     * Takes a snapshot of the current fields into a new request. The battery level is read again
     * on each call. Every call uses up one counter value, and one heartbeat value when heartbeats
     * are enabled, so a request built and then not sent still advances the sequence.
     */
    public BleParkDataSyncRequest getSyncRequest() {
        BleParkDataSyncRequest request = new BleParkDataSyncRequest();
        request.setRpaCheckRequest(rpaCheckRequest);
        request.setRpaDeviceStatus(rpaDeviceStatus);
        request.setCancelBtnStatus(cancelBtnStatus);
        request.setCancelBtnStatusValid(cancelBtnStatusValid);
        request.setRpaBtnStatus(rpaBtnStatus);
        request.setRpaBtnStatusValid(rpaBtnStatusValid);
        request.setInitGestureStatus(initGestureStatus);
        request.setBatteryCapacity(getBatteryCapacity());
        request.setDirection(direction);
        request.setRpaFailureReason(rpaFailureReason);
        if (isNeedSendBeatHeart()) {
            request.setBeatHeart(getAndChangeBeatHeart());
        }
        // The counter is taken last, after all state fields are copied.
        request.setMsgCounter(getParkingMsgCount());
        return request;
    }

    /**
     * A separate counter with the same 0 to 15 wrap as getParkingMsgCount, so challenge replies
     * and sync requests are numbered independently.
     */
    private int getChallengeMsgCount() {
        if (challengeMsgCounter > 15 || challengeMsgCounter < 0) {
            challengeMsgCounter = 0;
        }
        return challengeMsgCounter++;
    }

    /**
     * The message id and serial code given by the caller are copied into the reply unchanged, and
     * challengeResponse is narrowed to a byte.
     */
    public BleChallengeRequest getChallengerRequest(byte responseMsgId, short answerSerialCode) {
        BleChallengeRequest bleChallengerRequest = new BleChallengeRequest();
        bleChallengerRequest.setMsgCounter((byte) getChallengeMsgCount());
        bleChallengerRequest.setRpaResponse((byte) getChallengeResponse());
        bleChallengerRequest.setAnswerMsgId(responseMsgId);
        bleChallengerRequest.setAnswerSerialCode(answerSerialCode);
        return bleChallengerRequest;
    }

}
