package com.quariria.key.feature.ble.scan;

import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;

/**
 * Reads, from a found vehicle's advertisement, the static pair code that BleBizConnector hands to
 * pairing (as its connectAttempts value).
 *
 * Where that value sits in the vehicle's advertisement is part of the vehicle protocol, which the
 * repository does not hold, so no layout is invented here: the value is always 0, the same value
 * the direct-connect path uses when there is no scan record. PairManager then relies on the dynamic
 * pair code the vehicle sends during pairing.
 */
public final class ScanFilter2 {

    private ScanFilter2() {
    }

    public static int getConnectAttempts(BleDevice2 device, String macAddress) {
        return 0;
    }
}
