/*
 * Turns the vehicle's quit indicator into a stop code and reports each new code once through an
 * InterruptCallback. Indicator values 1 to 31, except 14, 15, 22 and 28, map in order to the
 * consecutive codes 10039 to 10065; other values give no code. A driver request of 11 or apaStatus
 * 5 gives 10006, but only when the quit indicator gave no code.
 */
package com.quariria.key.park.internal.rpa.interrupt;

import com.quariria.key.park.internal.rpa.interrupt.callback.InterruptCallback;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatus;

public class TerminateInterrupt {
    /**
     * Never set back to -1 once a code is reported, so frames with no code leave it alone. A code
     * seen again after a gap with no code is not reported again, while a different code in between
     * lets it be reported anew.
     */
    private int lastCode = -1;

    public void check(RpaVehicleStatus vehicleStatus, InterruptCallback callback) {
        // map the quit indicator to an error code, -1 means no termination
        int errorCode = -1;
        int apaQuitInd = vehicleStatus.apaQuitInd;
        if (apaQuitInd == 1) {
            errorCode = 10039;
        }

        if (apaQuitInd == 2) {
            errorCode = 10040;
        }

        if (apaQuitInd == 3) {
            errorCode = 10041;
        }

        if (apaQuitInd == 4) {
            errorCode = 10042;
        }

        if (apaQuitInd == 5) {
            errorCode = 10043;
        }

        if (apaQuitInd == 6) {
            errorCode = 10044;
        }

        if (apaQuitInd == 7) {
            errorCode = 10045;
        }

        if (apaQuitInd == 8) {
            errorCode = 10046;
        }

        if (apaQuitInd == 9) {
            errorCode = 10047;
        }

        if (apaQuitInd == 10) {
            errorCode = 10048;
        }

        if (apaQuitInd == 11) {
            errorCode = 10049;
        }

        if (apaQuitInd == 12) {
            errorCode = 10050;
        }

        if (apaQuitInd == 13) {
            errorCode = 10051;
        }

        if (apaQuitInd == 16) {
            errorCode = 10052;
        }

        if (apaQuitInd == 17) {
            errorCode = 10053;
        }

        if (apaQuitInd == 18) {
            errorCode = 10054;
        }

        if (apaQuitInd == 19) {
            errorCode = 10055;
        }

        if (apaQuitInd == 20) {
            errorCode = 10056;
        }

        if (apaQuitInd == 21) {
            errorCode = 10057;
        }

        if (apaQuitInd == 23) {
            errorCode = 10058;
        }

        if (apaQuitInd == 24) {
            errorCode = 10059;
        }

        if (apaQuitInd == 25) {
            errorCode = 10060;
        }

        if (apaQuitInd == 26) {
            errorCode = 10061;
        }

        if (apaQuitInd == 27) {
            errorCode = 10062;
        }

        if (apaQuitInd == 29) {
            errorCode = 10063;
        }

        if (apaQuitInd == 30) {
            errorCode = 10064;
        }

        if (apaQuitInd == 31) {
            errorCode = 10065;
        }

        // Fallback only: a code already found from the quit indicator takes priority over this
        // general stop code.
        if (vehicleStatus.PAS_APADrvReq == 11 || vehicleStatus.apaStatus == 5) {
            if (errorCode == -1) {
                errorCode = 10006;
            }
        }
        // Nothing is called when no code maps, so unlike the recovery check there is no report
        // that the condition cleared.
        if (errorCode != -1 && lastCode != errorCode) {
            lastCode = errorCode;
            callback.onResult(errorCode);
        }
    }
}
