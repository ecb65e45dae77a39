/*
 * Pairs each supported body action, such as door locks, windows, sunroof, tailgate, lights, horn
 * and charge-plug release, with a one-byte action code and an integer timeout. operateCar in
 * BleControlManagerImpl maps SDK BleAction values onto these constants before HexFormatter
 * executes them.
 */
package app.ble;

@Deprecated
public enum BleCommand {
    UNLOCK_DOORS((byte) 0x01, 5),
    LOCK_DOORS((byte) 0x02, 5),
    OPEN_TAILGATE((byte) 0x03, 10),
    CLOSE_TAILGATE((byte) 0x04, 10),
    OPEN_WINDOW((byte) 0x05, 10),
    CLOSE_WINDOW((byte) 0x06, 10),
    OPEN_SUNROOF((byte) 0x07, 42),
    CLOSE_SUNROOF((byte) 0x08, 42),
    START_LIGHT((byte) 0x09, 5),
    STOP_LIGHT((byte) 0x0A, 5),
    START_HORN((byte) 0x0B, 5),
    STOP_HORN((byte) 0x0C, 5),
    UNLOCK_CHARGEPLUG((byte) 0x0E, 10);

    private byte action ;
    private int timeout ;

    BleCommand(byte action, int timeout) {
        this.action = action;
        this.timeout = timeout;
    }

    public byte getAction() {
        return action;
    }

    public int getTimeout() {
        return timeout;
    }
}
