package app.ble.model;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Factory (SBM) commands sent over the BLE factory channel. The command bytes of this vehicle protocol
 * are not held in the repository, so the code table below is EMPTY: getCmdType() answers -1 (0xFF,
 * "unknown command") for every entry until the table is filled from the protocol specification.
 */
public enum BleCommandType {
    USER_LOGIN,
    DIAGNOSE,
    CALIBRATION,
    RECOVERY,
    CUSTOMIZE_CONFIG;

    /** Command byte of each entry; empty because the protocol's codes are not in the repository. */
    private static final Map<BleCommandType, Byte> CMD_CODES =
            Collections.unmodifiableMap(new EnumMap<BleCommandType, Byte>(BleCommandType.class));

    /** The command byte that opens the packet; -1 when the code is unknown. */
    public byte getCmdType() {
        Byte code = CMD_CODES.get(this);
        return code != null ? code : (byte) -1;
    }
}
