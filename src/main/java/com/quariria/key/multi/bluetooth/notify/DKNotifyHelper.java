/*
 * Turns on value updates from one GATT characteristic by enabling local delivery and writing the
 * client configuration descriptor on the peer. The caller passes a connected gatt plus service and
 * characteristic UUID strings, and the helper looks up both. It picks notify when that property
 * bit is set and indicate otherwise. It reports false through the callback when the write cannot
 * be started, and a started descriptor write reports nothing from this method.
 */
package com.quariria.key.multi.bluetooth.notify;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.multi.bluetooth.callback.IBleManagerCallback;

import java.util.UUID;

public class DKNotifyHelper {

    /**
     * The standard Client Characteristic Configuration Descriptor (0x2902) in Bluetooth base UUID
     * form; its value tells the peer whether to push updates.
     */
    private static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    public void openBleNotify(BluetoothGatt gatt, String notifyServiceUUID, String notifyUUID, @NonNull IBleManagerCallback callback) {
        if (null == gatt) {
            callback.onNotifyResult(false);
            return;
        }

        BluetoothGattService gattService = gatt.getService(UUID.fromString(notifyServiceUUID));
        if (null == gattService) {
            LogUtils.e(this, "open notify service is null");
            return;
        }

        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString(notifyUUID));
        if (null == gattCharacteristic) {
            LogUtils.e(this, "open notify characteristic is null");
            callback.onNotifyResult(false);
            return;
        }

        //读取特征值的属性
        int charaProp = gattCharacteristic.getProperties();
        // Notify is checked first, so a characteristic offering both gets notify; with neither bit
        // set, no descriptor is written and no callback is made.
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            LogUtils.i(this, "通知类型 notify");

            // On Android this only routes incoming updates to the local callback; the peer starts
            // sending only after the descriptor write below.
            gatt.setCharacteristicNotification(gattCharacteristic, true);
            BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            // False means the stack could not start the write, for example because another GATT
            // operation is still pending.
            boolean writeResult = gatt.writeDescriptor(descriptor);
            if (!writeResult) {
                callback.onNotifyResult(false);
                LogUtils.i(this, "通知打开失败");
            }
        } else if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
            LogUtils.i(this, "通知类型 indicate");

            gatt.setCharacteristicNotification(gattCharacteristic, true);
            BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);

            boolean writeResult = gatt.writeDescriptor(descriptor);
            if (!writeResult) {
                callback.onNotifyResult(false);
                LogUtils.i(this, "通知打开失败");
            }
        }
    }
}
