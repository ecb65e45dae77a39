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

    /** Same as onReceiveCommandRawData(byte[], QuaririaException), with the vehicle it came from. */
    default void onReceiveCommandRawData(String vin, byte[] rawData, QuaririaException exception) {
    }

    /** True to get the vehicle's raw answers through onReceiveCommandRawData; off by default. */
    default boolean isEnableCommandRawDataReturn() {
        return false;
    }

    /** Per-vehicle form of isEnableCommandRawDataReturn(); off by default. */
    default boolean isEnableCommandRawDataReturn(String vin) {
        return false;
    }
}
