/*
 * Reports the end of a park-in from vehicle status frames. When a frame's apaStatus is 4, it
 * reports completion and arms a single 10-second timer. If a frame with bcmKeyStatus 0 arrives
 * first, the timer is cancelled and warnings are reported at once from that frame. If the timer
 * fires first, warnings are built from the last frame stored by processComplete. The callback and
 * last frame are shared with the timer thread.
 */
package com.quariria.key.park.internal.rpa.parkin.complete;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarningCode;
import com.quariria.key.park.internal.rpa.business.receiver.parser.ParseVehicleStatus;
import com.quariria.key.park.internal.rpa.parkin.complete.callback.RpaParkingInCompleteCallback;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatus;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatusParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RpaParkingInComplete {

    /**
     * Replaced on every processComplete call; the timeout path reports to whichever callback was
     * passed last.
     */
    private RpaParkingInCompleteCallback completeCallback;
    /**
     * A later call overwrites this, so a pending timeout reports warnings for the newest frame,
     * not the one that armed it.
     */
    private byte[] lastVehicleInfo;
    /**
     * Non-null while a timeout is pending.
     */
    private Timer mTimer;

    private void startTimeOutTimer() {
        // Repeated completion frames do not restart the window: the 10 s counts from the first
        // frame with apaStatus 4 after the timer was last cleared.
        if (mTimer == null) {
            LogUtils.i(this, "enter start parking in complete time out");
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onReceiveTimeOut();
                }
            }, 10000L);
        }
    }


    /**
     * Runs on the Timer's own thread. Clearing mTimer lets a later completion frame arm a new
     * timer.
     */
    private void onReceiveTimeOut() {
        LogUtils.i(this, "enter receive parking in complete time out");
        if (completeCallback != null) {
            completeCallback.onParkInCompleteWarning(getWarnings(lastVehicleInfo));
        }
        mTimer = null;
    }

    /**
     * Nulling after cancel lets a later completion frame schedule a fresh timeout.
     */
    private void removeTimeOut() {
        LogUtils.i(this, "enter remove parking in complete time out");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Both checks run on the same frame. A frame with apaStatus 4 and bcmKeyStatus 0 reports
     * completion, arms the timer, cancels it at once and reports warnings. The callback must be
     * non-null, because it is invoked directly.
     */
    public void processComplete(byte[] vehicleInfo, RpaParkingInCompleteCallback callback) {
        this.completeCallback = callback;
        this.lastVehicleInfo = vehicleInfo;
        RpaVehicleStatus rpaVehicleStatus = RpaVehicleStatusParser.getVehicleStatus(vehicleInfo);
        boolean isApaSuccess = rpaVehicleStatus.apaStatus == 4;
        boolean isPowerOff = rpaVehicleStatus.bcmKeyStatus == 0;
        if (isApaSuccess) {
            callback.onParkInComplete();
            startTimeOutTimer();
        }
        // Cancelling the timeout first keeps the same warnings from being reported again when the
        // timer fires.
        if (isPowerOff) {
            LogUtils.i(this, "enter parking in power off");
            removeTimeOut();
            callback.onParkInCompleteWarning(getWarnings(vehicleInfo));
        }
    }

    /**
     * Adds one warning per failed check, in this fixed order, and returns an empty list when every
     * check passes. For example, an open door and an open window give [DOOR_UNCLOSED,
     * WINDOW_UNCLOSED].
     */
    private List<QuaririaParkInWarning> getWarnings(byte[] status) {
        ParseVehicleStatus parseVehicleStatus = new ParseVehicleStatus(status);
        List<QuaririaParkInWarning> listWarning = new ArrayList<>(1);
        if(!parseVehicleStatus.isPowerClosed()) {
            listWarning.add(new QuaririaParkInWarning(QuaririaParkInWarningCode.QUARIRIA_PARK_IN_WARNING_POWER_NOT_OFF));
        }
        if(!parseVehicleStatus.isDoorClosed()) {
            listWarning.add(new QuaririaParkInWarning(QuaririaParkInWarningCode.QUARIRIA_PARK_IN_WARNING_DOOR_UNCLOSED));
        }
        if(!parseVehicleStatus.isTrunkClosed()) {
            listWarning.add(new QuaririaParkInWarning(QuaririaParkInWarningCode.QUARIRIA_PARK_IN_WARNING_TRUNK_UNLOCK));
        }
        if(!parseVehicleStatus.isHoodClosed()) {
            listWarning.add(new QuaririaParkInWarning(QuaririaParkInWarningCode.QUARIRIA_PARK_IN_WARNING_HOOD_UNCLOSED));
        }
        if(!parseVehicleStatus.isDoorLocked()) {
            listWarning.add(new QuaririaParkInWarning(QuaririaParkInWarningCode.QUARIRIA_PARK_IN_WARNING_DOOR_UNLOCK));
        }
        if(!parseVehicleStatus.isWindowClosed()) {
            listWarning.add(new QuaririaParkInWarning(QuaririaParkInWarningCode.QUARIRIA_PARK_IN_WARNING_WINDOW_UNCLOSED));
        }
        if(!parseVehicleStatus.isSunroofClosed()) {
            listWarning.add(new QuaririaParkInWarning(QuaririaParkInWarningCode.QUARIRIA_PARK_IN_WARNING_SUNROOF_UNCLOSED));
        }
        return listWarning;
    }

}
