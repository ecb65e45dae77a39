package app.ble.constants;

import java.util.UUID;

/**
 * GATT ids and link settings of the vehicle BLE channel (fields for Kotlin callers, getters and
 * INSTANCE for the Java ones).
 *
 * Values the repository does not hold are NOT filled in:
 * - maxRetryCount: the callers switch on it to pick the TGW connector (2 = V2, 3 = V3, anything
 *   else = "unsupported protocol version", 900100101). Nothing in the repository sets it, so it is
 *   -1 and connecting reports "unsupported" until the value is known.
 * - currentState: the action byte sent with a virtual key; unknown, -1.
 * The service/characteristic ids are the 16-bit ids their names give (FAA0-FAA2, FFE0, FFE1) in the
 * Bluetooth base UUID; the descriptor is the standard Client Characteristic Configuration (0x2902).
 */
public final class BleConstants {

    public static final BleConstants INSTANCE = new BleConstants();

    public static final UUID serviceFAA0Uuid = fromShortId("faa0");
    /** Write characteristic (BleConnectManager/BleServiceImpl write frames to it). */
    public static final UUID characteristicFAA1Uuid = fromShortId("faa1");
    /** Notify characteristic (BleConnectManager/BleDataReceiver subscribe to it). */
    public static final UUID characteristicFAA2Uuid = fromShortId("faa2");
    public static final UUID clientConfigDescriptorUuid = fromShortId("2902");
    /** Service and read characteristic the connect state is read from (BleConnectManager). */
    public static final UUID serviceFFE0Uuid = fromShortId("ffe0");
    public static final UUID characteristicFFE1Uuid = fromShortId("ffe1");

    /** TGW protocol version selector; unknown (see above). */
    public static final int maxRetryCount = -1;
    /** Action byte sent with the key; unknown (see above). */
    public static final byte currentState = -1;

    private BleConstants() {
    }

    private static UUID fromShortId(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    public static UUID getServiceFaa0Uuid() {
        return serviceFAA0Uuid;
    }

    public static UUID getCharacteristicFaa1Uuid() {
        return characteristicFAA1Uuid;
    }

    public static UUID getCharacteristicFaa2Uuid() {
        return characteristicFAA2Uuid;
    }

    public static UUID getServiceFfe0Uuid() {
        return serviceFFE0Uuid;
    }

    public static UUID getCharacteristicFfe1Uuid() {
        return characteristicFFE1Uuid;
    }

    public static int getMaxRetryCount() {
        return maxRetryCount;
    }

    public static byte getCurrentState() {
        return currentState;
    }
}
