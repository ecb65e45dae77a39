/*
 * Contract for turning a message of type M into bytes to send.
 */
package com.lanrifen.connection.bluetooth_pile_control.codec

import com.lanrifen.connection.bluetooth_pile_control.basics.IPileMessage

interface IPileMessageEncoder<M : IPileMessage> {

    fun encode(message: M): ByteArray
}
