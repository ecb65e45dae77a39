/*
 * Wraps an Android WebSettings and forwards each getter and setter call to it unchanged.
 */
package com.bilibili.app.comm.hybrid

import android.webkit.WebSettings

class BiliWebSettings(webSettings: WebSettings) {

    /**
     * This field is public and nullable, yet every method dereferences it with !!, so assigning
     * null makes any later call throw NullPointerException.
     */
    @JvmField
    var settings: WebSettings? = webSettings

    fun getUserAgent(): String? = settings!!.userAgentString

    fun setUserAgent(userAgent: String?) {
        settings!!.userAgentString = userAgent
    }

    fun setAllowFileAccess(value: Boolean) {
        settings!!.allowFileAccess = value
    }

    fun setBuiltInZoomControls(value: Boolean) {
        settings!!.builtInZoomControls = value
    }

    fun setDisplayZoomControls(value: Boolean) {
        settings!!.displayZoomControls = value
    }

    fun setDomStorageEnabled(value: Boolean) {
        settings!!.domStorageEnabled = value
    }

    fun setJavaScriptEnabled(value: Boolean) {
        settings!!.javaScriptEnabled = value
    }

    fun setLoadWithOverviewMode(value: Boolean) {
        settings!!.loadWithOverviewMode = value
    }

    fun setSupportZoom(value: Boolean) {
        // WebSettings has no getSupportZoom, so Kotlin exposes no property here and the setter is
        // called as a plain method.
        settings!!.setSupportZoom(value)
    }

    fun setUseWideViewPort(value: Boolean) {
        settings!!.useWideViewPort = value
    }
}
