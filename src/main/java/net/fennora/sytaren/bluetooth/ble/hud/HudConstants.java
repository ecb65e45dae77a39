package net.fennora.sytaren.bluetooth.ble.hud;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** GATT ids used to talk to the head-up display (HUD), for its three protocol versions. */
public interface HudConstants {
    /** Bluetooth SIG Device Information service. */
    List<UUID> SERVICE_UUID_INFORMATION =
            Collections.singletonList(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
    /** Bluetooth SIG Software Revision String characteristic. */
    List<UUID> CHARACTERISTIC_UUID_SOFTWARE_REVISION =
            Collections.singletonList(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"));
    /** The HUD service: the service id its advertisement carries (see ScanParser). */
    List<UUID> HUD_UUID_SERVICE =
            Collections.singletonList(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
    /*
     * The HUD's vendor characteristic ids are not known in this tree, so these lists are empty and
     * no HUD passes the service check.
     */
    List<UUID> HUD_UUID_NOTIFICATION_WRITE_CHARACTERISTIC_V1 = Collections.emptyList();
    List<UUID> HUD_UUID_NOTIFICATION_CHARACTERISTIC_V2 = Collections.emptyList();
    List<UUID> HUD_UUID_WRITE_CHARACTERISTIC_V2 = Collections.emptyList();
    List<UUID> HUD_UUID_NOTIFICATION_CHARACTERISTIC_V3 = Collections.emptyList();
}
