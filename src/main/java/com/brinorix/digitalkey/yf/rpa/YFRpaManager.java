/*
 * Runs a remote-parking session with a vehicle over the current key protocol, as a single shared
 * instance. init stores the vehicle, activity and listener, builds a fresh RpaSendData and starts
 * a timer that sends that data every 200 ms on the UI thread. Vehicle frames arrive through
 * didReceiveDataFromPeripheral, which runs the self-checks or the status checks and may stop the
 * timer or cancel. The public setters only change rpaSendData, and the next periodic send carries
 * the change. Challenge frames from the vehicle are answered at once by didChallengeData.
 */
package com.brinorix.digitalkey.yf.rpa;

import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;

import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.DigitalKeyService;
import com.brinorix.digitalkey.yf.YFIcceProtocol;
import com.brinorix.icce.ble.actions.RpaChallengeAction;

import java.util.Timer;
import java.util.TimerTask;

public class YFRpaManager {
    /**
     * Incremented on every send, and only its value modulo 15 is written into rpaSendData; init
     * resets it to zero.
     */
    private int messageCount = 0; //信息计数
    /**
     * Incremented before each challenge reply, so the first reply carries 1; its low byte goes
     * into frame byte 6.
     */
    private int challengeCount = 0; //挑战计数
    private RpaSendData rpaSendData;
    private OnRpaParkListener onRpaParkListener;
    private String vehicleId;
    /**
     * While true, a frame with a non-zero function indicator runs checkSelf instead of the status
     * checks; checkSelf clears it and sets it again on most failed checks, so the checks repeat on
     * later frames.
     */
    public boolean isNeedCheck = true;

    /**
     * Result values passed as the second argument of onParkCheckCallback: 0 for a passed check, 1
     * for a failed one.
     */
    public int checkSuccess = 0;
    public int checkFail = 1;

    /**
     * Latest vehicle frame, null until the first one arrives; checkSelf and checkBySBM read it.
     */
    public RpaReceiveData receiveData;

    private Activity context;
    //车休眠定时器
    private java.util.Timer mCarRestTimer = null;
    private TimerTask mCarRestTask = null;
    /**
     * Read by the timer task before each send; stopCarRestTimer sets it before cancelling, and
     * startCarRestTimer clears it.
     */
    public boolean mCarRestTaskCanceled;

    private YFRpaManager() {

    }

    /**
     * Must run before any other method, since context, rpaSendData and the listener are used
     * without null checks.
     */
    public void init(String vehicleId, Activity context, OnRpaParkListener onRpaParkListener) {
        this.context = context;
        this.onRpaParkListener = onRpaParkListener;
        this.vehicleId = vehicleId;
        messageCount = 0;
        challengeCount = 0;
        rpaSendData = new RpaSendData();
        rpaSendData.init();

        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int bat = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);//当前电池电量
        rpaSendData.setmPhoneBatt(bat);

        //启动定时器，每200毫秒发送一次泊车数据
        restartCarRestTimer();
    }


    /**
     * Builds an 8-byte reply in which only bytes 0, 6 and 7 are filled. For example, data 0x12,
     * 0x34 and a count of 1 give byte 0 = 0x26 and byte 6 = 0x01.
     */
    public void didChallengeData(byte[] data) {
        challengeCount += 1;
        byte[] frame = {0, 0, 0, 0, 0, 0, 0, 0};
        frame[0] = (byte) ((data[0] ^ data[1]) & 0xff);
        frame[6] = (byte) (challengeCount & 0xff);
        // The sum of bytes 0 to 6 is XORed with 0xFF: 0x26 + 0x01 = 0x27, and 0x27 ^ 0xFF = 0xD8.
        frame[7] = (byte) ((frame[0] + frame[1] + frame[2] + frame[3] + frame[4] + frame[5] + frame[6]) ^ 0xff);

        ((YFIcceProtocol) DigitalKeyService.getInstance().getCurKeyProtocol())
                .sendAction(vehicleId,
                        new RpaChallengeAction(
                                frame
                        ));

    }


    /**
     * 收到车端发送的泊车数据
     */
    public void didReceiveDataFromPeripheral(RpaReceiveData data) {
        // Fires only on the change into request 14 while remote parking is enabled, so the
        // listener is not called again for repeated frames; receiveData is null before the first
        // frame, and otherwise it is still the previous frame at this point.
        if (data.getApaDrvReq() == 14 && data.getRemoteParkingEnable() == 1 && (receiveData == null || data.getApaDrvReq() != receiveData.getApaDrvReq())) {
            onRpaParkListener.enableSetParkOutDirection();
        }
        receiveData = data;
        // Runs checkSelf when the frame shows an active function and the checks are still pending;
        // otherwise the status checks decide whether to go on or cancel.
        if (data.getActFuncInd() != 0 && isNeedCheck) {
            checkSelf();

        } else {
            if (checkBySBM()) {
                // Status 4 ends the periodic sends. Only request 14 reports a finished park-out.
                if (receiveData.getApaStatus() == 4) {
                    stopCarRestTimer();
                    if (data.getApaDrvReq() == 14) {
                        onRpaParkListener.onParkOutComplete();
                    }
                }
            } else {

                // Sends one cancel frame at once and stops the timer.
                cancelPark();
            }
        }
    }


    /**
     * Called by the timer on the UI thread and directly by cancelPark.
     */
    private void sendRpaAction() {
        LogUtils.e("sendRpaAction");
        byte[] sendData = rpaSendData.parseSendData();
        messageCount += 1;
        // The counter is set after parseSendData, so each frame carries the previous count: the
        // send after init carries 0, the next carries 1, and it wraps after 14.
        rpaSendData.setMessageCounter(messageCount % 15);// 发送次数

        ((YFIcceProtocol) DigitalKeyService.getInstance().getCurKeyProtocol())
                .sendRpaAction(vehicleId, sendData);
    }


    // 选择泊出方向
    public void setParkOutDirection(int direction) {
        rpaSendData.setSbm_rpaDirectionSel(direction);
    }


    // 退出泊车
    public void cancelPark() {
        // The battery level is read again so the cancel frame carries the current value. The frame
        // is sent directly rather than left for the timer, which is stopped right after.
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int bat = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        rpaSendData.setSbm_rpaCancelBtnSt(1);
        rpaSendData.setSbm_rpaCancelBtnStVD(1);
        rpaSendData.setmPhoneBatt(bat);
        sendRpaAction();

        stopCarRestTimer();
    }


    // 开始泊出,暂停泊出,
    public void startOrPauseParkOut(boolean isStart) {
        // Only changes the outgoing fields; the next timer tick sends them.
        rpaSendData.setSbm_rpaDeviceSt(2);    //RPA设备状态
        rpaSendData.setSbm_initGestureSt(1);    //初始的手势姿态

        rpaSendData.setSbm_rpaBtnStVD(1);
        rpaSendData.setSbm_rpaBtnSt(isStart ? 1 : 0);
    }

    /**
     * Returns false only when status is 2 and the request is 8, 9, 11, 21 or 26, reporting check
     * 100 as failed.
     */
    private boolean checkBySBM() {
        if (receiveData.getApaStatus() == 2) {
            int cause = receiveData.getApaDrvReq();
            // Request 27 sets the cancel fields but still returns true, so the cancel goes out
            // with the next periodic send.
            if (cause == 27) {
                // 退出泊车
                rpaSendData.setSbm_rpaCancelBtnSt(1);
                rpaSendData.setSbm_rpaCancelBtnStVD(1);
            }
            if (cause == 8 || cause == 9 || cause == 11 || cause == 21 || cause == 26) {
                onRpaParkListener.onParkCheckCallback(100, checkFail);
                return false;
            }
        }
        return true;
    }

    /**
     * Reports all six checks, codes 100 to 105, each as success or failure on every run.
     */
    private void checkSelf() {
        isNeedCheck = false;
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int bat = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (receiveData.getFontLeftDoorStatus() == 0 || receiveData.getFontRightDoorStatus() == 0 || receiveData.getRearLeftDoorStatus() == 0 || receiveData.getRearRightDoorStatus() == 0 || receiveData.getTailgateDoorStatus() == 0) {
            onRpaParkListener.onParkCheckCallback(100, checkFail);
            isNeedCheck = true;
        } else {
            onRpaParkListener.onParkCheckCallback(100, checkSuccess);
        }

        if (receiveData.getGearLevel() == 4 || receiveData.getSysStatus() == 1) {
            onRpaParkListener.onParkCheckCallback(101, checkFail);
            isNeedCheck = true;
        } else {
            onRpaParkListener.onParkCheckCallback(101, checkSuccess);
        }

        // A battery level of 15 or below is reported as a failure.
        if (bat <= 15) {
            onRpaParkListener.onParkCheckCallback(102, checkFail);
            isNeedCheck = true;
        } else {
            onRpaParkListener.onParkCheckCallback(102, checkSuccess);
        }

        if (receiveData.getGunStatus() == 0) {
            onRpaParkListener.onParkCheckCallback(103, checkFail);
            isNeedCheck = true;
        } else {
            onRpaParkListener.onParkCheckCallback(103, checkSuccess);
        }

        // A failure here does not set isNeedCheck again, so on its own it does not cause the
        // checks to repeat.
        if (receiveData.getRpa_key_position_status() == 2) {
            onRpaParkListener.onParkCheckCallback(104, checkFail);
        } else {
            onRpaParkListener.onParkCheckCallback(104, checkSuccess);
        }
        if (receiveData.getFrontCameraStatus() == 0 || receiveData.getLeftCameraStatus() == 0 || receiveData.getRightCameraStatus() == 0 || receiveData.getRearCameraStatus() == 0) {
            onRpaParkListener.onParkCheckCallback(105, checkFail);
            isNeedCheck = true;
        } else {
            onRpaParkListener.onParkCheckCallback(105, checkSuccess);
        }
    }


    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    public static class Holder {
        private final static YFRpaManager instance = new YFRpaManager();

        private Holder() {
        }
    }


    public static YFRpaManager getInstance() {
        return Holder.instance;
    }

    public void enableParkIn() {
    }


    //启动车休眠定时器
    public void startCarRestTimer() {
        // A cancelled Timer cannot schedule new tasks, so stopCarRestTimer discards it and a new
        // one is created here.
        if (null == mCarRestTimer) {
            mCarRestTimer = new Timer();
        } else {
            mCarRestTimer.purge();
        }
        mCarRestTaskCanceled = false;
        // The flag is checked on the timer thread before posting, and the send itself runs on the
        // UI thread.
        mCarRestTask = new TimerTask() {
            @Override
            public void run() {

                if (!mCarRestTaskCanceled) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendRpaAction();
                        }
                    });
                }
            }
        };
        try {
            // Zero delay means the first send happens right away, followed by one every 200 ms.
            mCarRestTimer.schedule(mCarRestTask, 0, 200);
        } catch (Exception e) {
            LogUtils.exception(YFRpaManager.class.getSimpleName(), "startCarRestTimer", e);
        }
    }

    //关闭车休眠定时器
    public void stopCarRestTimer() {
        // The flag makes repeated calls do nothing, and a call made before any timer start does
        // nothing either.
        if (!mCarRestTaskCanceled) {
            if (mCarRestTask != null) {
                mCarRestTaskCanceled = true;
                mCarRestTask.cancel();
                mCarRestTask = null;
                if (mCarRestTimer != null) {
                    mCarRestTimer.cancel();
                    mCarRestTimer = null;
                }
            }
        }
    }

    //重新启动车休眠定时器
    public void restartCarRestTimer() {
        // Stopping first cancels any running task before a new one is scheduled.
        stopCarRestTimer();
        startCarRestTimer();
    }

}
