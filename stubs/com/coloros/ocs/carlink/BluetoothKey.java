// Stand-in for the OPPO/ColorOS car-link SDK's BluetoothKey (a car key card in the phone wallet).
package com.coloros.ocs.carlink;

import android.bluetooth.le.ScanFilter;

import java.util.List;

public class BluetoothKey {
    private final String companyId;
    private final String carId;
    private final String address;
    private final List<ScanFilter> scanFilterList;

    private BluetoothKey(Builder b) {
        companyId = b.companyId;
        carId = b.carId;
        address = b.address;
        scanFilterList = b.scanFilterList;
    }

    public String getAddress() {
        return address;
    }

    public String getCarId() {
        return carId;
    }

    public static class Builder {
        private String companyId;
        private String carId;
        private String address;
        private List<ScanFilter> scanFilterList;

        public Builder setCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public Builder setCarId(String carId) {
            this.carId = carId;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setScanFilterList(List<ScanFilter> scanFilterList) {
            this.scanFilterList = scanFilterList;
            return this;
        }

        public BluetoothKey build() {
            return new BluetoothKey(this);
        }
    }
}
