package com.quariria.key.components.dependence.bluetooth.ble.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.quariria.key.components.dependence.bluetooth.ble.callback.BleNotifyHandler;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleReadCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleSubscribeCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.exception.WriteError2;

import java.util.UUID;

/** One characteristic of a connected device and the operations on it. */
@SuppressLint("MissingPermission")
public class BleCharacteristic {
    private final RssiTask task;
    private final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic characteristic;

    BleCharacteristic(RssiTask task, String serviceUuid, String characteristicUuid) {
        this.task = task;
        this.gatt = task.getGatt();
        BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(serviceUuid));
        this.characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /** The characteristic's property bits, or -1 when the service or characteristic is missing. */
    public int getProperties() {
        return characteristic == null ? -1 : characteristic.getProperties();
    }

    public void enableNotify(BleSubscribeCallback callback, String uuid) {
        synchronized (task) {
            task.notifyCallbacks.put(uuid, callback);
        }
        if (!setNotification(true, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            task.stopNotify(uuid);
            callback.onNotifyFailure(new WriteError2("gatt setCharacteristicNotification fail"));
        }
    }

    public void enableIndicate(BleNotifyHandler callback, String uuid) {
        synchronized (task) {
            task.indicateCallbacks.put(uuid, callback);
        }
        if (!setNotification(true, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
            task.stopIndicate(uuid);
            callback.onIndicateFailure(new WriteError2("gatt setCharacteristicNotification fail"));
        }
    }

    public boolean disableNotify() {
        return setNotification(false, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    public boolean disableIndicate() {
        return setNotification(false, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    private boolean setNotification(boolean enable, byte[] value) {
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(RssiTask.CLIENT_CONFIG);
        if (descriptor == null) return !enable;
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    public void read(BleReadCallback callback, String uuid) {
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            callback.onReadFailure();
            return;
        }
        synchronized (task) {
            task.readCallbacks.put(uuid, callback);
        }
        if (!gatt.readCharacteristic(characteristic)) {
            synchronized (task) {
                task.readCallbacks.remove(uuid);
            }
            callback.onReadFailure();
        }
    }

    public void write(byte[] data, WriteCallback callback, String uuid) {
        if (characteristic == null) {
            callback.onWriteFailure(new WriteError2("this characteristic not support write!"));
            return;
        }
        synchronized (task) {
            task.writeCallbacks.put(uuid, callback);
        }
        characteristic.setValue(data);
        if (!gatt.writeCharacteristic(characteristic)) {
            synchronized (task) {
                task.writeCallbacks.remove(uuid);
            }
            callback.onWriteFailure(new WriteError2("gatt writeCharacteristic fail"));
        }
    }
}
