/*
 * Holds string key-value pairs in one shared in-memory map, reached through getInstance, whose
 * holder object creates the instance on first use.
 */
package com.rentafen.toolkit.constant

import java.util.HashMap

class ReactNativeObjectDataConstant {
    private object InstanceHelper {
        val instance = ReactNativeObjectDataConstant()
    }

    private val valueMap = HashMap<String, String>()

    companion object {
        fun getInstance(): ReactNativeObjectDataConstant {
            return InstanceHelper.instance
        }
    }


    fun saveMemoryValue(ket: String, value: String) {
        valueMap[ket] = value
    }

    fun getMemoryValue(key: String): String? {
        return if (valueMap.containsKey(key)) {
            valueMap[key]
        } else null
    }

    fun deleteMemoryValue(key: String): Boolean {
        var isDelete = false
        // Returns true only when the key was present, so deleting a missing key reports false.
        if (valueMap.containsKey(key)) {
            isDelete = true
            valueMap.remove(key)
        }
        return isDelete
    }
}
