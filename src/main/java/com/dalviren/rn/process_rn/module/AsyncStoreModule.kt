/*
 * Exposes a key-value store to React Native JavaScript under the name "AsyncStore", with two
 * backends: persistent MMKV storage and an in-memory store reached through
 * ReactNativeObjectDataConstant. Each persistent call adds preKey to the JS key and picks an MMKV
 * instance through getMmkv. Each call reports its outcome through the optional callback, and
 * caught exceptions become false or null. getMmkv runs migrate before returning the shared
 * instance, so the one-time cleanup of prefixed keys in the default MMKV happens before the first
 * ordinary read or write.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.rentafen.toolkit.constant.ReactNativeObjectDataConstant
import com.tencent.mmkv.MMKV

class AsyncStoreModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "AsyncStore"
    }

    /**
     * Added to every JS key before storage, so the JS key "token" is stored as
     * "rn_AsyncStore_token".
     */
    private val preKey = "rn_AsyncStore_"
    private val mmkvRNId = "rn_AsyncStore"
    /**
     * Compared with the "migrate" marker stored in the rn_AsyncStore instance; raising it makes
     * migrate repeat its cleanup once more.
     */
    private val cVersion = 1 //rn_AsyncStore的迁移版本号

    /**
     * The key arrives already prefixed; only the JS key "videoAutoPlay" goes to its own instance
     * and skips migration, while every other key goes to rn_AsyncStore after migrate.
     */
    private fun getMmkv(key: String): MMKV {
        //如果是videoAutoPlay，进行看MMKV.mmkvWithID("videoAutoPlay")
        if ("rn_AsyncStore_videoAutoPlay" == key) {
            return MMKV.mmkvWithID("videoAutoPlay")
        }
        //保存在MMKV.mmkvWithID(mmkvRNId)
        migrate()
        return MMKV.mmkvWithID(mmkvRNId)
    }

    fun migrate() {
        //清理默认MMKV中带preKey前缀的旧数据，每个版本只执行一次
        val mmkvRn = MMKV.mmkvWithID(mmkvRNId)
        // An absent marker reads as 0, so with cVersion 1 the cleanup runs once and every later
        // call returns here.
        if (mmkvRn.getInt("migrate", 0) == cVersion) { //已转移过
            return
        }
        val mmkvDefault = MMKV.defaultMMKV()
        // The safe call skips the loop when allKeys yields null.
        mmkvDefault.allKeys()?.forEach { key ->
            if (key.startsWith(preKey)) {
                mmkvDefault.remove(key)
            }
        }
        // The marker is written only after all removals, so an exception midway leaves it unset
        // and the cleanup runs again on the next call.
        mmkvRn.putInt("migrate", cVersion).commit()
    }

    /**
     * 保存数据
     *
     * @param key      缓存的key值
     * @param params   缓存的数据
     * @param callback 保存成功与失败的回调函数
     */
    @ReactMethod
    fun saveValue(key: String, params: String, callback: Callback?) {
        try {
            // The same prefixed key both chooses the instance and names the stored entry; the
            // commit result is passed to the callback.
            val isSuccess = getMmkv(preKey + key).putString(preKey + key, params).commit()
            if (null != callback) {
                callback.invoke(isSuccess)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (null != callback) {
                callback.invoke(false)
            }
        }
    }

    /**
     * 获取缓存数据
     *
     * @param key      缓存的key值
     * @param callback 获取成功与失败的回调函数
     */
    @ReactMethod
    fun getValue(key: String, callback: Callback?) {
        try {
            // A missing key yields null, the same value the catch branch sends.
            val value = getMmkv(preKey + key).getString(preKey + key, null)
            callback?.invoke(value)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(null)
        }
    }

    /**
     * 删除数据缓存
     *
     * @param key      缓存的key值
     * @param callback 删除成功与失败的回调函数
     */
    @ReactMethod
    fun deleteValue(key: String, callback: Callback?) {
        // The removal runs only inside this check, so a call without a callback leaves the stored
        // value in place.
        if (null != callback) {
            try {
                val isSuccess = getMmkv(preKey + key).remove(preKey + key).commit()
                callback.invoke(isSuccess)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.invoke(false)
            }
        }
    }

    /**
     * 内存数据保存
     *
     * @param key      缓存的key值
     * @param value    储存的数据
     * @param callback 保存成功与失败的回调函数
     */
    @ReactMethod
    fun saveMemoryValue(key: String, value: String, callback: Callback?) {
        try {
            // The callback gets true whenever saveMemoryValue returns without throwing.
            ReactNativeObjectDataConstant.getInstance().saveMemoryValue(key, value)
            callback?.invoke(true)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(false)
        }
    }

    /**
     * 内存数据获取
     *
     * @param key      缓存的key值
     * @param callback 获取成功与失败的回调函数
     */
    @ReactMethod
    fun getMemoryValue(key: String, callback: Callback?) {
        // As in deleteValue, the lookup happens only when a callback is given.
        if (null != callback) {
            try {
                val value = ReactNativeObjectDataConstant.getInstance().getMemoryValue(key)
                callback.invoke(value)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.invoke(null)
            }
        }
    }

    /**
     * 内存数据删除
     * @param callback 删除成功与失败的回调函数
     */
    @ReactMethod
    fun deleteMemoryValue(key: String, callback: Callback?) {
        if (null != callback) {
            try {
                val isDeleted = ReactNativeObjectDataConstant.getInstance().deleteMemoryValue(key)
                callback.invoke(isDeleted)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.invoke(false)
            }
        }
    }

}
