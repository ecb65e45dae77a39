package net.fennora.sytaren.bluetooth.ble.tpms;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * GATT ids used to talk to the tyre-pressure monitor (TPMS).
 *
 * The monitor's vendor notify/write service and characteristic ids are not known in this tree.
 * They are set to the nil UUID (all zeros), which no device reports, so no monitor passes the
 * service check: the notify characteristic is never found and the connection ends with
 * ERROR_REGISTER_NOTIFY before any command is written.
 */
public interface TPMSConstants {
    /** Stands for an id that is not known here; matches no real service or characteristic. */
    UUID UNKNOWN_UUID = new UUID(0L, 0L);

    /** Bluetooth SIG Battery service and its Battery Level characteristic. */
    UUID SERVICE_UUID_BATTERY = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_UUID_BATTERY = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /** Bluetooth SIG Device Information service. */
    UUID SERVICE_UUID_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /** Bluetooth SIG Device Name characteristic. */
    UUID CHARACTERISTIC_UUID_DEVICE_NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    /** Bluetooth SIG Firmware Revision String characteristic. */
    UUID CHARACTERISTIC_UUID_FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    /** Bluetooth SIG Manufacturer Name String characteristic. */
    UUID CHARACTERISTIC_UUID_MANUFACTURER_NAME = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");

    /** Characteristics read as device information (logged), not parsed as TPMS frames. */
    List<UUID> LIST_DEVICE_CHARACTERISTIC_INFORMATION = Arrays.asList(
            CHARACTERISTIC_UUID_BATTERY,
            CHARACTERISTIC_UUID_DEVICE_NAME,
            CHARACTERISTIC_UUID_FIRMWARE_REVISION,
            CHARACTERISTIC_UUID_MANUFACTURER_NAME);

    /** The monitor's vendor ids (not known in this tree, see above). */
    UUID SERVICE_UUID_NOTIFY = UNKNOWN_UUID;
    UUID CHARACTERISTIC_UUID_NOTIFY = UNKNOWN_UUID;
    UUID SERVICE_UUID_WRITE = UNKNOWN_UUID;
    UUID CHARACTERISTIC_UUID_WRITE = UNKNOWN_UUID;
}
