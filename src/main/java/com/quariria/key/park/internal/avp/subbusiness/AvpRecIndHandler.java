/*
 * Maps AVP_RecInd to an interruption code and reports each new code through onRecIndResult. When
 * the indication clears after a code was reported, it calls onIndResume once. lastCode holds the
 * last reported code, and reset clears it.
 */
package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;

public class AvpRecIndHandler {

    private int lastCode = -1;

    public void reset() {
        lastCode = -1;
    }

    public void processRecInd(AvpVehicleStatus vehicleStatus, Callback callback) {
        int recInd = vehicleStatus.AVP_RecInd;
        int code = -1;

        // Values 2 and 5 both map to the weak-signal code; unlisted values leave code at -1.
        if (recInd == 1) {
            code = QuaririaAvpErrorCode.AVP_INTERRUPT_CONTINUE_PRESS;
        }
        if (recInd == 2) {
            code = QuaririaAvpErrorCode.AVP_INTERRUPT_RSSI_WEAK;
        }
        if (recInd == 3) {
            code = QuaririaAvpErrorCode.AVP_INTERRUPT_CLOSE_DOOR;
        }
        if (recInd == 4) {
            code = QuaririaAvpErrorCode.AVP_INTERRUPT_MOVE_OBSTACLE;
        }
        if (recInd == 5) {
            code = QuaririaAvpErrorCode.AVP_INTERRUPT_RSSI_WEAK;
        }
        if (recInd == 6) {
            code = QuaririaAvpErrorCode.AVP_INTERRUPT_FASTEN_THE_SEAT_BELT;
        }

        // Switching straight from one code to another reports the new code. The next block would
        // give the same result, so this branch only returns early.
        if (code != -1 && lastCode != -1 && code != lastCode) {
            lastCode = code;
            callback.onRecIndResult(new AvpResponse(code));
            return;
        }

        if (code != -1 && code != lastCode) {
            lastCode = code;
            callback.onRecIndResult(new AvpResponse(code));
        } else {
            // Resume fires only on the first clear report after an interruption. For example,
            // RecInd 3, then 0, then 0 gives one result followed by one resume.
            if (code == -1 && lastCode != -1) {
                lastCode = -1;
                callback.onIndResume();
            }
        }
    }

    public interface Callback {
        void onRecIndResult(AvpResponse response);

        void onIndResume();
    }
}
