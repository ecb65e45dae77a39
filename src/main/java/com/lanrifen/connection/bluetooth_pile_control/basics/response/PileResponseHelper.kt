/*
 * Maps a frame's control code to the ResponsePile subclass that parses it, and builds that parser
 * by reflection. The map is filled once, when the object initializes, from the KlPileAnnotation
 * cmd on each listed class. toDefiniteResponse looks up the code and calls the class's first
 * public constructor with the frame, so the parsing runs inside that constructor.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response

import com.lanrifen.connection.bluetooth_pile_control.basics.anotation.KlPileAnnotation
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileErrorCode
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException
import com.lanrifen.connection.bluetooth_pile_control.basics.to16
import java.lang.reflect.InvocationTargetException

object PileResponseHelper {
    private val responseMap: HashMap<Byte, Class<out ResponsePile<*>>> = HashMap()

    init {
        regResponsePile(
            ReadOnlyAttributeResponsePile::class.java,//只读数据项
            WriteAttributeResponsePile::class.java,//设置数据项
            ControlChargeResponsePile::class.java,//充电控制响应
            ChargeHistoryResponsePile::class.java,//充电历史记录
        )
    }

    /**
     * 转成明确的对应 ResponsePile 返回结果
     */
    @Throws(
        PileException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        InvocationTargetException::class
    )
    fun toDefiniteResponse(response: PileMessageResponse): Any? {
        if (responseMap[response.controlCode] == null) {
            // An unregistered control code throws instead of returning null.
            throw PileException(PileErrorCode.PILE_MESSAGE_EXCEPTION, "未命中${to16(byteArrayOf(response.controlCode))}")
        }
        val clazz = responseMap[response.controlCode]!!
        val declaredConstructors = clazz.constructors.first()
        // A PileException raised while parsing reaches the caller wrapped in
        // InvocationTargetException, as reflective construction does.
        return declaredConstructors.newInstance(response)
    }

    /**
     * 添加一个映射
     */
    private fun regResponsePile(vararg clazzs: Class<out ResponsePile<*>>) {
        for (clazz in clazzs) {
            // Classes without the annotation are skipped silently, and a repeated cmd value keeps
            // the class registered later.
            clazz.getAnnotation(KlPileAnnotation::class.java)?.let {
                responseMap[it.cmd] = clazz
            }
        }
    }

}
