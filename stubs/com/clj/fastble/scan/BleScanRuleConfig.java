// Stand-in for FastBle (com.clj.fastble:FastBleLib): BLE scan, connect, read, write, notify and MTU
// over the platform BluetoothGatt API.
package com.clj.fastble.scan;

import java.util.UUID;

/** Which devices a scan reports, and for how long it runs. */
public class BleScanRuleConfig {
    final UUID[] serviceUuids;
    final String[] deviceNames;
    final boolean fuzzy;
    final String mac;
    final boolean autoConnect;
    final long scanTimeOut;

    private BleScanRuleConfig(Builder b) {
        serviceUuids = b.serviceUuids;
        deviceNames = b.deviceNames;
        fuzzy = b.fuzzy;
        mac = b.mac;
        autoConnect = b.autoConnect;
        scanTimeOut = b.scanTimeOut;
    }

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public String getDeviceMac() {
        return mac;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private UUID[] serviceUuids;
        private String[] deviceNames;
        private boolean fuzzy;
        private String mac;
        private boolean autoConnect;
        private long scanTimeOut = 10000;

        public Builder setServiceUuids(UUID[] uuids) {
            serviceUuids = uuids;
            return this;
        }

        public Builder setDeviceName(boolean fuzzy, String... names) {
            this.fuzzy = fuzzy;
            deviceNames = names;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long millis) {
            scanTimeOut = millis;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(this);
        }
    }
}
