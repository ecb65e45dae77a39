/*
 * Decodes a charge-history reply into a list of records. resolveData drops the two leading bytes,
 * checks that the rest splits into whole 37-byte records, and calls decode on one shared
 * ByteBuffer whose position moves 37 bytes per record. Start time, end time, energy and pile ID go
 * into each item.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response

import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.connection.bluetooth_pile_control.basics.ByteTools
import com.lanrifen.connection.bluetooth_pile_control.basics.anotation.KlPileAnnotation
import com.lanrifen.connection.bluetooth_pile_control.basics.response.bean.BleChargeHistoryItem
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import kotlin.math.pow

/**
 * 充电历史记录返回
 */
@KlPileAnnotation(0xA8.toByte())
class ChargeHistoryResponsePile(pileMessage: PileMessageResponse) : ResponsePile<List<BleChargeHistoryItem>>(pileMessage) {

    private val TAG: String = "ChargeHistoryResponsePile"

    /**
     * Returns an empty list when the payload length does not fit the record layout: 76 bytes leave
     * 74, which is two records, and 2 bytes give no records.
     */
    override fun resolveData(data: ByteArray): List<BleChargeHistoryItem> {
        val result: MutableList<BleChargeHistoryItem> = mutableListOf()
        // 前两个字节之后为若干条37字节的记录
        if ((data.size - 2) % 37 != 0) {
            // Inputs shorter than two bytes also end up here, since -1 or -2 modulo 37 is not
            // zero.
            CommonSimpleLog.i(TAG, "resolveData: ", "flyme")
            return result
        }
        // Copying from index 2 makes the buffer position count from the first record.
        val byteArrayInputStream = ByteBuffer.wrap((data.copyOfRange(2, data.size)))
        while (byteArrayInputStream.hasArray() && byteArrayInputStream.position() < byteArrayInputStream.limit()) {
            result.add(decode(byteArrayInputStream) ?: continue)
        }

        return result
    }

    private fun decode(byteArrayInputStream: ByteBuffer): BleChargeHistoryItem? {
        if (byteArrayInputStream.position() >= byteArrayInputStream.limit() + 37) {
            return null
        }
        // The five fields add up to 6+15+6+6+4 = 37 bytes, matching the length check in
        // resolveData, and the card number is read only to move the buffer on.
        val physicalChargeCard = ByteArray(6)
        val chargePileID = ByteArray(15)
        val chargeStartTime = ByteArray(6)
        val chargeEndTime = ByteArray(6)
        val sumOfPower = ByteArray(4)
        byteArrayInputStream.get(physicalChargeCard)//物理卡号
        byteArrayInputStream.get(chargePileID)//充电桩ID
        byteArrayInputStream.get(chargeStartTime)//充电开始时间
        byteArrayInputStream.get(chargeEndTime)//充电结束时间
        byteArrayInputStream.get(sumOfPower)//充电电量
        var sum = 0L
        // The energy bytes arrive least significant first, so the lowest byte at index 0 is
        // shifted by 0. Example: bytes 10 27 00 00 sum to 0x00002710 = 10000.
        sumOfPower.forEachIndexed { index, byte ->
            sum += ((byte.toInt() and 0xff) shl (index * 8)).toLong()
        }
        val formatStart = SimpleDateFormat("yyMMddHHmmss")
        // Time bytes arrive lowest unit first, so they are reversed before being turned into a hex
        // string and parsed as yyMMddHHmmss digits.
        val time1 = ByteTools.bytesToHexString(chargeStartTime.reversedArray())
        val date = formatStart.parse(time1)

        val formatEnd = SimpleDateFormat("yyMMddHHmmss")
        val time2 = ByteTools.bytesToHexString(chargeEndTime.reversedArray())
        val dateEnd = formatEnd.parse(time2)

        // The energy total is divided by 10^4 below, so a raw 10000 becomes 1.0.
        val constdateF = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return BleChargeHistoryItem(
            constdateF.format(date),
            constdateF.format(dateEnd),
            (sum / 10.0.pow(4)),
            chargePileID
        )
    }
}
