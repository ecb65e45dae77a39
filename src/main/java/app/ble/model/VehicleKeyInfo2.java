/*
 * Groups a name, a VirtualKey and a BleCalibrationInfo that are supplied together at construction
 * and read back through getters. No setters exist, so the three values stay as given.
 */
package app.ble.model;

import com.pribenia.megasdk.api.vehicle.entity.BleCalibrationInfo;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.entity.http.response.response.VirtualKey;

public class VehicleKeyInfo2 {

    private UserInfo userInfo;

    private String name;
    private VirtualKey virtualKey;
    private BleCalibrationInfo calibrationInfo;

    /**
     * Stores all three arguments as passed, with no null checks, so any of them may come back null
     * from its getter.
     */
    public VehicleKeyInfo2(String name, VirtualKey virtualKey, BleCalibrationInfo calibrationInfo) {
        this.name = name;
        this.virtualKey = virtualKey;
        this.calibrationInfo = calibrationInfo;
    }

    public BleCalibrationInfo getCalibrationInfo() {
        return calibrationInfo;
    }

    public String getName() {
        return name;
    }

    public VirtualKey getVirtualKey() {
        return virtualKey;
    }
}
