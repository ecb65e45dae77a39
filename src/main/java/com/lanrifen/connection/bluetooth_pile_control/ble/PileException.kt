/*
 * Exception that carries a numeric code, which toString prints in parentheses before the message.
 */
package com.lanrifen.connection.bluetooth_pile_control.ble

/**
 * 自定义异常
 */
class PileException(private val code: Int, message: String) : Exception(message) {

    override fun toString(): String {
        return "PileException($code):$message"
    }
}
