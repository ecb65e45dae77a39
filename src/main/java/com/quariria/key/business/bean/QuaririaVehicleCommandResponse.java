/*
 * Result of a vehicle command: it copies the VIN, code, derived tag and encoded value from the
 * command and adds result and reason bytes, which are returned as ints through
 * ByteTools.byteToInt.
 */
package com.quariria.key.business.bean;

import com.quariria.key.tools.ByteTools;

public class QuaririaVehicleCommandResponse {
    private String vin;
    private int commandCode;
    private byte commandTag = -1;
    private byte[] commandValue;
    private byte result;
    private byte reason;

    public String getVin() {
        return vin;
    }

    public int getCommandCode() {
        return commandCode;
    }

    public byte getCommandTag() {
        return commandTag;
    }

    public byte[] getCommandValue() {
        return commandValue;
    }

    public int getResult() {
        return ByteTools.byteToInt(result);
    }

    public int getReason() {
        return ByteTools.byteToInt(reason);
    }

    /**
     * Returns a new object and leaves this one unchanged; a null command gives an empty response
     * with tag -1.
     */
    public QuaririaVehicleCommandResponse init(QuaririaVehicleCommand command) {
        QuaririaVehicleCommandResponse resp = new QuaririaVehicleCommandResponse();
        if (command == null) {
            return resp;
        }

        resp.vin = command.getVin();
        resp.commandCode = command.getCommandCode();
        resp.commandTag = command.getCommandTag();
        // getValue runs again here, so a tag command with no data records the padded single zero
        // byte.
        resp.commandValue = command.getValue();

        return resp;
    }

    /**
     * Both setters return this, so they can be chained after init.
     */
    public QuaririaVehicleCommandResponse setReason(byte reason) {
        this.reason = reason;
        return this;
    }

    public QuaririaVehicleCommandResponse setResult(byte result) {
        this.result = result;
        return this;
    }
}
