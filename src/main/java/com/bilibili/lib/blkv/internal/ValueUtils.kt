/*
 * Maps the Unit removal marker to null; other values pass through.
 */
package com.bilibili.lib.blkv.internal

internal fun Value.removedToNullValue(): Any? {
    return if (this.getValue() is Unit) null
    else {
        getValue()
    }
}
