package net.fennora.sytaren.bluetooth.ble.wrc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** GATT ids used to talk to the steering-wheel remote (WRC). */
public interface WrcConstants {
    /** Bluetooth SIG Device Information service. */
    UUID SERVICE_UUID_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /** Bluetooth SIG Software Revision String characteristic. */
    UUID CHARACTERISTIC_UUID_SOFTWARE_REVISION = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    /** The remote's key services: the service ids its advertisement carries (see ScanParser). */
    List<UUID> LIST_SERVICE_UUID_NOTIFY = Arrays.asList(
            UUID.fromString("00001c00-d102-11e1-9b23-00025b01aab2"),
            UUID.fromString("0000474d-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("00001c00-d102-11e1-9b23-000efb0000c3"),
            UUID.fromString("0000474e-0000-1000-8000-00805f9b34fb"));
    /**
     * The key notification characteristics of those services. The accessory's vendor ids are not
     * known in this tree, so the list is empty and no remote passes the service check.
     */
    List<UUID> LIST_CHARACTERISTIC_UUID_NOTIFY = Collections.emptyList();
}
