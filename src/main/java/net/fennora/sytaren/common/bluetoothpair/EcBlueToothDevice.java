/*
 * Plain holder for a Bluetooth device's name, PIN and MAC strings. The three constants give key
 * names for those fields, and cloneDate copies all three from another instance.
 */
package net.fennora.sytaren.common.bluetoothpair;

import androidx.annotation.NonNull;

public class EcBlueToothDevice {
    public static final String NAME = "name";
    public static final String PIN = "pin";
    public static final String MAC = "mac";

    private String name;
    private String pin;
    private String mac;

    /**
     * Overwrites all three fields, even with nulls from the source; a null argument leaves this
     * object unchanged.
     */
    public void cloneDate(EcBlueToothDevice ecBlueToothDevice) {
        if (ecBlueToothDevice != null) {
            mac = ecBlueToothDevice.getMac();
            pin = ecBlueToothDevice.getPin();
            name = ecBlueToothDevice.getName();
        }
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getPin() {
        return pin;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * The output includes the PIN in plain text next to the name and MAC.
     */
    @NonNull
    @Override
    public String toString() {
        return "EcBlueToothDevice{" +
                "name='" + name + '\'' +
                ", pin='" + pin + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
