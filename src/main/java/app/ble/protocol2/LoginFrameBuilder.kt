/*
 * Builds the BLE USER_LOGIN message and splits it into transport frames. First it loads any stored
 * calibration for the current vehicle, which may replace the default vehicle type and calibration
 * bytes. Next it checks the phone number, phone brand, phone type and calibration size against the
 * limits in FactoryDataPacker. It then joins the command byte, a 4-byte length, the null-padded
 * fields and the calibration bytes into one body, and SbmProtocol.packetize splits that body into
 * frames. A field over its limit returns error 1001036 with a localized message in place of
 * frames.
 */
package app.ble.protocol2

import app.ble.model.BleCommandType
import app.ble.model.BleResult
import app.ble.packet.FactoryDataPacker
import app.ble.protocol3.SbmProtocol
import app.ble.storage.AppLogger
import app.ble.storage.BleCalibrationStore
import app.sdk2.VehiclePrefs
import app.util.AppContext
import app.util.ByteUtils2 as ByteUtils
import app.util.DeviceInfo
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.vehicle.entity.BleCalibrationInfo
import com.pribenia.megasdk.entity.http.response.UserInfo

@Deprecated("已废弃")
class LoginFrameBuilder {
    private val TAG = "BleService"
    val tag get() = TAG
    /**
     * 生成 USER_LOGIN（0x16）的完整分包结果：
     * - 包含：命令码、4 字节长度、各字段拼接数据（手机号、车型、手机品牌/型号、标定数据）
     * - 失败：参数越界返回错误码和错误信息
     */
    fun buildUserLoginFrame(): BleResult<ArrayList<ByteArray>> {
        // 参数准备：默认车型和标定数据，有云端标定信息时覆盖
        var vType: String = "GN01A"
        // These default bytes are used when there is no stored calibration or its calibrationData
        // is null.
        var cal = byteArrayOf(0x50, 0x50, 0x5A, 0xC2.toByte(), 0x4C, 0xBE.toByte(), 0xC8.toByte(), 0xC8.toByte(), 0xC8.toByte(), 0x2B)
        var info: BleCalibrationInfo? = BleCalibrationStore.loadCalibration(
            VehiclePrefs.getCurrentVehicleId())
        if (info != null) {
            // The stored vehicleSeries replaces the default type even when calibrationData is
            // null.
            vType = info.vehicleSeries
            AppLogger.logInfo(tag, "use vehicleType from cloud $vType")
            if (info.calibrationData!=null){
                AppLogger.logInfo(tag, "use calibrationData from cloud:"+info.calibrationData)
                // The parsed bytes must match getCalibrationDataLength exactly, or the check below
                // rejects the frame.
                cal = ByteUtils.parseHexBytes(info.calibrationData)
            }
        }
        // A null mobile becomes an empty string, which passes the length check and is sent as a
        // field made only of padding.
        val mobilePhoneNumber = UserInfo.getInstance().mobile ?: ""
        val phoneBrand = DeviceInfo.getPhoneBrand()
        val phoneType = DeviceInfo.getPhoneType()
        AppLogger.logInfo(tag, "mobilePhoneNumber: $mobilePhoneNumber")
        AppLogger.logInfo(tag, "phoneBrand: $phoneBrand")
        AppLogger.logInfo(tag, "phoneType: $phoneType")

        // Lengths are compared in characters, and the calibration must be an exact size, not
        // merely within a limit.
        if (mobilePhoneNumber.length > FactoryDataPacker.getPhoneNumberMaxLength() ||
            phoneBrand.length > FactoryDataPacker.getPhoneBrandMaxLength() ||
            phoneType.length > FactoryDataPacker.getPhoneTypeMaxLength() ||
            cal.size != FactoryDataPacker.getCalibrationDataLength()
        ) {
            AppLogger.logError(tag, "ble_sbm_wrong_parameter")
            return BleResult(1001036, AppContext.getContext().getString(
                R.string.sbm_response_wrong_parameter))
        }
        AppLogger.logInfo(tag, "ble_sbm_right_parameter")
        // 构建信息体: [命令码][4 字节长度][拼接各字段：手机号+车型+品牌+型号+标定]
        var msgLength =
            FactoryDataPacker.getPhoneNumberMaxLength() +
                    FactoryDataPacker.getVehicleTypeMaxLength() +
                    FactoryDataPacker.getPhoneBrandMaxLength() +
                    FactoryDataPacker.getPhoneTypeMaxLength() +
                    FactoryDataPacker.getCalibrationDataLength()
        // Only the last of the four bytes carries the length, and toUByte keeps just the low 8
        // bits. For example, a sum of 300 would be sent as 44.
        var lenHex = ubyteArrayOf(0u, 0u, 0u, msgLength.toUByte()).toByteArray()
        var msgBody = byteArrayOf()
        msgBody += BleCommandType.USER_LOGIN.getCmdType()
        msgBody += lenHex // 4 字节消息长度
        // padEnd pads to a character count, so the field is exactly the maximum width in bytes
        // only when every character encodes as one UTF-8 byte.
        msgBody += mobilePhoneNumber.padEnd(FactoryDataPacker.getPhoneNumberMaxLength(), '\u0000')
            .toByteArray(Charsets.UTF_8) // 手机号
        msgBody += vType.padEnd(FactoryDataPacker.getVehicleTypeMaxLength(), '\u0000').toByteArray(Charsets.UTF_8) // 车型(eg. GN01A)
        msgBody += phoneBrand.padEnd(FactoryDataPacker.getPhoneBrandMaxLength(), '\u0000').toByteArray(Charsets.UTF_8) // 手机品牌
        msgBody += phoneType.padEnd(FactoryDataPacker.getPhoneTypeMaxLength(), '\u0000').toByteArray(Charsets.UTF_8)
        msgBody += cal

        val messages = arrayListOf<ByteArray>()
        messages.add(msgBody)

        // 分包
        val frames = SbmProtocol.packetize(0x16.toByte(), messages)

        return BleResult(frames)
    }
}
