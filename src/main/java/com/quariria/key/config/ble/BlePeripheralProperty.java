/*
 * Holds Bluetooth LE peripheral settings that are filled once through the nested Builder and then
 * only read. Each Builder setter stores one value and returns the same Builder so calls chain.
 * build copies the current values into a new object that has no setters. A Builder can be reused,
 * and changing it later does not touch objects it already built.
 */
package com.quariria.key.config.ble;

public class BlePeripheralProperty {

    private String bleNamePrefix;
    private int bleNameType;
    private int locationType;
    private int bleMtuSize;
    private int bleAdvertisingType;

    /**
     * Private and unused here, so the only way to get an instance is Builder.build.
     */
    private BlePeripheralProperty() {
    }

    private BlePeripheralProperty(Builder builder) {
        bleNamePrefix = builder.bleNamePrefix;
        bleNameType = builder.bleNameType;
        locationType = builder.locationType;
        bleMtuSize = builder.bleMtuSize;
        bleAdvertisingType = builder.bleAdvertisingType;
    }

    public String getBleNamePrefix() {
        return bleNamePrefix;
    }

    public int getBleMtuSize() {
        return bleMtuSize;
    }

    public int getBleNameType() {
        return bleNameType;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getBleAdvertisingType() {
        return bleAdvertisingType;
    }

    public static class Builder {
        /**
         * Stays null unless setBleNamePrefix is called; every other setting has a default.
         */
        private String bleNamePrefix;
        /**
         * Defaults apply to any value left unset. For example, a Builder given only a name prefix
         * builds an object with location type 3, MTU size 203, name type 2 and advertising type 0.
         */
        private int locationType = 3;
        private int bleMtuSize = 203;
        private int bleNameType = 2;
        private int bleAdvertisingType = 0;


        public Builder setBleNamePrefix(String bleNamePrefix) {
            this.bleNamePrefix = bleNamePrefix;
            return this;
        }

        public Builder setLocationType(int locationType) {
            this.locationType = locationType;
            return this;
        }

        public Builder setBleMtuSize(int bleMtuSize) {
            this.bleMtuSize = bleMtuSize;
            return this;
        }

        public Builder setBleNameType(int bleNameType) {
            this.bleNameType = bleNameType;
            return this;
        }

        public Builder setBleAdvertisingType(int bleAdvertisingType) {
            this.bleAdvertisingType = bleAdvertisingType;
            return this;
        }

        public BlePeripheralProperty build() {
            return new BlePeripheralProperty(this);
        }
    }


}
