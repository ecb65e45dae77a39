package app.ble.frame;

import app.ble.constants.BleConstants;

/**
 * Frame defaults of the TGW key exchange. The body of the wake request (type 23) is not held in
 * the repository, so getDefaultFrame() answers an empty body; the action byte is the one in
 * BleConstants (unknown, -1).
 */
public final class BleFrameConstants {

    private BleFrameConstants() {
    }

    public static byte getCurrentState() {
        return BleConstants.getCurrentState();
    }

    /** Body of the wake request; empty because its bytes are not in the repository. */
    public static byte[] getDefaultFrame() {
        return new byte[0];
    }
}
