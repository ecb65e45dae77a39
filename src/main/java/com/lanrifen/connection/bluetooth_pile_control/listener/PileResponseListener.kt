/*
 * A single callback that receives a PileMessageResponse; implementations may signal failure
 * through the declared exceptions.
 */
package com.lanrifen.connection.bluetooth_pile_control.listener

import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException
import com.lanrifen.connection.bluetooth_pile_control.basics.response.PileMessageResponse
import java.lang.reflect.InvocationTargetException
import java.text.ParseException

interface PileResponseListener {

    @Throws(PileException::class, IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class, ParseException::class)
    fun receiveResponse(response: PileMessageResponse)
}
