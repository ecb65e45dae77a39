/*
 * Builds the raw byte payloads sent to the vehicle. generateData picks a key-data builder by
 * protocol version and key type, and turns an unsupported pair or a null packet into its own error
 * code. buildUserLoginPacket assembles one login command from the stored calibration of the
 * current vehicle, falling back to built-in defaults, plus the user's mobile number and the
 * phone's brand and model. Neither method sends anything, and every failed check is returned as a
 * BleResult error rather than thrown.
 */
package app.ble.protocol.tgw

import app.ble.frame.BleFrameConstants
import app.ble.model.BleCommandType
import app.ble.model.BleResult
import app.ble.packet.FactoryDataPacker
import app.ble.packet.PacketType
import app.ble.packet.ProtocolVersion
import app.ble.storage.AppLogger
import app.ble.storage.BleCalibrationStore
import app.sdk2.VehiclePrefs
import app.util.AppContext
import app.util.ByteUtils2 as ByteUtils
import app.util.DeviceInfo
import com.pribenia.megasdk.R
import com.pribenia.megasdk.entity.http.response.UserInfo
import com.pribenia.megasdk.entity.http.response.response.VirtualKey

/**
 * 数据生成逻辑
 *  根据 协议版本 协议类型 数据生成逻辑调用各种数据包
 */
object BleDataGenerator {
    private val TAG = "BleService_ProtocolDataGenerator"

    fun getTag(): String = TAG

    fun getDefaultKey(): ByteArray = BleFrameConstants.getDefaultFrame()

    /**
     * @param tgwKeyType V2: PacketType.TYPE_0 / TYPE_1 / TYPE_2；V3: PacketType.TYPE_1 / TYPE_2 / TYPE_3
     * @return 返回 Result<ByteArray>；异常时包含错误码和错误信息
     */
    fun generateData(
        tgwKeyType: PacketType,
        protocolVersion: ProtocolVersion,
        virtualKey: VirtualKey?,
        timeStamp: Long?,
        actionType: Byte,
    ): BleResult<ByteArray> {

        // Assigned exactly once in each branch that does not return early, so it can stay a val.
        val lenKey: ByteArray?

        if (protocolVersion == ProtocolVersion.V2) {
            lenKey = when (tgwKeyType) {
                PacketType.TYPE_0 -> KeyDataProtocolV2.buildKeyDataV2(virtualKey, timeStamp)
                PacketType.TYPE_1 -> KeyDataProtocolV2.buildKeyDataV2NoCert(virtualKey, timeStamp)
                PacketType.TYPE_2 -> KeyDataProtocolV2.buildActionPacketV2(virtualKey, timeStamp, actionType)
                else -> {
                    AppLogger.logError(TAG, "unsupported tgwKeyType =${tgwKeyType}")
                    return BleResult(
                        900100102,
                        "不支持的Key类型"
                    )
                }
            }
        } else if (protocolVersion == ProtocolVersion.V3) {
            lenKey = when (tgwKeyType) {
                PacketType.TYPE_1 -> KeyDataProtocolV3.buildKeyDataV3(virtualKey, timeStamp)
                PacketType.TYPE_2 -> KeyDataProtocolV3.buildActionPacketV3(virtualKey, timeStamp, actionType)
                PacketType.TYPE_3 -> KeyDataProtocolV3.buildDeviceCertPacketV3(timeStamp)
                else -> {
                    AppLogger.logError(TAG, "unsupported tgwKeyType =${tgwKeyType}")
                    return BleResult(
                        900100102,
                        "不支持的Key类型"
                    )
                }
            }
        } else {
            // Any version other than V2 or V3 fails before any builder is called.
            return BleResult(
                900100101,
                "不支持的协议版本"
            )
        }

        // A builder that returns null gets its own code, separate from the unsupported-type and
        // unsupported-version codes.
        if (lenKey == null) {
            return BleResult(
                900100100,
                "生成数据包异常"
            )
        }

        return BleResult(lenKey)
    }

    fun buildUserLoginPacket(): BleResult<ArrayList<ByteArray>> {

        //如果云端有数据就用云端数据，否则使用默认数据
        val calibrationInfo = BleCalibrationStore.loadCalibration(VehiclePrefs.getCurrentVehicleId())
        // These are the defaults when no calibration is stored for the current vehicle id. The
        // default calibration bytes are also kept when a record exists but its calibrationData is
        // null.
        var calibrationData =
            byteArrayOf(0x50, 0x50, 0x5A, 0xC2.toByte(), 0x4C, 0xBE.toByte(), 0xC8.toByte(), 0xC8.toByte(), 0xC8.toByte(), 0x2B)
        var vehicleTypeName = "GN01A"
        if (calibrationInfo != null) {
            // When a record exists, its vehicleSeries replaces the default type name even if its
            // calibration bytes are missing.
            vehicleTypeName = calibrationInfo.vehicleSeries
            AppLogger.logInfo(TAG, "use vehicleType from cloud $vehicleTypeName")
            if (calibrationInfo.calibrationData != null) {
                AppLogger.logInfo(TAG, "use calibrationData from cloud:${calibrationInfo.calibrationData}")
                // Parsed from a hex string; its byte count is checked against
                // calibrationDataLength only below.
                calibrationData = ByteUtils.parseHexBytes(calibrationInfo.calibrationData)
            }
        }
        // A missing mobile number becomes an empty string, which passes the length check and is
        // sent as padding only.
        val mobilePhoneNumber = UserInfo.getInstance().mobile ?: ""
        val phoneBrand = DeviceInfo.phoneBrand()
        val phoneType = DeviceInfo.phoneType()

        AppLogger.logInfo(TAG, "mobilePhoneNumber: $mobilePhoneNumber")
        AppLogger.logInfo(TAG, "phoneBrand: $phoneBrand")
        AppLogger.logInfo(TAG, "phoneType: $phoneType")

        // Each text field must fit its fixed width, because padEnd only lengthens and never
        // truncates. The calibration bytes must match their length exactly.
        if (
            mobilePhoneNumber.length > FactoryDataPacker.phoneNumberMaxLength
            || phoneBrand.length > FactoryDataPacker.phoneBrandMaxLength
            || phoneType.length > FactoryDataPacker.phoneTypeMaxLength
            || calibrationData.size != FactoryDataPacker.calibrationDataLength
        ) {
            AppLogger.logError(TAG, "ble_sbm_wrong_parameter")
            return BleResult(1001036, AppContext.getContext().getString(
                R.string.sbm_response_wrong_parameter))
        }

        AppLogger.logInfo(TAG, "ble_sbm_right_parameter")

        // Cmd: 1 byte
        var cmdPacket = byteArrayOf()
        cmdPacket += BleCommandType.USER_LOGIN.getCmdType().toByte()

        // Length: 4 bytes，只有最后一个字节写入长度
        val totalLength =
            FactoryDataPacker.phoneNumberMaxLength +
                    FactoryDataPacker.vehicleTypeMaxLength +
                    FactoryDataPacker.phoneBrandMaxLength +
                    FactoryDataPacker.phoneTypeMaxLength +
                    FactoryDataPacker.calibrationDataLength

        AppLogger.logInfo(TAG, "ble_parameter_total_length=$totalLength")

        // The value is the sum of the five fixed field widths, so it stays the same whatever text
        // is sent.
        val lengthBytes = byteArrayOf(0, 0, 0, totalLength.toByte())
        cmdPacket += lengthBytes

        // MobilePhoneNumber
        cmdPacket += mobilePhoneNumber.padEnd(FactoryDataPacker.phoneNumberMaxLength, 0.toChar()).toByteArray()

        // VehicleType
        cmdPacket += vehicleTypeName.padEnd(FactoryDataPacker.vehicleTypeMaxLength, 0.toChar()).toByteArray()

        // PhoneBrand
        cmdPacket += phoneBrand.padEnd(FactoryDataPacker.phoneBrandMaxLength, 0.toChar()).toByteArray()

        // PhoneType
        cmdPacket += phoneType.padEnd(FactoryDataPacker.phoneTypeMaxLength, 0.toChar()).toByteArray()

        // CalibrationData
        cmdPacket += calibrationData

        // 放入列表返回
        val packets = ArrayList<ByteArray>()
        // The whole command goes into a single-element list: 1 cmd byte, 4 length bytes, then the
        // padded fields in order.
        packets.add(cmdPacket)

        return BleResult(packets)
    }
}
