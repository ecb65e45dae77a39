package com.quariria.key.ble.bean;

import java.util.Locale;

/** Result bytes of the vehicle's answers, for logging. */
public final class ResultCode {

    private ResultCode() {
    }

    /**
     * Result byte of a vehicle control answer, as the command sender reads it: 0, 1 and 5 are a
     * success, 4 means the command was sent, 6 that it is executing; any other value is a failure.
     */
    public static final class VehicleCommandResult {

        private VehicleCommandResult() {
        }

        public static String getStatusStr(int result) {
            String hex = String.format(Locale.US, "0x%02X", result & 0xFF);
            switch (result) {
                case 0:
                case 1:
                case 5:
                    return hex + " success";
                case 4:
                    return hex + " sent";
                case 6:
                    return hex + " executing";
                default:
                    return hex + " failed";
            }
        }
    }
}
