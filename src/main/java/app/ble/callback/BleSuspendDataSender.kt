package app.ble.callback

import app.ble.model.BleResult
import app.ble.packet.SbmPacket
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.entity.http.response.response.VirtualKey

/**
 * Coroutine-style BLE link to the vehicle (BleServiceImpl): connect and disconnect, send SBM
 * packets frame by frame with acks, and wait for replies matched by type and serial, by a
 * PacketMatcher or as the next TGW packet.
 */
interface BleSuspendDataSender {

    fun isConnected(): Boolean

    fun connect(callback: MegaResponseCallback<MegaBleDevice>?)

    fun connectWithKey(key: VirtualKey?, callback: MegaResponseCallback<MegaBleDevice>?)

    fun disconnect()

    fun getDeviceAddress(): String

    suspend fun receiveAimedData(type: Byte, serialNo: Short, timeoutMs: Long): BleResult<SbmPacket>

    suspend fun receiveResponseAsync(timeoutMs: Long): BleResult<SbmPacket>

    suspend fun sendWithCheckStrategyAsync(checkStrategy: PacketMatcher, timeoutMs: Long): BleResult<SbmPacket>

    suspend fun sendDataPacketAsync(type: Byte, data: ByteArray): BleResult<Short>
}
