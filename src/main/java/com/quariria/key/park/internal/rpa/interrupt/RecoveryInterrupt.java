/*
 * Turns the vehicle's recovery indicator into a pause code and reports it to an InterruptCallback
 * only when it changes. Indicator values 1 to 5 give four codes, with 2 and 3 sharing one; any
 * other value means no interruption.
 */
package com.quariria.key.park.internal.rpa.interrupt;

import com.quariria.key.park.internal.rpa.interrupt.callback.InterruptCallback;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatus;

public class RecoveryInterrupt {
    private int lastCode = -1;

    public void check(RpaVehicleStatus vehicleStatus, InterruptCallback callback) {
        // map the recovery indicator to an error code, -1 means no interruption
        int errorCode = -1;
        int apaRecIndStatus = vehicleStatus.apaRecoverInd;
        if (apaRecIndStatus == 1) {
            errorCode = 10034;
        }

        if (apaRecIndStatus == 2 || apaRecIndStatus == 3) {
            errorCode = 10037;
        }

        if (apaRecIndStatus == 4) {
            errorCode = 10035;
        }

        if (apaRecIndStatus == 5) {
            errorCode = 10036;
        }

        // Example: indicator 1, 1, 0 over three frames calls onResult(10034) once, then
        // onResult(0) once.
        if (errorCode != -1 && lastCode != errorCode) {
            lastCode = errorCode;
            callback.onResult(errorCode);
        } else {
            // interruption cleared, report resume once
            if (errorCode == -1 && lastCode != errorCode) {
                lastCode = -1;
                callback.onResult(0);
            }
        }
    }
}
