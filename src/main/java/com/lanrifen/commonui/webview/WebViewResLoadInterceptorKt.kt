/*
 * Shared 60-second value used for the interceptor's connect, read and write timeouts.
 */
@file:JvmName("WebViewResLoadInterceptorKt")

package com.lanrifen.commonui.webview

const val DEFAULT_MILLISECONDS = 60000L
