/*
 * Names the parameter keys looked up in the dispatch response and the integer codes found in their
 * child lists. SdkDispatcher imports the connection and navigation codes and translates each into
 * one of its own bit flags. Changing a code here changes which response value turns a flag on.
 */
package net.fennora.sytaren.config.http

object SdkDispatcherParams {
    const val KEY_IS_VALID = "isValid"
    const val KEY_IS_EXPIRED = "isExpired"
    const val KEY_CHANNEL = "channels"

    const val KEY_FLAVORS = "flavors"

    /**
     * Holds the same string as KEY_CHANNEL.
     */
    const val KEY_CHANNELS = "channels"
    // 枚举值
    // 1: USB APK表示 支持USB连接
    // 2: AP APK表示 支持 WLAN and adb 连接
    // 3：BLE APK表示支持 蓝牙触发连接
    // 4:WLAN DK表示支持WLAN and adb连接
    // 5：二维码
    const val KEY_CONNECT_TYPE = "connectType"

    // 枚举值
    // 101: 摩托车导航，通过路况bit标识来通知tbt导航模式
    // 102: 自行车导航，通过路况bit标识来通知tbt导航模式
    const val KEY_SUPPORT_NAVI_MODE = "supportNaviMode"


    // 是否打开非AoA方式下连接手机的免流语音
    const val KEY_SPEECH_PHONE_SPEECH = "supportPhoneSpeech"

    // 是否支持使用部分语音功能命令 即无需使用手机进行校验
    const val KEY_SUPPORT_SPEECH_FUNCTION = "supportSpeechFunction"

    /**
     * Used only when KEY_SUPPORT_VERIFY_FLAVOR_2 is missing from the response.
     */
    const val KEY_SUPPORT_VERIFY_FLAVOR = "isSupportVerifyFlavor"

    const val KEY_SUPPORT_VERIFY_FLAVOR_2 = "supportVerifyFlavor"

    const val KEY_SUPPORT_HUD = "supportHUD"
    // 下面定义连接方式
    const val SUPPORT_USB_CONNECT = 1
    /**
     * Codes 1, 2 and 4 feed SdkDispatcher.supportConnect, while 3 and 5 feed supportFunction. All
     * five are counted by isFullConnect.
     */
    const val SUPPORT_AP_CONNECT = 2
    const val SUPPORT_BLE_CONNECT = 3
    const val SUPPORT_WLAN_CONNECT = 4
    const val SUPPORT_SCAN_CONNECT = 5

    // 普通导航
    const val SUPPORT_NAVI_MODE_DEFAULT = -1
    // 骑车
    const val SUPPORT_NAVI_MODE_MOTO_ONLY = 101
    // 骑车
    const val SUPPORT_NAVI_MODE_BICYCLE_ONLY = 102

    //是否支持YouTube播放
    const val KEY_IS_SUPPORT_YOUTUBE = "isSupportYoutube"

    //是否支持音频指令
    const val KEY_IS_SUPPORT_VOICE = "isSupportVoice"

    //是否支持spotify播放
    const val KEY_IS_SUPPORT_SPOTIFY = "isSupportSpotify"

    const val KEY_IS_SUPPORT_MAPBOX = "isSupportMapbox"

    const val KEY_IS_SUPPORT_TRACK_GROUP = "isSupportTrackGroup"

    /**
     * Checked before KEY_IS_CHECK_MAPBOX_PSN in isSupportCheckMapPSN.
     */
    const val KEY_IS_CHECK_AMAP_PSN = "supportAmapPSN"

    const val KEY_IS_CHECK_MAPBOX_PSN = "isCheckMapboxPSN"

    const val KEY_TALKIE_PROJECT = "talkieProject"

    const val KEY_ANTI_DISCONNECTION = "antiDisconnection"
}
