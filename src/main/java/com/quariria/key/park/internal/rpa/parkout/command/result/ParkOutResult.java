package com.quariria.key.park.internal.rpa.parkout.command.result;

import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;

/** Outcome of the park-out command: error code (0 success) and the vehicle's answer. */
public class ParkOutResult {
    private int errorCode;
    private QuaririaVehicleCommandResponse response;

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public QuaririaVehicleCommandResponse getResponse() { return response; }

    public void setResponse(QuaririaVehicleCommandResponse response) { this.response = response; }
}
