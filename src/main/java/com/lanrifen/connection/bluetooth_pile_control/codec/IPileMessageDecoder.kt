/*
 * Contract for turning a raw byte array into a message of type M, failing with PileException when
 * it cannot.
 */
package com.lanrifen.connection.bluetooth_pile_control.codec

import com.lanrifen.connection.bluetooth_pile_control.basics.IPileMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException

interface IPileMessageDecoder<M: IPileMessage> {

    @Throws(PileException::class)
    fun decode(data: ByteArray) : M
}
