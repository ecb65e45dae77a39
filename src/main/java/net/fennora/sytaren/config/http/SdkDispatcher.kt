/*
 * Answers feature and licensing questions from one SdkDispatcherResponse, mostly by looking up a
 * Parameter by key. Boolean lookups fall back to a fixed default when the key is missing, and two
 * of them prefer one key over another. The connection and navigation lookups parse the children as
 * integers and fold them into the bit flags defined in the companion. The only mutable state is
 * the expired flag, which isKeyExpired recomputes from the response on every call, replacing any
 * value given to setKeyExpired.
 */
package net.fennora.sytaren.config.http

import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_CONNECT_TYPE
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_IS_CHECK_AMAP_PSN
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_IS_CHECK_MAPBOX_PSN
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_IS_SUPPORT_MAPBOX
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_IS_SUPPORT_SPOTIFY
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_IS_SUPPORT_TRACK_GROUP
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_IS_SUPPORT_VOICE
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_IS_SUPPORT_YOUTUBE
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_SPEECH_PHONE_SPEECH
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_SUPPORT_HUD
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_SUPPORT_NAVI_MODE
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_SUPPORT_SPEECH_FUNCTION
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_SUPPORT_VERIFY_FLAVOR
import net.fennora.sytaren.config.http.SdkDispatcherParams.KEY_SUPPORT_VERIFY_FLAVOR_2
import net.fennora.sytaren.config.http.SdkDispatcherParams.SUPPORT_AP_CONNECT
import net.fennora.sytaren.config.http.SdkDispatcherParams.SUPPORT_BLE_CONNECT
import net.fennora.sytaren.config.http.SdkDispatcherParams.SUPPORT_NAVI_MODE_BICYCLE_ONLY
import net.fennora.sytaren.config.http.SdkDispatcherParams.SUPPORT_NAVI_MODE_DEFAULT
import net.fennora.sytaren.config.http.SdkDispatcherParams.SUPPORT_NAVI_MODE_MOTO_ONLY
import net.fennora.sytaren.config.http.SdkDispatcherParams.SUPPORT_SCAN_CONNECT
import net.fennora.sytaren.config.http.SdkDispatcherParams.SUPPORT_USB_CONNECT
import net.fennora.sytaren.config.http.SdkDispatcherParams.SUPPORT_WLAN_CONNECT

class SdkDispatcher(private val key: String, private val response: SdkDispatcherResponse) {

    /**
     * Written by setKeyExpired and overwritten by each isKeyExpired call.
     */
    private var isKeyExpired = false

    companion object {
        // 导航模式 普通导航
        const val NAVI_MODE_TYPE_CAR = 1

        // 导航模式 骑车
        const val NAVI_MODE_TYPE_MOTO = 2

        // 导航模式 骑车
        const val NAVI_MODE_TYPE_BICYCLE = 4

        // 语音类型 进阶版
        const val ECP_SPEECH_ENGINE_IFY = 2

        // 语音类型 尊享版
        const val ECP_SPEECH_ENGINE_IFY_PRO = 2002

        // 语音类型 旗舰版
        const val ECP_SPEECH_ENGINE_IFY_ADVANCED = 2001

        // USB连接
        const val SUPPORT_CONNECT_ADB = 0x01
        const val SUPPORT_CONNECT_AOA = 0x02
        const val SUPPORT_CONNECT_WIFI = 0x04

        const val SUPPORT_CONNECT_WIFIDIRECT = 0x08

        //旗舰版连接方式
        const val SUPPORT_CONNECT_NULL = 0x1000
        /**
         * supportConnect and supportFunction both return SUPPORT_CONNECT_NULL (0x1000) when
         * nothing matched. No other connection or function flag here uses that bit.
         */
        const val SUPPORT_FUNCTION_WIFI_QR_CONNECT = 0x0080
        //旗舰版连接功能: 蓝牙智能连接
        const val SUPPORT_FUNCTION_BLE_CONNECT = 0x2000
    }

    fun getUserKey(): String {
        return this.key
    }

    fun setKeyExpired(isKeyExpired: Boolean) {
        this.isKeyExpired = isKeyExpired
    }

    /**
     * Any nonzero isExpired counts as expired, so only 0 means valid; the result is also stored in
     * the field.
     */
    fun isKeyExpired(): Boolean {
        isKeyExpired = response.isExpired != 0
        return isKeyExpired
    }

    /**
     * These list checks use exact string equality, and a null list on the response gives false
     * rather than throwing.
     */
    fun isChannelValid(channel: String): Boolean {
        return response.channels?.contains(channel) ?: false
    }

    fun isFlavorValid(flavor: String): Boolean {
        return response.flavors?.contains(flavor) ?: false
    }

    fun isStandardFlavorsValid(flavor: String): Boolean {
        return response.standardFlavors?.contains(flavor) ?: false
    }

    /**
     * The newer supportVerifyFlavor key wins even when it is explicitly false, and
     * isSupportVerifyFlavor is read only when it is absent. With neither key present, the answer
     * defaults to true.
     */
    fun supportVerifyFlavor(): Boolean {
        return (response.getParameterWithKey(KEY_SUPPORT_VERIFY_FLAVOR_2)?.value
                ?: response.getParameterWithKey(KEY_SUPPORT_VERIFY_FLAVOR)?.value ?: true)
    }

    /**
     * Unlike most flags here, phone speech and speech function default to true when their key is
     * missing.
     */
    fun supportPhoneSpeech(): Boolean {
        return response.getParameterWithKey(KEY_SPEECH_PHONE_SPEECH)?.value ?: true
    }

    fun supportSpeechFunction(): Boolean {
        return response.getParameterWithKey(KEY_SUPPORT_SPEECH_FUNCTION)?.value ?: true
    }

    fun supportHUD(): Boolean {
        return response.getParameterWithKey(KEY_SUPPORT_HUD)?.value ?: false
    }

    fun getSupportFlavors(): List<String>? {
        return response.flavors
    }

    /**
     * Yields a code only when connectType has exactly one child, so ["2"] gives 2. Empty, multiple
     * or null children, or a missing key, give -1. A non-numeric child makes toInt throw
     * NumberFormatException.
     */
    fun getSingleConnectType(): Int {
        return response.getParameterWithKey(KEY_CONNECT_TYPE)?.children?.let {
            if (it.isEmpty()) return -1
            if (it.size == 1) {
                it.first().toInt()
            } else {
                -1
            }
        } ?: -1
    }

    fun isFullConnect(): Boolean {
        // Only the count of connectType children matters. 0 (null or empty) or 5 means full
        // connect, so five entries with repeats also pass; a missing key returns false.
        val list = response.getParameterWithKey(KEY_CONNECT_TYPE)?.let { it.children?.size ?: 0 } ?: return false
        return list == 5 || list == 0
    }


    /**
     * ORs transport bits: 1 gives AOA, 2 gives WIFI and 4 gives WIFIDIRECT, so ["1","4"] gives
     * 0x02 or 0x08 = 0x0A. Codes 3 and 5 add nothing, so ["3"] yields SUPPORT_CONNECT_NULL. A
     * missing key or an empty or null list returns null.
     */
    fun supportConnect(): Int? {
        return response.getParameterWithKey(KEY_CONNECT_TYPE)?.children?.takeIf { it.isNotEmpty() }?.let {
            var supportType = 0
            for (type in it) {
                val connectType = type.toInt()
                when (connectType) {
                    SUPPORT_USB_CONNECT -> supportType = supportType or SUPPORT_CONNECT_AOA
                    SUPPORT_AP_CONNECT -> supportType = supportType or SUPPORT_CONNECT_WIFI
                    SUPPORT_WLAN_CONNECT -> supportType = supportType or SUPPORT_CONNECT_WIFIDIRECT
                }

            }
            if (supportType == 0) {
                supportType = SUPPORT_CONNECT_NULL
            }
            supportType
        }
    }

    /**
     * Reads the same connectType list but keeps only function codes: 5 sets 0x0080 and 3 sets
     * 0x2000, so ["3","5"] gives 0x2080. A list like ["1"] gives SUPPORT_CONNECT_NULL, and an
     * absent or empty list gives null.
     */
    fun supportFunction(): Int? {
        return response.getParameterWithKey(KEY_CONNECT_TYPE)?.children?.takeIf { it.isNotEmpty() }?.let {
            var supportFunction = 0
            for (function in it) {
                val fct = function.toInt()
                when (fct) {
                    SUPPORT_SCAN_CONNECT -> supportFunction = supportFunction or SUPPORT_FUNCTION_WIFI_QR_CONNECT
                    SUPPORT_BLE_CONNECT -> supportFunction = supportFunction or SUPPORT_FUNCTION_BLE_CONNECT
                    else -> {

                    }
                }

            }
            if (supportFunction == 0) {
                supportFunction = SUPPORT_CONNECT_NULL
            }
            supportFunction
        }
    }

    // 返回支持导航模式列表
    fun getNavMode(): Int {
        // Maps -1, 101 and 102 to car 1, moto 2 and bicycle 4 and ORs them, so ["101","102"] gives
        // 6. A non-empty list of only unknown codes returns 0, while a missing key or empty list
        // falls back to car alone.
        return response.getParameterWithKey(KEY_SUPPORT_NAVI_MODE)?.children?.takeIf { it.isNotEmpty() }?.let {
            var modes = 0
            for (type in it) {
                val navMode = type.toInt()
                when (navMode) {
                    SUPPORT_NAVI_MODE_DEFAULT -> modes = modes or NAVI_MODE_TYPE_CAR
                    SUPPORT_NAVI_MODE_MOTO_ONLY -> modes = modes or NAVI_MODE_TYPE_MOTO
                    SUPPORT_NAVI_MODE_BICYCLE_ONLY -> modes = modes or NAVI_MODE_TYPE_BICYCLE
                }
            }
            return modes
        } ?: NAVI_MODE_TYPE_CAR
    }

    // 是否支持谷歌视频
    fun isSupportYoutube(): Boolean {
        return response.getParameterWithKey(KEY_IS_SUPPORT_YOUTUBE)?.value ?: false
        // 默认不支持
    }

    //是否打开语音指令交互提示
    fun isSupportVoice(): Boolean {
        return response.getParameterWithKey(KEY_IS_SUPPORT_VOICE)?.value ?: false
        // 默认不支持
    }

    fun isSupportSpotify(): Boolean {
        return response.getParameterWithKey(KEY_IS_SUPPORT_SPOTIFY)?.value ?: false
        // 默认不支持
    }

    // 是否支持mapBox
    fun isSupportMapBox(): Boolean {
        return response.getParameterWithKey(KEY_IS_SUPPORT_MAPBOX)?.value ?: false
    }

    fun isSupportTrackGroup(): Boolean {
        return response.getParameterWithKey(KEY_IS_SUPPORT_TRACK_GROUP)?.value ?: false
    }

    /**
     * supportAmapPSN is read first, so an explicit false there beats true on isCheckMapboxPSN,
     * which is read only when the first key is absent.
     */
    fun isSupportCheckMapPSN(): Boolean {
        return response.getParameterWithKey(KEY_IS_CHECK_AMAP_PSN)?.value
                ?: response.getParameterWithKey(KEY_IS_CHECK_MAPBOX_PSN)?.value ?: false
    }

    /**
     * Returns the raw response string, which may be null.
     */
    fun getTalkieProject(): String? {
        return response.talkieProject
    }

    fun getAntiDisconnection(): String? {
        return response.antiDisconnection
    }
}
