/*
 * Base for inbound reply parsers: the constructor runs resolveData on the frame's data field and
 * stores the result in data, so an object exists only if parsing succeeded. resolveData runs
 * before subclass property initializers, so it must not rely on them.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response

import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileErrorCode
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException

/**
 * 返回响应报文（入站）
 * 对接收到的报文做处理，返回的数据统一
 */
abstract class ResponsePile<T>(private val pileMessage: PileMessageResponse) {

    val data: T

    init {
        data = try {
            resolveData(pileMessage.dataField())
        } catch (e: Exception) {
            e.printStackTrace()
            CommonSimpleLog.ke("ResponsePile", "解析失败: ", "flyme", e)
            // Every failure leaves as a PileException; other exceptions are wrapped with
            // PILE_DATA_UNKNOWN and their message.
            if (e is PileException) throw e else throw PileException(PileErrorCode.PILE_DATA_UNKNOWN, e.message ?: "")
        }
    }

    abstract fun resolveData(data: ByteArray): T

}
