// Stand-in for bilibili blkv's native address type: a NativeBridge region address.
package com.bilibili.lib.blkv.internal.nativebuffer

typealias Address = Long
