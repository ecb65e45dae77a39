/*
 * Wraps java.util.ServiceLoader and returns an iterator over the implementations of the given
 * class.
 */
package com.lanrifen.commonservice.utils

import android.annotation.SuppressLint
import java.util.ServiceLoader

object GwServiceLoader {
    /**
     * 使用ServiceLoader获取所匹配的修饰class
     */
    @SuppressLint("NewApi")
    fun <S> load(clazz: Class<S>): Iterator<S> {
        return ServiceLoader.load(clazz).iterator()
    }
}
