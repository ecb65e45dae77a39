/*
 * Stores and reads Int values by key in one MMKV instance opened in multi-process mode, fetched by
 * ID on every call.
 */
package com.dalviren.rn.utils

import com.tencent.mmkv.MMKV

object DataUtils {
    @JvmStatic
    fun put(key: String, value: Int) {
        MMKV.mmkvWithID("RN_PROCESS_KV", MMKV.MULTI_PROCESS_MODE)
            .encode(key, value)
    }

    @JvmStatic
    fun get(key: String, defaultValue: Int): Int {
        return MMKV.mmkvWithID("RN_PROCESS_KV", MMKV.MULTI_PROCESS_MODE)
            .decodeInt(key, defaultValue)
    }
}
