/*
 * Extends Device with four tyres and a settings object, and converts to and from the
 * bluetooth-layer ITPMSDevice. The constructor copies identity and revision fields from an
 * ITPMSDevice and gives the same settings instance to all four tyres. getITPMSDevice builds the
 * reverse copy. Equality and hashing depend only on address.
 */
package net.fennora.sytaren.common.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.ITPMSDevice;
import net.fennora.sytaren.bluetooth.bean.ITyre;

public class TPMSDevice extends Device {
    public ITyre leftFront;
    public ITyre rightFront;
    public ITyre leftBehind;
    public ITyre rightBehind;
    public ITPMSDevice.Settings settings;

    /**
     * A null device leaves a blank TPMSDevice whose type stays NONE. Otherwise all four tyres must
     * be non-null, since their settings fields are written directly. supportTouch and
     * connect_from_system keep Device's defaults.
     */
    public TPMSDevice(@Nullable ITPMSDevice device) {
        if (device != null) {
            type = Type.TPMS;

            name = device.name;
            address = device.address;
            uuid = device.uuid;
            battery = device.battery;
            hardware_revision = device.hardware_revision;
            software_revision = device.software_revision;

            leftFront = device.leftFront;
            rightFront = device.rightFront;
            leftBehind = device.leftBehind;
            rightBehind = device.rightBehind;
            settings = device.getSettings();

            leftFront.settings = settings;
            rightFront.settings = settings;
            leftBehind.settings = settings;
            rightBehind.settings = settings;
        }
    }

    @NonNull
    public ITPMSDevice getITPMSDevice() {
        // Tyre references are shared, not copied, so a tyre changed through the returned device
        // also changes here.
        ITPMSDevice device = new ITPMSDevice(IDevice.Type.TPMS, name, address, uuid, null);
        device.battery = battery;
        device.hardware_revision = hardware_revision;
        device.software_revision = software_revision;
        device.leftFront = leftFront;
        device.rightFront = rightFront;
        device.leftBehind = leftBehind;
        device.rightBehind = rightBehind;
        device.setSettings(settings);
        return device;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TPMSDevice device = (TPMSDevice) o;

        // Two instances are equal when their addresses match or both are null. A subclass instance
        // is never equal to a TPMSDevice, because getClass must match.
        return address != null ? address.equals(device.address) : device.address == null;
    }

    @Override
    public int hashCode() {
        return address != null ? address.hashCode() : 0;
    }
}
