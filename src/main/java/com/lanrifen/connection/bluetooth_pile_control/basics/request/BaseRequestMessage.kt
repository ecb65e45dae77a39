/*
 * Gives each request a sequence number, taken once at construction from a counter shared by all
 * subclasses. Only the low five bits are kept, so the 33rd request wraps back to 0.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.PileMessage

abstract class BaseRequestMessage : PileMessage() {
    // 序号在创建时取一次，低5位循环
    final override val commandSNum: Byte = sNum()

    companion object {
        private var num = -1

        private fun sNum(): Byte {
            num += 1
            return (num and 0b11111).toByte()
        }
    }
}
