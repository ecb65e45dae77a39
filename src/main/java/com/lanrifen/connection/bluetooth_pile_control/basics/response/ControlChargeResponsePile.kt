/*
 * Parses the 12-byte charge-control reply, registered for command byte 0x8A, into a
 * ControlChargeResult. Any other length throws PileException, which ResponsePile passes on
 * unchanged.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response

import com.lanrifen.connection.bluetooth_pile_control.basics.ByteTools
import com.lanrifen.connection.bluetooth_pile_control.basics.anotation.KlPileAnnotation
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileErrorCode
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException
import com.lanrifen.connection.bluetooth_pile_control.basics.response.bean.ControlChargeResult

/**
 * app->桩：下发充电
 * 接收充电控制结果
 */
@KlPileAnnotation(0x8A.toByte())
class ControlChargeResponsePile(pileMessage: PileMessageResponse) :
    ResponsePile<ControlChargeResult>(pileMessage) {


    override fun resolveData(data: ByteArray): ControlChargeResult {
        if (data.size != 12) {
            throw PileException(PileErrorCode.PILE_DATA_EXCEPTION, "长度不为12")
        }
        // Byte 0 only becomes a flag by comparison with 0x02. Bytes 1 to 8 are reversed before hex
        // conversion, so the last wire byte leads the login ID string.
        val ostaCode = data[0].toInt() == 0x02
        val chargeLoginID = ByteTools.bytesToHexString(data.copyOfRange(1, 9).reversedArray())
        // The last three bytes are passed through raw. The Result and Error enums below name codes
        // they can be compared against.
        val controlResult = data[9]
        val errorCode = data[10]
        val isStartByMobile = data[11]
        return ControlChargeResult(ostaCode, chargeLoginID, controlResult, errorCode, isStartByMobile)

    }

    /**
     * 充电控制结果
     */
    enum class Result(val code: Byte) {
        SUCCESS(0x00),
        FAIL(0x01),
    }

    /**
     * 本次充电失败时的定义
     */
    enum class Error(val value: Byte) {
        SUCCESS(0x00),
        ERROR1(0x01),
        ERROR2(0x02),
        ERROR3(0x03),
        ERROR4(0x04),
        ERROR_OTHER(0xFF.toByte()),
    }

    override fun toString(): String {
        return "充电控制结果响应"
    }

}
