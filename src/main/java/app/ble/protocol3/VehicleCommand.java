/*
 * Enumerates remote vehicle actions, each with an action code, a command type, a parameter and a
 * timeout. Paired actions share a command type and differ by parameter: 1 for unlock, open or
 * start, and 0 for lock, close or stop. UNLOCK_CHARGE_PLUG has no counterpart.
 */
package app.ble.protocol3;

import app.util.JsonUtils;

public enum VehicleCommand {
    // actionSend, cmdType, cmdParam, timeout
    UNLOCK_DOORS((byte) 0x01, (byte) 0x01, (byte) 0x01, 5),
    LOCK_DOORS((byte) 0x02, (byte) 0x01, (byte) 0x00, 5),
    OPEN_TAILGATE((byte) 0x03, (byte) 0x09, (byte) 0x01, 10),
    CLOSE_TAILGATE((byte) 0x04, (byte) 0x09, (byte) 0x00, 10),
    OPEN_WINDOW((byte) 0x05, (byte) 0x02, (byte) 0x01, 10),
    CLOSE_WINDOW((byte) 0x06, (byte) 0x02, (byte) 0x00, 10),
    OPEN_SUNROOF((byte) 0x07, (byte) 0x03, (byte) 0x01, 42),
    CLOSE_SUNROOF((byte) 0x08, (byte) 0x03, (byte) 0x00, 42),
    START_LIGHT((byte) 0x09, (byte) 0x07, (byte) 0x01, 5),
    STOP_LIGHT((byte) 0x0A, (byte) 0x07, (byte) 0x00, 5),
    START_HORN((byte) 0x0B, (byte) 0x06, (byte) 0x01, 5),
    STOP_HORN((byte) 0x0C, (byte) 0x06, (byte) 0x00, 5),
    UNLOCK_CHARGE_PLUG((byte) 0x0E, (byte) 0x23, (byte) 0x01, 10);
    private byte actionSend;
    private byte cmdType;
    private byte cmdParam;
    /**
     * Sunroof commands carry 42, while every other command carries 5 or 10. The unit is set by
     * whatever reads getTimeout.
     */
    private long timeout;

    VehicleCommand(byte actionSend, byte cmdType, byte cmdParam, long timeout) {
        this.actionSend = actionSend;
        this.cmdType = cmdType;
        this.cmdParam = cmdParam;
        this.timeout = timeout;
    }

    public byte getActionSend() {
        return actionSend;
    }

    public byte getCmdParam() {
        return cmdParam;
    }

    public byte getCmdType() {
        return cmdType;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // Serialises through JsonUtils, so logging or string concatenation shows JSON rather than
        // the constant name; use name() for the identifier.
        return JsonUtils.toJson(this);
    }
}
