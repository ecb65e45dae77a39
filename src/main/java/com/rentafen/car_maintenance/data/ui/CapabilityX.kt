/*
 * Groups the optional Bluetooth and remote capability objects, either of which may be null.
 */
package com.rentafen.car_maintenance.data.ui

data class CapabilityX(val bluetoothCapability: BluetoothCapability?,
                       val remoteCapability: RemoteCapability?)
