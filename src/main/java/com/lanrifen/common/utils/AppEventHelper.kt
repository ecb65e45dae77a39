/*
 * Serializes an event bean to JSON with Gson and posts it through a newly created CommonService on
 * the IO scheduler. The share and browse helpers only fix the event type before delegating to
 * postEvent.
 */
package com.lanrifen.common.utils

import android.annotation.SuppressLint

import com.lanrifen.common.bean.AppEventBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CommonService
import com.google.gson.Gson

import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 应用埋点事件工具类。
 */
object AppEventHelper {
    /**
     * The Disposable returned by subscribe is dropped, so the request cannot be cancelled once
     * started.
     */
    @SuppressLint("CheckResult")
    fun postEvent(bean: AppEventBean) {
        val jsonData: String = Gson().toJson(bean)
        // A default Gson omits null fields, so postShareEvent() with no arguments sends only the
        // type value.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonData)

        // 上报结果与错误均忽略
        HttpServiceGenerator.create(CommonService::class.java).postEvent(body)
            .subscribeOn(Schedulers.io())
            .subscribe({
            }, {
            })
    }

    /**
     * 上报分享事件
     */
    fun postShareEvent(eventCode: String? = null, eventParam: HashMap<String, Any>? = null) {
        postEvent(AppEventBean("SHARE", eventCode, eventParam))
    }

    /**
     * 上报浏览事件
     */
    fun postBrowseEvent(eventCode: String? = null, eventParam: HashMap<String, Any>? = null) {
        postEvent(AppEventBean("BROWSE", eventCode, eventParam))
    }
}
