package net.fennora.sytaren.ble_net.bean;

import androidx.annotation.NonNull;

/** The car's network address, sent over BLE once the car has joined the network being built. */
public class NotifyCarNetInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String ip;
        public String ssid;
        public String mac;

        @NonNull
        @Override
        public String toString() {
            return "Data{ip=" + ip + ", ssid=" + ssid + ", mac=" + mac + '}';
        }
    }
}
