/*
 * Turns the vehicle's reported AVP_QuitInd into a termination error code and reports it through a
 * Callback, dropping repeats. Each status frame goes to processTerminate. It checks the quit value
 * against fixed groups, falls back to a function-off code based on AVP_DrvReq, and calls back only
 * when the code differs from the last one reported. lastCode keeps that memory between calls.
 * reset clears it, so the next code is reported even if it matches the previous one.
 */
package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;

public class AvpTerminateHandler {

    /**
     * Last code passed to the callback; it is -1 when none has been passed since construction or
     * reset.
     */
    private int lastCode = -1;

    public void reset() {
        lastCode = -1;
    }

    public void processTerminate(AvpVehicleStatus avpVehicleStatus, Callback callback) {

        // -1 means no termination. Quit values outside every group below, such as 0, 10 to 12, 28,
        // 30 and 31, leave it unchanged.
        int terminateCode = -1;

        //车辆泊车终止：按车辆上报的AVP_QuitInd映射终止错误码
        if (avpVehicleStatus.AVP_QuitInd == 1) {
            // Quit values 1 and 40 both map to the timeout code. No value appears in more than one
            // check, so the order of these independent checks does not change the result.
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_TIME_OUT;
        } else if (avpVehicleStatus.AVP_QuitInd == 40) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_TIME_OUT;
        }

        if (avpVehicleStatus.AVP_QuitInd == 2) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_MOVE_TIMES_OVERFLOW;
        }

        if (avpVehicleStatus.AVP_QuitInd == 3) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_TIMES_OVERFLOW;
        }

        if (avpVehicleStatus.AVP_QuitInd == 4 ||
                avpVehicleStatus.AVP_QuitInd == 5) {
            terminateCode = QuaririaAvpErrorCode.AVP_QUIT_SPACE_LIMIT;
        }

        if (avpVehicleStatus.AVP_QuitInd == 6) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_SPEED_TO_HIGH;
        }


        if (avpVehicleStatus.AVP_QuitInd == 7) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_GAS_PEDAL;
        }


        if (avpVehicleStatus.AVP_QuitInd == 8 ||
                avpVehicleStatus.AVP_QuitInd == 9) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_PATH_ACC_ACTIVE;
        }

        if (avpVehicleStatus.AVP_QuitInd == 13 ||
                avpVehicleStatus.AVP_QuitInd == 32) {
            // 13 and 32 share the HMI cancel code, so a frame with 13 followed by one with 32
            // produces only one callback.
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_HMI_CANCEL;
        }

        if (avpVehicleStatus.AVP_QuitInd == 14) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_GEAR_INTERVENTION;
        }

        if (avpVehicleStatus.AVP_QuitInd == 15) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_GEAR_INTERRUPT;
        }

        if (avpVehicleStatus.AVP_QuitInd == 16) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_EPB_APPLY;
        }

        if (avpVehicleStatus.AVP_QuitInd == 17) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_VEHICLE_BLOCK;
        }

        if (avpVehicleStatus.AVP_QuitInd == 18) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_ECU_ACTIVE;
        }

        if (avpVehicleStatus.AVP_QuitInd == 19) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_WHEEL_INTERVENTION;
        }

        if (avpVehicleStatus.AVP_QuitInd == 20) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_AVP_SYS_FAILURE;
        }

        if (avpVehicleStatus.AVP_QuitInd == 21 ||
                avpVehicleStatus.AVP_QuitInd == 22 ||
                avpVehicleStatus.AVP_QuitInd == 23 ||
                avpVehicleStatus.AVP_QuitInd == 24 ||
                avpVehicleStatus.AVP_QuitInd == 36) {
            // Five different quit values fold into the one ECU failure code.
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_ECU_FAILURE;
        }


        if (avpVehicleStatus.AVP_QuitInd == 25) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_DISCONNECT;
        }

        if (avpVehicleStatus.AVP_QuitInd == 26) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_NO_PARKING_LOT;
        }

        if (avpVehicleStatus.AVP_QuitInd == 27) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_UNSAFE_BEHAVIOR;
        }

        if (avpVehicleStatus.AVP_QuitInd == 29) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_REMOTE_DEVICE_ERROR;
        }

        if (avpVehicleStatus.AVP_QuitInd == 33) {
            terminateCode = QuaririaAvpErrorCode.AVP_QUIT_PT_READY_FAILED;
        }

        if (avpVehicleStatus.AVP_QuitInd == 34) {
            terminateCode = QuaririaAvpErrorCode.AVP_QUIT_IN_PARKING_SPACE;
        }

        if (avpVehicleStatus.AVP_QuitInd == 35) {
            terminateCode = QuaririaAvpErrorCode.AVP_QUIT_PATH_ENDING_ARRIVED;
        }

        if (avpVehicleStatus.AVP_QuitInd == 37) {
            terminateCode = QuaririaAvpErrorCode.AVP_QUIT_POWER_OFF;
        }

      if (avpVehicleStatus.AVP_QuitInd == 38) {
            terminateCode = QuaririaAvpErrorCode.AVP_QUIT_DRIVE_PATH_SCOPE;
        }

        if (avpVehicleStatus.AVP_QuitInd == 39) {
            terminateCode = QuaririaAvpErrorCode.AVP_QUIT_NEED_UPDATE_PATH;
        }

        if (avpVehicleStatus.AVP_QuitInd == 41) {
            terminateCode = QuaririaAvpErrorCode.AVP_QUIT_PATH_MATCH_FAILED;
        }

        // Driver request 9 counts only when no quit value matched, so a recognized quit reason
        // always wins over it.
        if (avpVehicleStatus.AVP_DrvReq == 9 && terminateCode == -1) {
            terminateCode = QuaririaAvpErrorCode.AVP_TERMINATE_FUNCTION_OFF;
        }

        // Reports only a change of code. Repeated frames with the same reason are ignored, but a
        // sequence A, B, A reports A twice. A frame with no termination leaves lastCode as it was.
        if (terminateCode != -1 && terminateCode != lastCode) {
            lastCode = terminateCode;
            callback.onResult(new AvpResponse(terminateCode));
        }
    }

    /**
     * Receives each new termination response, called synchronously on the thread that calls
     * processTerminate.
     */
    public interface Callback {
        void onResult(AvpResponse response);
    }
}
