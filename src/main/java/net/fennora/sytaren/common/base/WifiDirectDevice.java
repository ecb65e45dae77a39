package net.fennora.sytaren.common.base;

import android.net.wifi.p2p.WifiP2pDevice;

import androidx.annotation.NonNull;

/**
 * A head unit found by the Wi-Fi Direct scan: its address (id), name, the platform device and when
 * it was last seen.
 */
public class WifiDirectDevice {

    private String id;
    private String name;
    private WifiP2pDevice wifiP2pDevice;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WifiP2pDevice getWifiP2pDevice() {
        return wifiP2pDevice;
    }

    public void setWifiP2pDevice(WifiP2pDevice wifiP2pDevice) {
        this.wifiP2pDevice = wifiP2pDevice;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @NonNull
    @Override
    public String toString() {
        return "WifiDirectDevice{" + name + ", " + id + "}";
    }
}
