/*
 * Builds the payload of a start or stop charge request under control code 0x0A. dataField joins a
 * header holding the mode byte, the user and card ids, a flow serial number, the gun number and a
 * charge-model block. The companion counter is shared by all instances and adds a rolling sequence
 * byte to each generated serial.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.ByteTools
import java.nio.ByteBuffer
import java.text.SimpleDateFormat

/**
 * @功能描述: 描述：启动/停止充电
 * @param gunNum 枪号
 * @param serial 充电流水号
 */
class PileControlCharge(
    // 充电桩ID
    private val pileId: Long,
    // 用户ID
    private val ecpUserId: Long,
    // 控制启停 （开启是2，停止是3）
    private val startCharge: Boolean,
    // 枪号1 (默认1)
    private val gunNum: Byte = 1,
    // 用户ID 可取ECP用户ID
    private val userId: ByteArray? = null,
    // 用户物理卡ID
    private val cardId: ByteArray? = null,
    // 充电流水号
    private val serial: ByteArray? = null
) : BaseRequestMessage() {

    companion object {
        private var serialNum = -1
        /**
         * Raises the shared counter and resets it to 0 once it passes 256. Because it starts at
         * -1, the first call returns 0.
         */
        fun changeserialNum(): Int {
            serialNum += 1
            if (serialNum > 256) {
                serialNum = 0
            }
            return serialNum
        }
    }

    override fun controlCode(): Byte = 0x0A

    override fun dataField(): ByteArray {
        //启停充电  --》 2 ； 停止充电  --》 3
        val chargePattern: Int = if (startCharge) 2 else 3

        // Writes ecpUserId big-endian and then reverses it, so 1 becomes 01 followed by seven 00
        // bytes.
        val user = (userId ?: ByteBuffer.allocate(8).putLong(ecpUserId).array().reversedArray())

        val card = (cardId ?: user)

        val pile = ByteBuffer.allocate(8).putLong(pileId).array()
        // Keeps the last 7 of the 8 big-endian bytes, which drops the highest byte of pileId.
        val pilecopy = pile.copyOfRange(1, 8)

        val time = ByteTools.hexStringToBytes(
            SimpleDateFormat("yyMMddHHmmss").format(System.currentTimeMillis())
        )

        // When no serial is given, joins the 7 pile bytes, the gun number, the time bytes and the
        // counter byte, then reverses the whole array.
        val flowSerialNumber =
            serial ?: (pilecopy + byteArrayOf(gunNum) + time + byteArrayOf(changeserialNum().toByte())).reversedArray()

        return byteArrayOf(0x11, 0x00, 0x00, 0x00, chargePattern.toByte()) +
                user +
                card +
                flowSerialNumber +
                byteArrayOf(gunNum) +
                chargeModel(0)
    }

    private fun chargeModel(type: Int, defaultMoney: Int = 500): ByteArray {
        return if (type == 0) {
            // Sends the amount times 100, so the default 500 becomes 50000, placed after five zero
            // bytes.
            val money = ByteTools.intToByteArray(defaultMoney * 100)
            byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00) + money.reversedArray()
        } else {
            byteArrayOf()
        }
    }


    override fun FIN(): Boolean {
        return true
    }

    override fun FIR(): Boolean {
        return true
    }

    override fun toString(): String {
        return "充电指令:$startCharge"
    }

}
