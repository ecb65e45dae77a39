package app.ble.storage

import android.text.TextUtils
import java.util.Locale
import kotlin.ExperimentalUnsignedTypes

object HexFormatter {
    /**
     * 将MAC地址格式化为带冒号分隔的格式
     * 例如: "AA1278F174E23E52167D" -> "AA:12:78:F1:74:E2:3E:52:16:7D"
     */
    fun formatMacAddress(mac: String): String {
        if (TextUtils.isEmpty(mac)) return ""

        // 每两个字符插入一个冒号，最后一个不插入
        val formatted = mac.replace(Regex("..(?!$)"), "$0:")
        return formatted.uppercase(Locale.getDefault())
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    fun ByteArray.toHexString(): String {
        return this.joinToString("") {
            it.toUByte().toString(16).padStart(2, '0')
        }
    }

    /**
     * 将字节数组转换为16进制字符串
     */
    fun bytesToHex(byteArray: ByteArray): String {
        return byteArray.toHexString()
    }

    /**
     * 将单个字节转换为16进制字符串（有符号）
     */
    fun byteToHex(byteData: Byte): String {
        return byteData.toString(16)
    }


    /** This object, for the Java and Kotlin callers that reach the helpers through instance. */
    @JvmField
    val instance: HexFormatter = this

    /** Same text as bytesToHex (two lowercase digits per byte); "" for null. */
    fun toHex(bytes: ByteArray?): String = if (bytes == null) "" else bytesToHex(bytes)

    /** Same text as toHex. */
    fun format(bytes: ByteArray?): String = toHex(bytes)

    /** Same text as toHex; its JVM name differs from the ByteArray.toHexString extension above. */
    @JvmName("hexStringOf")
    fun toHexString(bytes: ByteArray?): String = toHex(bytes)

    /** Holder the callers use as hexFormat.format(bytes). */
    @JvmField
    val hexFormat: HexFormat = HexFormat

    object HexFormat {
        fun format(bytes: ByteArray?): String = toHex(bytes)

        fun toHexString(bytes: ByteArray?): String = toHex(bytes)
    }
}
