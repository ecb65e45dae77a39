/*
 * Exposes a React Native module named AuthModule with five methods callable from JavaScript, each
 * taking one Callback argument.
 */
package com.lantanix.rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * The nullable context is passed straight to ReactContextBaseJavaModule.
 */
class AuthModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript finds this module by the returned name, so changing it breaks lookups through
     * NativeModules.AuthModule.
     */
    override fun getName(): String {
        return "AuthModule"
    }

    /**
     * 获取当前厂商登录态
     */
    @ReactMethod
    fun getLoginStatus(successCallback: Callback) {

    }

    /**
     * 获取当前厂商 AccessToken 凭证。
     */
    @ReactMethod
    fun getAccessToken(successCallback: Callback) {

    }

    /**
     * 获取当前厂商 AccessToken 凭证。尝试刷新凭证
     */
    @ReactMethod
    fun refreshAccessToken(successCallback: Callback) {

    }

    /**
     * 登录
     */
    @ReactMethod
    fun loginAuth(successCallback: Callback) {

    }

    /**
     * 注销登录
     */
    @ReactMethod
    fun logout(successCallback: Callback) {

    }
}
