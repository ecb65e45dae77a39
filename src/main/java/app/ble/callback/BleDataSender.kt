package app.ble.callback

import app.ble.packet.SbmPacket
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.entity.http.response.response.VirtualKey

/**
 * Callback-style BLE link to the vehicle (AsyncBleServiceImpl): connect and disconnect, send SBM
 * packets frame by frame with acks, and wait for replies matched by serial, by a PacketMatcher or
 * as the next TGW packet.
 */
interface BleDataSender {

    fun isConnected(): Boolean

    fun disconnect()

    fun connectWithKey(key: VirtualKey?, callback: MegaResponseCallback<MegaBleDevice>?)

    fun connect(callback: MegaResponseCallback<MegaBleDevice>?)

    fun getDeviceAddress(): String

    fun sendRequest(aimedDataType: Byte, aimedSerial: Short, timeout: Long,
                    callback: MegaResponseCallback<SbmPacket>?)

    fun sendWithCheckStrategy(bleDataCheckStrategy: PacketMatcher, timeout: Long,
                              callback: MegaResponseCallback<SbmPacket>?)

    fun receiveResponse(timeout: Long, callback: MegaResponseCallback<SbmPacket>?)

    fun sendDataPacket(type: Byte, data: ByteArray, callback: MegaResponseCallback<Short>?)
}
