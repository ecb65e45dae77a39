/*
 * Defines the contract for a Bluetooth channel to a vehicle: holding a virtual key, registering
 * state and PIN listeners, checking VIN binding and connection, scanning, connecting,
 * disconnecting, sending commands and releasing.
 */
package app.ble.channel

import app.ble.protocol3.VehicleCommand
import app.vehicle.ble.control.state.BleFactoryApi
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.entity.http.response.response.VirtualKey

interface BleService2 {

    fun setVirtualKey(virtualKey: VirtualKey)

    fun getVirtualKey(): VirtualKey?

    fun registerBleStateReceiver(bleStateCallback: MegaResponseCallback<BleState>?)

    fun registerPinCodeCallback(pinCodeCallback: MegaResponseCallback<String>?)

    fun isVinBound(vin: String): Boolean

    fun isVinConnected(vin: String): Boolean

    fun getConnectState(): BleFactoryApi

    fun getDeviceName(): String?

    fun scanDevice(callback: MegaResponseCallback<MegaBleDevice>?)

    /**
     * Unlike connectDelayed and disconnect, this one requires a non-null callback.
     */
    fun connectDevice(callback: MegaNormalCallback)

    fun connectDelayed(delay: Long, callback: MegaNormalCallback?)

    fun disconnect(callback: MegaNormalCallback?)

    fun sendControlAction(controlAction: VehicleCommand, callback: MegaNormalCallback)

    fun release()

}
