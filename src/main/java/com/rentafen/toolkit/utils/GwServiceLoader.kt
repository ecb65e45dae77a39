/*
 * Loads implementations of a service type through java.util.ServiceLoader and returns their
 * iterator.
 */
package com.rentafen.toolkit.utils

import android.annotation.SuppressLint
import java.util.ServiceLoader

object GwServiceLoader {
    @SuppressLint("NewApi")
    fun <S> load(clazz: Class<S>): Iterator<S>? {
        return ServiceLoader.load(clazz).iterator()
    }
}
