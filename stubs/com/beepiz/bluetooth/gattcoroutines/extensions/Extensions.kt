// Stand-in for BleGattCoroutines' extension helpers (com.beepiz.bluetooth.gattcoroutines):
// look up a service's characteristic or a characteristic's descriptor, failing when absent.
package com.beepiz.bluetooth.gattcoroutines.extensions

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import java.util.UUID

fun GattConnection.requireCharacteristic(serviceUuid: UUID, characteristicUuid: UUID): BluetoothGattCharacteristic {
    val service = getService(serviceUuid) ?: throw NoSuchElementException("service $serviceUuid not found")
    return service.getCharacteristic(characteristicUuid)
        ?: throw NoSuchElementException("characteristic $characteristicUuid not found in $serviceUuid")
}

fun BluetoothGattCharacteristic.requireDescriptor(uuid: UUID): BluetoothGattDescriptor =
    getDescriptor(uuid) ?: throw NoSuchElementException("descriptor $uuid not found in ${this.uuid}")
