package com.lanrifen.commonui.h5jswrapper.anntation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 标记原生调用h5方法
 *
 * @property methodName  :原生调用h5方法名
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NativeToH5(val methodName:String) {
}
