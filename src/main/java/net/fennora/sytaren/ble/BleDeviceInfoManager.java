package net.fennora.sytaren.ble;

import androidx.annotation.Nullable;

/**
 * What is known of the connected BLE device: the UUID it reports in its device info (only
 * devices speaking the newer protocol report one) and how often the user refused to connect it.
 */
public class BleDeviceInfoManager {
    private static volatile BleDeviceInfoManager instance;
    @Nullable
    private volatile String deviceUuid;
    private int userRefuseCount;

    public static BleDeviceInfoManager get() {
        if (instance == null) {
            synchronized (BleDeviceInfoManager.class) {
                if (instance == null) {
                    instance = new BleDeviceInfoManager();
                }
            }
        }
        return instance;
    }

    public void setDeviceUuid(@Nullable String uuid) {
        deviceUuid = uuid;
    }

    public boolean needNewProtocol() {
        return deviceUuid != null;
    }

    public synchronized void addUserRefuseConnect() {
        userRefuseCount++;
    }

    public synchronized void clearDeviceCache() {
        deviceUuid = null;
        userRefuseCount = 0;
    }
}
