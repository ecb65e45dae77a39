package com.quariria.key.listener;

import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.exception.QuaririaException;

/** Progress of a vehicle command: sent, executing, executed or failed; override what is needed. */
public interface VehicleCommandListener {
    default void onSendSuccess(QuaririaVehicleCommandResponse response) {
    }

    default void onSendFail(QuaririaVehicleCommandResponse response, QuaririaException exception) {
    }

    default void onExecuting(QuaririaVehicleCommandResponse response) {
    }

    default void onExecuteSuccess(QuaririaVehicleCommandResponse response) {
    }

    default void onExecuteFail(QuaririaVehicleCommandResponse response, QuaririaException exception) {
    }

    /** The vehicle's raw answer bytes, or the error when there are none. */
    default void onReceiveCommandRawData(byte[] rawData, QuaririaException exception) {
    }
}
