package com.lanrifen.commonui.h5jswrapper.anntation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 标记h5调用原生方法
 *
 * @property methodName  :h5调用原生方法名
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class H5ToNative(val methodName: String) {
}
