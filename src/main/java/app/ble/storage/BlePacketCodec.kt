/*
 * Parses raw BLE advertising payloads into a BleSessionData and supplies the hashing and byte
 * helpers used to check what was parsed. parseAdvertisingData walks the length-type-value
 * structures and fills in flags, service UUIDs, the device name and manufacturer packets.
 * verifyRandomCode and buildRandomCodeToken work from a 4-byte random code and a seed string.
 * hashVin and isVinHashMatch compare a truncated hash of a VIN against received bytes. The hex and
 * long conversions serve these checks, and the object keeps no mutable state.
 */
package app.ble.storage

import android.text.TextUtils
import app.ble.model.BleSessionData
import app.ble.storage.AppLogger
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import okio.ByteString

object BlePacketCodec {
    private const val TAG = "BleService_BleProtocolUtils"

    /**
     * Bytes 0 and 1 select two positions in seed, and bytes 2 and 3 must equal the seed bytes
     * found at those positions.
     */
    fun verifyRandomCode(randomCodeBytes: ByteArray?, seed: String?): Boolean {
        if (randomCodeBytes == null || randomCodeBytes.size != RANDOM_CODE_LENGTH) {
            return false
        }
        if (seed == null || TextUtils.isEmpty(seed)) {
            return false
        }
        AppLogger.logDebug(
            TAG, "verifyRandomCode:" +
                    "randomCode_bytes=" + bytesToHexString(randomCodeBytes)
        )
        val seedLength = seed.length
        // Kotlin's % keeps the sign of the dividend, so a negative remainder is shifted up into 0
        // until seedLength. Example: seed length 3 and byte -4 give -4 % 3 = -1, which becomes 2.
        fun idx(byteVal: Byte): Int {
            val i = byteVal % seedLength
            return if (i < 0) i + seedLength else i
        }

        // Positions are reduced by the character count but applied to the UTF-8 bytes; for an
        // ASCII seed the two counts agree.
        val seedBytes = seed.toByteArray(Charsets.UTF_8)
        val indexA = idx(randomCodeBytes[0]);
        val indexB = idx(randomCodeBytes[1]);
        AppLogger.logDebug(
            TAG, "indexA=" + indexA + " indexB=" + indexB
        )
        AppLogger.logDebug(
            TAG, "randomCodeBytes[2]=" + (randomCodeBytes[2]) +
                    " randomCodeBytes[3]=" + (randomCodeBytes[3])
        )
        AppLogger.logDebug(
            TAG, "seedBytes[indexA]=" + (seedBytes[indexA]) +
                    " seedBytes[indexB]=" + (seedBytes[indexB])
        )
        return seedBytes[indexA] == randomCodeBytes[2] && seedBytes[indexB] == randomCodeBytes[3]
    }

    /**
     * 检查 vin 的哈希是否和 byte 值一致
     */
    fun isVinHashMatch(vin: String?, byteValue: ByteArray?): Boolean {
        if (vin == null) return false
        // hashVin yields 16 bytes, so byteValue matches only when it is non-null and holds exactly
        // those bytes. A missing SHA-256 provider is logged and counted as a mismatch.
        return try {
            val vinHashBytes = hashVin(vin) // 16字节
            vinHashBytes.contentEquals(byteValue) // 数组内容比较
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            AppLogger.logError(TAG, "NoSuchAlgorithmException: $e")
            false
        }
    }

    fun parseAdvertisingData(advData: ByteArray): BleSessionData {
        val bleSessionData = BleSessionData()
        // Multi-byte UUID fields in advertising data are little-endian. The loop stops once two or
        // fewer bytes remain, so a trailing structure that short is not read.
        val buf = ByteBuffer.wrap(advData).order(ByteOrder.LITTLE_ENDIAN)
        while (buf.remaining() > 2) {
            // The length byte counts the type byte plus the data, and zero marks end padding.
            // Example: 02 01 06 gives length 2, type 1 and one data byte, 06, which is stored as
            // frameType.
            var fieldLength = buf.get().toInt() and 0xFF
            if (fieldLength == 0) {
                break
            }
            val fieldName = buf.get() // 字段类型字节
            fieldLength -= 1 // 已读取一个字节
            // A structure that claims more bytes than remain ends parsing instead of reading past
            // the buffer.
            if (fieldLength > buf.remaining()) {
                break
            }

            if (fieldName == FLAGS_TYPE.toByte()) {
                if (fieldLength > 0) {
                    bleSessionData.frameType = buf.get()
                    fieldLength -= 1
                }
            } else if (fieldName == UUID16_INCOMPLETE_TYPE.toByte() ||
                fieldName == UUID16_COMPLETE_TYPE.toByte() ||
                fieldName == SERVICE_UUID16_LIST_TYPE.toByte()
            ) {
                // Each 16-bit value fills the first group of the full UUID through the format
                // string. An odd leftover byte is skipped further down.
                while (fieldLength >= 2) {
                    bleSessionData.serviceUuids.add(
                        UUID.fromString(
                            String.format(
                                "%08x-0000-1000-8000-00805f9b34fb",
                                buf.getShort()
                            )
                        )
                    )
                    fieldLength -= 2
                }
            } else if (fieldName == UUID32_INCOMPLETE_TYPE.toByte() ||
                fieldName == UUID32_COMPLETE_TYPE.toByte()
            ) {
                while (fieldLength >= 4) {
                    bleSessionData.serviceUuids.add(
                        UUID.fromString(
                            String.format(
                                "%08x-0000-1000-8000-00805f9b34fb", buf.getInt()
                            )
                        )
                    )
                    fieldLength -= 4
                }
            } else if (fieldName == UUID128_INCOMPLETE_TYPE.toByte() ||
                fieldName == UUID128_COMPLETE_TYPE.toByte() ||
                fieldName == SERVICE_UUID128_LIST_TYPE.toByte()
            ) {
                while (fieldLength >= UUID_LENGTH) {
                    // The first long read is the least significant half, because 128-bit UUIDs
                    // arrive in little-endian order.
                    val bottomHalf = buf.getLong()
                    val topHalf = buf.getLong()
                    bleSessionData.serviceUuids.add(UUID(topHalf, bottomHalf))
                    fieldLength -= UUID_LENGTH
                }
            } else if (fieldName == SHORT_NAME_TYPE.toByte() ||
                fieldName == COMPLETE_NAME_TYPE.toByte()
            ) {
                // The bytes are decoded with the platform default charset, then characters at or
                // below space are trimmed from both ends. An empty or all-blank name leaves start
                // past end and yields an empty string.
                val nameBytes = ByteArray(fieldLength).also { buf.get(it, 0, fieldLength) }
                val rawName = String(nameBytes)
                // 使用两指针去除前后空白字符（空格、换行等）
                var start = 0
                var end = rawName.length - 1
                var inMiddle = false
                while (start <= end) {
                    val isWs = rawName[if (!inMiddle) start else end] <= ' '
                    if (!inMiddle) {
                        if (isWs) {
                            start++
                        } else {
                            inMiddle = true
                        }
                    } else {
                        if (isWs) {
                            end--
                        } else {
                            break
                        }
                    }
                }
                // subSequence 第二个参数是 exclusive，需要 end+1
                val trimmedName = rawName.subSequence(start, end + 1).toString()
                bleSessionData.deviceName = trimmedName

                fieldLength = 0 // 字段已消耗完毕

            } else if (fieldName == MANUFACTURER_TYPE.toByte()) {
                val packetBytes = ByteArray(fieldLength).also { buf.get(it, 0, fieldLength) }
                bleSessionData.packets.add(packetBytes)
                // Every manufacturer field is appended to packets. Its length alone decides
                // whether it also becomes payload (4 bytes) or checksum (16 bytes).
                if (fieldLength == RANDOM_CODE_LENGTH) {
                    bleSessionData.payload = packetBytes.copyOfRange(0, RANDOM_CODE_LENGTH)
                } else if (fieldLength == UUID_LENGTH) {
                    bleSessionData.checksum = packetBytes
                }
                fieldLength = 0
            }
            // Bytes left unread by a known type, and whole structures of unknown type, are skipped
            // so that the next length byte lines up.
            if (fieldLength > 0) {
                buf.position(buf.position() + fieldLength)
            }
        }
        return bleSessionData
    }

    /**
     * Returns 32 lowercase hex characters. MD5 and UTF-8 must exist on every Java platform, so
     * both failures become AssertionError rather than a null result.
     */
    fun md5Hex(input: String): String? {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val bytes = input.toByteArray(charset("UTF-8"))
            val digest = md.digest(bytes)
            ByteString.of(*digest).hex()
        } catch (e: NoSuchAlgorithmException) {
            throw java.lang.AssertionError(e)
        } catch (e: UnsupportedEncodingException) {
            throw java.lang.AssertionError(e)
        }
    }

    /**
     * 将 8 字节数组中的数据转换为long类型
     *
     * @param bytes 字节数组
     */
    fun bytesToLong(bytes: ByteArray): Long {
        // The value is read big-endian. The array must be exactly 8 bytes long: more overflows the
        // buffer, and fewer leaves getLong short of data after flip.
        val buffer = ByteBuffer.allocate(8)
        buffer.put(bytes, 0, bytes.size)
        buffer.flip()
        return buffer.getLong()
    }

    /**
     * 计算 VIN 的 MD5 十六进制串的 SHA-256，取前 16 字节
     */
    @Throws(NoSuchAlgorithmException::class)
    fun hashVin(vin: String?): ByteArray {
        // vin must be non-null. The MD5 is fed to SHA-256 as its hex text, not as raw digest
        // bytes.
        val vinMd5 = md5Hex(vin!!)
        val hash = MessageDigest.getInstance("SHA-256")
        hash.update(vinMd5?.toByteArray(Charsets.UTF_8))
        return hash.digest().copyOfRange(0, 16)
    }


    @Throws(NoSuchAlgorithmException::class)
    fun buildRandomCodeToken(seed: String?, randomCode: ByteArray?): String {
        // 由随机码的 SHA-256 与 seed 的 MD5 组合后再做 MD5，取末 6 位并将字母映射为数字
        val hash = MessageDigest.getInstance("SHA-256")
        hash.update(randomCode)
        // The hex of the SHA-256 of randomCode is placed before the seed's MD5 hex, and that
        // joined string is hashed with MD5 again.
        val currentRandomCode = bytesToHexString(hash.digest())
        var encodedRandomCode = md5Hex(seed!!)
        encodedRandomCode = md5Hex(currentRandomCode!! + encodedRandomCode)
        var random = ""
        val encodedLowercaseRandomCode = encodedRandomCode?.lowercase()
        // Takes the last six hex characters left to right and maps letters a to f onto digits 0 to
        // 5 by subtracting 97 and adding 48. Example: the tail 9c3e01 becomes 923401.
        for (i in 6 downTo 1) {
            val index = encodedLowercaseRandomCode?.get(encodedLowercaseRandomCode.length - i)
            random += if (index!! >= 'a') ((index.code - 97) + 48).toChar() else index
        }
        return random
    }

    /**
     * byte 数组 转 HexString
     *
     * @param bytes byte[]数组
     * @return hexString
     */
    fun bytesToHexString(bytes: ByteArray?): String? {
        val sb = StringBuilder()
        // Null and empty input both return null rather than an empty string.
        if (bytes == null || bytes.size <= 0) {
            return null
        }
        for (i in bytes.indices) {
            // Masking gives 0..255, so -1 prints as ff, and single-digit values get a leading
            // zero, so 10 becomes 0a.
            val v = bytes[i].toInt() and 0xFF // v == int(bytes[i]) & 0xff
            var hv = v.toString(16) // hv = hex(v)
            hv = hv.lowercase() // hv = hv.lower()
            if (hv.length < 2) {
                sb.append(0)
            }
            sb.append(hv)
        }
        return sb.toString()
    }

    /**
     * Creates a byte array from a long value
     *
     * @param x value
     * @return byte[]
     */
    fun longToBytes(x: Long): ByteArray? {
        val buffer = ByteBuffer.allocate(8)
        // An absolute put at index 0 writes the value big-endian, which mirrors bytesToLong.
        buffer.putLong(0, x)
        return buffer.array()
    }

    /**
     * Delegates unchanged, so a null VIN or null bytes give false.
     */
    fun checkVinHash(virtualKeyVin: String?, tgwVinHashBytes: ByteArray?): Boolean {
        return isVinHashMatch(virtualKeyVin, tgwVinHashBytes)
    }

    private const val FLAGS_TYPE = 1 // Advertising flags
    private const val UUID16_INCOMPLETE_TYPE = 2 // More 16-bit UUIDs available
    private const val UUID16_COMPLETE_TYPE = 3 // Complete list of 16-bit UUIDs
    private const val UUID32_INCOMPLETE_TYPE = 4 // More 32-bit UUIDs available
    private const val UUID32_COMPLETE_TYPE = 5 // Complete list of 32-bit UUIDs
    private const val UUID128_INCOMPLETE_TYPE = 6 // More 128-bit UUIDs available
    private const val UUID128_COMPLETE_TYPE = 7 // Complete list of 128-bit UUIDs
    private const val SHORT_NAME_TYPE = 8 // Short name of device
    private const val COMPLETE_NAME_TYPE = 9 // Complete name of device
    private const val SERVICE_UUID16_LIST_TYPE = 20 // Service Solicitation: UUID list: 16-bit UUIDs
    private const val SERVICE_UUID128_LIST_TYPE = 21 // Service Solicitation: UUID list: 128-bit UUIDs
    private const val MANUFACTURER_TYPE = 255 // Manufacturer specific data

    /**
     * Length of the random code checked by verifyRandomCode and of a manufacturer field kept as
     * payload.
     */
    private const val RANDOM_CODE_LENGTH: Int = 4

    /**
     * Byte size of a 128-bit UUID, also used as the manufacturer checksum length.
     */
    private const val UUID_LENGTH: Int = 16
}
