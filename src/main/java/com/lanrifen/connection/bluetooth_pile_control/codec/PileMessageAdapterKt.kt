/*
 * Builds a six-digit pair code from a BLE device's scan record. It walks the record's
 * length-prefixed entries, unmasks the manufacturer entry by XOR and formats the result, falling
 * back to "0".
 */
@file:JvmName("PileMessageAdapterKt")

package com.lanrifen.connection.bluetooth_pile_control.codec

import com.clj.fastble.data.BleDevice
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.connection.bluetooth_pile_control.basics.to16
import kotlin.experimental.xor
import kotlin.math.pow

/**
 * 获取设备二维码对应码
 */
fun BleDevice.pairCode(): String {
    var pairCode = "0"
    // A null or empty scan record skips parsing and returns "0" below.
    if(null != scanRecord && scanRecord.isNotEmpty()) {
        try {
            var dLen = scanRecord[0].toInt()
            var dIndex = 0
            // Each entry is a length byte followed by that many bytes, the first being its type; a
            // zero length ends the walk after one more step.
            while (0x00 != dLen && dIndex < scanRecord.size) {
                dLen = scanRecord[dIndex].toInt()
                val dType = scanRecord[dIndex + 1]
                if(0xFF.toByte() == dType) { // 厂商定义标识位
                    // Takes 12 bytes starting 4 past the length byte; a record too short makes
                    // copyOfRange throw, which the catch handles.
                    val manufacturerSpecificDataBytes = scanRecord.copyOfRange(dIndex + 4, dIndex + 4 + 12)
                    val tempMacBytes = ByteArray(6)
                    // Each of the first six bytes is XORed with the byte six places later.
                    tempMacBytes[0] = manufacturerSpecificDataBytes[0].xor(manufacturerSpecificDataBytes[6])
                    tempMacBytes[1] = manufacturerSpecificDataBytes[1].xor(manufacturerSpecificDataBytes[7])
                    tempMacBytes[2] = manufacturerSpecificDataBytes[2].xor(manufacturerSpecificDataBytes[8])
                    tempMacBytes[3] = manufacturerSpecificDataBytes[3].xor(manufacturerSpecificDataBytes[9])
                    tempMacBytes[4] = manufacturerSpecificDataBytes[4].xor(manufacturerSpecificDataBytes[10])
                    tempMacBytes[5] = manufacturerSpecificDataBytes[5].xor(manufacturerSpecificDataBytes[11])
                    val pairCodeBytes = tempMacBytes.copyOfRange(0, 4).reversedArray()
                    // Reversing then shifting makes tempMacBytes[0] the lowest byte, so bytes 01
                    // 02 03 04 give 0x04030201 = 67305985.
                    val pairCodeInt = (pairCodeBytes[3].toInt() and  0xFF) + ((pairCodeBytes[2].toInt() and 0xFF).shl(8)) + ((pairCodeBytes[1].toInt() and 0xFF).shl(16)) + ((pairCodeBytes[0].toInt() and 0xFF).shl(24))
                    // 先 % 10^6 取后六位，再逐位拼接成字符串
                    val tmpPairCodeInt = ((pairCodeInt.toLong() and 0xFFFFFFFFL) % (10.0.pow(6)).toLong()).toInt()
                    // Digits are appended one by one so leading zeros stay: 67305985 mod 10^6 =
                    // 305985 gives "305985", and 42 gives "000042".
                    pairCode = "" + tmpPairCodeInt / (10.0.pow(5)).toInt() +
                            tmpPairCodeInt % (10.0.pow(5)).toInt() / (10.0.pow(4)).toInt() +
                            tmpPairCodeInt % (10.0.pow(4)).toInt() / (10.0.pow(3)).toInt() +
                            tmpPairCodeInt % (10.0.pow(3)).toInt() / (10.0.pow(2)).toInt() +
                            tmpPairCodeInt % (10.0.pow(2)).toInt() / 10 +
                            tmpPairCodeInt % 10
                }
                // Skips the length byte plus the entry's length bytes.
                dIndex += (dLen + 1)
            }
        } catch (e: Exception){
            // After a failure the function still returns pairCode, "0" unless a code was already
            // built.
            CommonSimpleLog.e("BleDevice.pairCode()", "scanRecord: ${to16(scanRecord)}", "flyme")
            e.printStackTrace()
        }
        CommonSimpleLog.i("BleDevice", "pairCode 广播原始报文: ${to16(scanRecord)},pairCode:$pairCode", "flyme")
        return pairCode
    }
    return "0"
}
