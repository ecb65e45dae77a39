package com.bilibili.lib.blkv.internal

import kv.mmap.BaseBuffer

/** The writer of this value with its tag, as [sizeAndAction] makes it. */
internal fun Any.writeAsValue(): BaseBuffer.() -> Unit = sizeAndAction().second
