package app.ble.model

import java.util.UUID

/**
 * Fields BlePacketCodec.parseAdvertisingData reads out of a vehicle's advertising record: the flags
 * byte, the advertised service ids, the local name, every manufacturer-data block, and of those the
 * random-code block (payload) and the 16-byte block (checksum).
 */
class BleSessionData {
    var frameType: Byte = 0
    val serviceUuids: MutableList<UUID> = ArrayList()
    var deviceName: String? = null
    val packets: MutableList<ByteArray> = ArrayList()
    var payload: ByteArray? = null
    var checksum: ByteArray? = null
}
