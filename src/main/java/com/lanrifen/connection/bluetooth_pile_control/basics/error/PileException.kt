/*
 * Exception that tags its message with a PileErrorCode, and toString prints both.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.error

class PileException(private val code: PileErrorCode, message: String) : Exception(message) {
    override fun toString(): String {
        return "PileException(${code}):${message}"
    }
}
