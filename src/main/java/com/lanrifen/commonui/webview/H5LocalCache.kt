/*
 * Holds a fixed set of page names, filled once when the object loads, and answers exact string
 * lookups against it.
 */
package com.lanrifen.commonui.webview

import java.util.HashSet

import kotlin.jvm.JvmStatic

object H5LocalCache {

    @JvmField
    val localCache = HashSet<String>()

    init {
        localCache.add("agreement.html?id=15")
        localCache.add("agreement.html?id=42")
    }

    @JvmStatic
    fun hasLocalData(name: String): Boolean = localCache.contains(name)
}
