/*
 * Evaluates each parking status frame to decide whether the self-check passed, must stop, or
 * failed, and reports the outcome through a Callback. executeCheck stores the callback, decodes
 * the frame into flags, and then processResult chooses a code. lastFailCode and lastPassedCode
 * persist across calls, so a code that has already been reported is not sent again. A failure
 * starts a main-thread timeout that calls onStop(10042) unless a later frame clears it; the
 * timeout relies on the callback that executeCheck has already stored.
 */
package com.quariria.key.park.internal.rpa.check;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatus;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatusParser;
import com.quariria.key.util.SystemUtil;

import java.util.ArrayList;

public class RpaChecker {

    /**
     * 设置2分钟的自检故障超时,MILLISECONDS
     * {@link #startSelfCheckTimeOut(long)}
     */
    private static final long TWO_MINUTE_TIMEOUT = 1000 * 60 * 2 + 2000L;

    /**
     * 设置30秒钟的自检故障超时
     */
    private static final long NORMAL_TIMEOUT = 30 * 1000L + 2000;

    /**
     * 挡位非P档或电子驻车未正确应用 , 默认为false
     */
    private boolean gearPAndEpbApplied = false;
    /**
     * 车门没有关闭 , 默认为false
     */
    private boolean doorNotClose = false;
    /**
     * 行李箱没有关 , 默认为false
     */
    private boolean trunkNotClose = false;

    /**
     * 车与手机之间的最小距离，至少为3米 , 默认为false
     */
    private boolean rangeAtLeastThreeMetre = false;

    /**
     * 车与手机之间的距离太近 , 默认为false
     */
    private boolean mobileRangeToClose = false;

    /**
     * 车与手机之间的距离太远 , 默认为false
     */
    private boolean mobileRangeToFar = false;

    /**
     * 车辆充电接口保护锁未解锁 , 默认为false
     */
    private boolean chargPlugLocked = false;

    private boolean selfCheckPassed = false;

    private int apaStatus = 0;

    private int apaDriverRequest = 0;
    private int lastFailCode = -1;
    private int lastPassedCode = -1;
    private Callback checkCallback;

    private Handler handler;
    private static final int MSG_SELF_CHECK_TIME_OUT = 1005;

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what == MSG_SELF_CHECK_TIME_OUT) {
                        checkCallback.onStop(10042);
                    }
                    return false;
                }
            });

        }
        return handler;
    }


    /**
     * 移除自检失败的超时 , 在自动挪车停止,重新开始或者自动挪车结束时,请调用该方法
     */
    public void reset() {
        // Only the pending timeout is removed; lastFailCode and lastPassedCode keep their values.
        removeSelfCheckTimeOut();
    }

    private void startSelfCheckTimeOut(long delayMillis) {
        LogUtils.i(this, "开始了自检失败的超时，超时时间为：" + String.valueOf(delayMillis));
        // Clearing first keeps at most one timeout pending, so a new failure restarts the
        // countdown instead of adding another.
        removeSelfCheckTimeOut();
        getHandler().sendEmptyMessageDelayed(MSG_SELF_CHECK_TIME_OUT, delayMillis);
    }

    private void removeSelfCheckTimeOut() {
        if (getHandler().hasMessages(MSG_SELF_CHECK_TIME_OUT)) {
            LogUtils.i(this, "移除了自检失败的超时");
            getHandler().removeMessages(MSG_SELF_CHECK_TIME_OUT);
        }
    }

    public void executeCheck(RpaVehicleStatus status, byte[] data, Callback callback) {
        checkCallback = callback;
        parseVehicleInfo(status, data);
        processResult();
    }

    private void parseApaStatus(byte[] data) {
        // Bits 4–6 of byte 7; the range checks act only when this is 2.
        apaStatus = data[7] >> 4 & 0x07;
    }

    /**
     * 挡位为非P档 , 应急制动器未正确应用(APA工作中) , 行车开启，并且APA退出，并且APA:P档后车轮未锁定
     *
     * @param status 车辆状态信息
     */
    private void parseGearPAndEpb(RpaVehicleStatus status) {
        // The flag ends false only in P gear with epbSysStatus 1 and PAS_APADrvReq 3; any other
        // combination sets it, and it then yields failure 10005.
        if (status.isPGear()) {
            if (status.epbSysStatus == 1) {
                gearPAndEpbApplied = (status.PAS_APADrvReq == 3);
            } else {
                gearPAndEpbApplied = true;
            }
        } else {
            gearPAndEpbApplied = true;
        }

    }

    public void parseAllDoorStatus(byte[] data) {

        byte doorByte = data[1];
        // Bits 2–5 are the four doors: 0x08 shifts to 2, so a door counts as open. Bit 0 is the
        // trunk.
        doorNotClose = ((doorByte >> 2) & 0x0F) != 0;
        trunkNotClose = (doorByte & 0x01) == 1;

    }

    /**
     * APA工作中时，根据车与手机之间的距离状态判断距离是否过近或过远
     * APA工作中但【车与手机之间的最小距离至少为3m】
     */
    private void parseMobileRange(byte[] data) {
        // Range value 1 means too close and 3 too far; both are ignored when the driver request is
        // 11.
        rangeAtLeastThreeMetre = apaDriverRequest == 8 && apaStatus == 2;
        byte temp = data[0];
        int mobileRange = (temp >> 6) & 3;
        mobileRangeToClose = (mobileRange == 1 && apaStatus == 2 && apaDriverRequest != 11);
        mobileRangeToFar = (mobileRange == 3 && apaStatus == 2 && apaDriverRequest != 11);

    }

    private void parseChargingPlugStatus(byte[] data) {
        // Only a two-bit value of exactly 1 counts as locked, and a driver request of 11
        // suppresses it.
        chargPlugLocked = (data[3] & 0x03) == 1 && apaDriverRequest != 11;
    }

    private void parseVehicleInfo(RpaVehicleStatus status, byte[] data) {

        // These are the low five bits of byte 9, parsed first because the range and plug parsers
        // read them; data needs at least ten bytes.
        apaDriverRequest = data[9] & 0x1F;

        parseApaStatus(data);
        parseGearPAndEpb(status);
        parseAllDoorStatus(data);
        parseMobileRange(data);
        parseChargingPlugStatus(data);
        // isParkCheckPassed decodes data itself and does not use the status argument.
        selfCheckPassed = isParkCheckPassed(data);
    }

    private void processResult() {
        int code = getStopErrorCode();
        // A stop code is reported only when it differs from lastFailCode, and it returns before
        // the failure checks, so it takes precedence.
        if (code != -1 && code != lastFailCode) {
            LogUtils.i(this, "receive check stop exception, the error code is " + code);
            lastFailCode = code;
            checkCallback.onStop(code);
            return;
        }
        // Driver request 11 maps to stop code 10006 under the same once-only rule.
        if (apaDriverRequest == 11) {
            code = 10006;
        }
        if (code != -1 && code != lastFailCode) {
            LogUtils.i(this, "receive check stop exception, the error code is " + code);
            lastFailCode = code;
            checkCallback.onStop(code);
            return;
        }
        int failCode = getFailErrorCode();
        if (failCode == -1) {
            lastFailCode = -1;
        }
        // 自检失败时开始超时计时
        if (failCode != -1 && failCode != lastFailCode) {
            lastPassedCode = -1;
            lastFailCode = failCode;
            LogUtils.i(this, "receive check fail exception, the error code is " + failCode);
            boolean isTwoMinute = needMinuteTwoMinFailed(lastFailCode);
            startSelfCheckTimeOut(isTwoMinute ? TWO_MINUTE_TIMEOUT : NORMAL_TIMEOUT);
            checkCallback.onResult(lastFailCode);
            return;
        }
        // Here lastFailCode holds the same failure already reported, so the timer keeps running
        // and nothing is sent.
        if (lastFailCode != -1) {

            return;
        }
        removeSelfCheckTimeOut();
        // A pass needs remoteParkingEnable 1 and PAS_APADrvReq 9; losing it clears lastPassedCode.
        int finalCode = selfCheckPassed ? 0 : -1;
        if (finalCode == -1) {
            lastPassedCode = -1;
        }
        //自检成功的消息只会发射一次
        if (finalCode != -1 && finalCode != lastPassedCode) {
            lastPassedCode = finalCode;
            LogUtils.i(this, "===自检成功===");
            checkCallback.onResult(0);
        }
    }


    /**
     * 返回自检正在进行中的停止消息返回码（晚点再返回自检结果）
     *
     * @return 返回值
     */
    private int getStopErrorCode() {

        // A battery level at or below 10 wins over a locked charging plug.
        if (SystemUtil.getBatteryCapacity(InitBusiness.getContext()) <= 10) {
            return 10012;
        } else if (chargPlugLocked) {
            return 10013;
        } else {
            return -1;
        }

    }

    /**
     * 返回自检失败的返回码 (需要立刻返回结果)
     *
     * @return 返回具体的返回码
     */
    private int getFailErrorCode() {
        new ArrayList<Integer>(1);

        // Checked in priority order, so with a door and the trunk both open only 10007 is
        // returned.
        if (doorNotClose) {
            return 10007;
        } else if (trunkNotClose) {
            return 10008;
        } else if (mobileRangeToClose) {
            return 10010;
        } else if (mobileRangeToFar) {
            return 10011;
        } else if (rangeAtLeastThreeMetre) {
            return 10009;
        } else if (gearPAndEpbApplied) {
            return 10005;
        } else {
            return -1;
        }
    }

    public boolean isParkCheckPassed(byte[] data) {
        RpaVehicleStatus status = RpaVehicleStatusParser.getVehicleStatus(data);
        return status.remoteParkingEnable == 1 && status.PAS_APADrvReq == 9;
    }

    private boolean needMinuteTwoMinFailed(int failCode) {
        return failCode == 10008
                || failCode == 10007
                || failCode == 10009
                || failCode == 10010
                || failCode == 10011
                || failCode == 10036;
    }


    public interface Callback {
        void onStop(int failCode);

        void onResult(int resultCode);
    }
}
