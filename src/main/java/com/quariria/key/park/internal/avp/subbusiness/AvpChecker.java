/*
 * Turns each vehicle status report into at most one result code and passes it to a callback,
 * suppressing repeats. lastCode holds the last code delivered, and a code is delivered only when
 * it differs from lastCode. A report that maps to no code clears lastCode, so the same code can be
 * reported again later. Both processPathMatch overloads share this state; the second one takes a
 * target value that decides when the success code is chosen. reset restores the initial state.
 */
package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;

public class AvpChecker {

    /**
     * -1 means that nothing is pending: either nothing has been reported yet, or the last report
     * mapped to no code.
     */
    private int lastCode = -1;

    public void reset() {
        lastCode = -1;
    }

    public void processPathMatch(AvpVehicleStatus avpVehicleStatus, Callback callback) {
        int code = -1;
        // The control-source check runs first. If it yields the in-use code and that code was not
        // the last one delivered, onStop fires and the method returns. If it was already
        // delivered, the code falls through to the drvReq mapping below. That mapping may
        // overwrite it; if it does not, the in-use code stays set, so lastCode is not cleared and
        // nothing fires.
        if (avpVehicleStatus.AVP_HAVPCtrlSigSrc == 1) {
            code = QuaririaAvpErrorCode.AVP_CHECK_VEHICLE_IS_IN_USE;
            if (code != -1 && code != lastCode) {
                lastCode = code;
                callback.onStop(new AvpResponse(code));
                return;
            }
        }
        // Each listed drvReq value maps to one check code, and a later match overwrites an earlier
        // one. Values that are not listed leave code as it was.
        int drvReq = avpVehicleStatus.AVP_DrvReq;

        if (drvReq == 1) {
            code = QuaririaAvpErrorCode.AVP_CHECK_CLOSE_ALL_DOOR;
        }
        if (drvReq == 3) {
            code = QuaririaAvpErrorCode.AVP_CHECK_NOT_USE_IN_CHARGING_STATE;
        }
        if (drvReq == 4) {
            code = QuaririaAvpErrorCode.AVP_CHECK_CHANGE_TO_P;
        }
        if (drvReq == 7) {
            code = QuaririaAvpErrorCode.AVP_CHECK_POWER_NEED_TURN_OFF;
        }
        if (drvReq == 8) {
            code = QuaririaAvpErrorCode.AVP_CHECK_FASTEN_THE_SEAT_BELT;
        }
        if (drvReq == 20) {
            code = QuaririaAvpErrorCode.AVP_CHECK_MOBILE_PHONE_IN_CAR;
        }

        // For drvReq 9 the code comes from AVP_QuitInd instead. A quit value that is not listed
        // leaves code at -1 (or at the in-use code), so no callback fires.
        if (drvReq == 9) {
            int quitInd = avpVehicleStatus.AVP_QuitInd;
            if (quitInd == 1 || quitInd == 40) {
                code = QuaririaAvpErrorCode.AVP_TERMINATE_TIME_OUT;
            }
            if (quitInd == 13 || quitInd == 32) {
                code = QuaririaAvpErrorCode.AVP_TERMINATE_HMI_CANCEL;
            }
            if (quitInd == 33) {
                code = QuaririaAvpErrorCode.AVP_QUIT_PT_READY_FAILED;
            }
            if (quitInd == 34) {
                code = QuaririaAvpErrorCode.AVP_QUIT_IN_PARKING_SPACE;
            }
            if (quitInd == 35) {
                code = QuaririaAvpErrorCode.AVP_QUIT_PATH_ENDING_ARRIVED;
            }
            if (quitInd == 36) {
                code = QuaririaAvpErrorCode.AVP_TERMINATE_ECU_FAILURE;
            }
            if (quitInd == 37) {
                code = QuaririaAvpErrorCode.AVP_QUIT_POWER_OFF;
            }
            if (quitInd == 38) {
                code = QuaririaAvpErrorCode.AVP_QUIT_DRIVE_PATH_SCOPE;
            }
            if (quitInd == 39) {
                code = QuaririaAvpErrorCode.AVP_QUIT_NEED_UPDATE_PATH;
            }
            if (quitInd == 41) {
                code = QuaririaAvpErrorCode.AVP_QUIT_PATH_MATCH_FAILED;
            }
        }

        // drvReq 32 yields the success code.
        if (drvReq == 32) {
            code = QuaririaAvpErrorCode.OK;
        }
        // Clearing lastCode here lets an identical code be reported again after a report with no
        // mapping. For example, drvReq 1, then 0, then 1 reports the close-door code twice.
        if (code == -1) {
            lastCode = -1;
        }
        // Codes reached through drvReq 9 go to onStop; every other code goes to onResult.
        if (code != -1 && code != lastCode) {
            lastCode = code;
            if (drvReq == 9) {
                callback.onStop(new AvpResponse(code));
            } else {
                callback.onResult(new AvpResponse(code));
            }
        }
    }

    /**
     * Uses the same mapping and deduplication as the overload above, except for the rule that
     * chooses the success code, which depends on tarItemBean.
     */
    public void processPathMatch(int tarItemBean, AvpVehicleStatus avpVehicleStatus, Callback callback) {
        int code = -1;
        if (avpVehicleStatus.AVP_HAVPCtrlSigSrc == 1) {
            code = QuaririaAvpErrorCode.AVP_CHECK_VEHICLE_IS_IN_USE;
            if (code != -1 && code != lastCode) {
                lastCode = code;
                callback.onStop(new AvpResponse(code));
                return;
            }
        }
        int drvReq = avpVehicleStatus.AVP_DrvReq;

        if (drvReq == 1) {
            code = QuaririaAvpErrorCode.AVP_CHECK_CLOSE_ALL_DOOR;
        }
        if (drvReq == 3) {
            code = QuaririaAvpErrorCode.AVP_CHECK_NOT_USE_IN_CHARGING_STATE;
        }
        if (drvReq == 4) {
            code = QuaririaAvpErrorCode.AVP_CHECK_CHANGE_TO_P;
        }
        if (drvReq == 7) {
            code = QuaririaAvpErrorCode.AVP_CHECK_POWER_NEED_TURN_OFF;
        }
        if (drvReq == 8) {
            code = QuaririaAvpErrorCode.AVP_CHECK_FASTEN_THE_SEAT_BELT;
        }
        if (drvReq == 20) {
            code = QuaririaAvpErrorCode.AVP_CHECK_MOBILE_PHONE_IN_CAR;
        }

        if (drvReq == 9) {
            int quitInd = avpVehicleStatus.AVP_QuitInd;
            if (quitInd == 1 || quitInd == 40) {
                code = QuaririaAvpErrorCode.AVP_TERMINATE_TIME_OUT;
            }
            if (quitInd == 13 || quitInd == 32) {
                code = QuaririaAvpErrorCode.AVP_TERMINATE_HMI_CANCEL;
            }
            if (quitInd == 33) {
                code = QuaririaAvpErrorCode.AVP_QUIT_PT_READY_FAILED;
            }
            if (quitInd == 34) {
                code = QuaririaAvpErrorCode.AVP_QUIT_IN_PARKING_SPACE;
            }
            if (quitInd == 35) {
                code = QuaririaAvpErrorCode.AVP_QUIT_PATH_ENDING_ARRIVED;
            }
            if (quitInd == 36) {
                code = QuaririaAvpErrorCode.AVP_TERMINATE_ECU_FAILURE;
            }
            if (quitInd == 37) {
                code = QuaririaAvpErrorCode.AVP_QUIT_POWER_OFF;
            }
            if (quitInd == 38) {
                code = QuaririaAvpErrorCode.AVP_QUIT_DRIVE_PATH_SCOPE;
            }
            if (quitInd == 39) {
                code = QuaririaAvpErrorCode.AVP_QUIT_NEED_UPDATE_PATH;
            }
            if (quitInd == 41) {
                code = QuaririaAvpErrorCode.AVP_QUIT_PATH_MATCH_FAILED;
            }
        }

        // Target 0 needs drvReq 32. Target 1 needs drvReq 32 and FAPA_APAAuthst 2. Target 2 needs
        // only FAPA_APAAuthst 2. A match overrides any code set above. For example, target 2 with
        // drvReq 9 and Authst 2 yields OK, and that OK goes to onStop because drvReq is 9.
        if ((tarItemBean == 0 && drvReq == 32) || (tarItemBean == 1 && drvReq == 32 && avpVehicleStatus.FAPA_APAAuthst == 2) || (tarItemBean == 2 && avpVehicleStatus.FAPA_APAAuthst == 2)) {
            code = QuaririaAvpErrorCode.OK;
        }
        if (code == -1) {
            lastCode = -1;
        }
        if (code != -1 && code != lastCode) {
            lastCode = code;
            if (drvReq == 9) {
                callback.onStop(new AvpResponse(code));
            } else {
                callback.onResult(new AvpResponse(code));
            }
        }
    }


    /**
     * onStop receives the in-use code and any code reached through drvReq 9; onResult receives all
     * other codes.
     */
    public interface Callback {
        void onResult(AvpResponse response);

        void onStop(AvpResponse response);
    }
}
