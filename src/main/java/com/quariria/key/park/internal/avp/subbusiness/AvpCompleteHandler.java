/*
 * Follows the end of a parking run, using the internal state and each vehicle status report. It
 * raises callbacks as the run moves from active to complete, then to standby, and finally to
 * parking end. getCompleteResponse turns the door, lock, bonnet, trunk, window, sunroof and power
 * fields into a list of warning numbers and an OK or warning code. lastCompleteCode limits the
 * active-to-complete callback to one firing until reset.
 */
package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.avp.state.AvpInternalState;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;
import com.quariria.key.park.internal.avp.subbusiness.constant.AvpStatus;

import java.util.ArrayList;
import java.util.List;

public class AvpCompleteHandler {

    /**
     * This is only ever set to OK. Once set, onActiveToComplete does not fire again until reset.
     */
    private int lastCompleteCode = -1;

    public void reset() {
        lastCompleteCode = -1;
    }

    public void processComplete(int avpState, AvpVehicleStatus vehicleStatus, Callback callback) {
        if (avpState == AvpInternalState.AVP_STATE_ACTIVE) {
            // The move from active to complete counts only when AVP_DrvReq is also 17.
            if (vehicleStatus.Avp_St == AvpStatus.COMPLETED) {
                LogUtils.i(this, "车端状态从active跳转到complete");
                int code = -1;
                if (vehicleStatus.AVP_DrvReq == 17) {
                    code = QuaririaAvpErrorCode.OK;
                    if (code != lastCompleteCode) {
                        lastCompleteCode = code;
                        callback.onActiveToComplete();
                    }
                }
            }
        }
        if (avpState == AvpInternalState.AVP_STATE_COMPLETE) {
            if (vehicleStatus.Avp_St == AvpStatus.STANDBY) {
                // This is not deduplicated, so it fires on every report in the COMPLETE state
                // while the vehicle shows STANDBY.
                callback.onCompleteToStandby();
            }
        }
        if (avpState == AvpInternalState.AVP_STATE_COMPLETE_TO_STANDBY) {
            // drvReq 15 ends parking and returns early. This skips the power-off check below, so
            // onParkingEnd fires only once for this report.
            if (vehicleStatus.AVP_DrvReq == 15) {
                AvpResponse response = getCompleteResponse(vehicleStatus);
                callback.onParkingEnd(response);
                return;
            }
        }

        //已经进入过complete 又没收到退命令

        if ((avpState == AvpInternalState.AVP_STATE_COMPLETE || avpState == AvpInternalState.AVP_STATE_COMPLETE_TO_STANDBY) && vehicleStatus.powerStatus == 0) {
            // 没有收到车端退命令，返回规定的结果
            LogUtils.i(this, "not receive communication complete signal, now power status is off state");
            // Fires on every report while power is off in either complete state, so repeated
            // reports give repeated onParkingEnd calls. Because power is off, warning 7 never
            // appears in this path.
            callback.onParkingEnd(getCompleteResponse(vehicleStatus));
        }
    }

    /**
     * Each raised flag adds a warning number in a fixed order: door 1, lock 2, bonnet 3, trunk 4,
     * window 5, sunroof 6, power 7. An empty list gives OK; any entry gives the warning code.
     */
    private AvpResponse getCompleteResponse(AvpVehicleStatus vehicleStatus) {
        int powerWarning = 0;
        int doorWarning = 0;
        int bonetWarning = 0;
        int trunkWarning = 0;
        int windowStatus = 0;
        int sunRoofStatus = 0;
        int lockWarning = 0;

        if (vehicleStatus.powerStatus != 0) {
            powerWarning = 1;
        }

        // A non-zero value in any one of the four door fields raises the door warning.
        if (vehicleStatus.rrDoorStatus != 0 || vehicleStatus.rlDoorStatus != 0 || vehicleStatus.passengerDoorStatus != 0 || vehicleStatus.driverDoorStatus != 0) {
            doorWarning = 1;
        }

        if (vehicleStatus.bonnetStatus != 0) {
            bonetWarning = 1;
        }

        if (vehicleStatus.trunkStatus != 0) {
            trunkWarning = 1;
        }

        if (vehicleStatus.sunRoofStatus != 0) {
            sunRoofStatus = 1;
        }

        // Windows and locks count as fine only when every field is 1, whereas the other fields
        // count as fine at 0. For example, one window reporting 0 adds warning 5.
        if (vehicleStatus.rrWindowStatus != 1 || vehicleStatus.rlWindowStatus != 1 || vehicleStatus.flWindowStatus != 1 || vehicleStatus.frWindowStatus != 1) {
            windowStatus = 1;
        }
        if (vehicleStatus.passengerLockStatus != 1 || vehicleStatus.driverDoorLockStatus != 1) {
            lockWarning = 1;
        }

        AvpResponse response = new AvpResponse();

        // Example: an open driver door with power on gives [1, 7] and the warning code.
        List<Integer> warningList = new ArrayList<>(5);
        if (doorWarning != 0) {
            warningList.add(1);
        }
        if (lockWarning != 0) {
            warningList.add(2);
        }
        if (bonetWarning != 0) {
            warningList.add(3);
        }
        if (trunkWarning != 0) {
            warningList.add(4);
        }
        if (windowStatus != 0) {
            warningList.add(5);
        }
        if (sunRoofStatus != 0) {
            warningList.add(6);
        }
        if (powerWarning != 0) {
            warningList.add(7);
        }

        int code = warningList.size() == 0 ? QuaririaAvpErrorCode.OK : QuaririaAvpErrorCode.AVP_COMPLETE_NEED_WARNING;
        response.setCode(code);
        response.setWarningLists(warningList);
        return response;
    }

    public interface Callback {
        void onActiveToComplete();

        void onCompleteToStandby();

        void onParkingEnd(AvpResponse response);
    }
}
