/*
 * Tags a frame as a command (0) or data (1) frame.
 */
package app.ble.packet;

public enum FrameType {
    COMMAND(0), DATA(1);

    private int value;

    FrameType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
