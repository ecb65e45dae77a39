/*
 * Works out the SDK's license state and feature switches from three sources: a license and a
 * default config bundled as encoded assets, the app's own JSON config asset, and a dispatcher
 * response fetched from a server for the user key. preInit must run first. It loads the license,
 * failing hard without one, then both local configs and any dispatcher response cached by an
 * earlier run. init then requests a fresh response in the background, caches it and swaps it in.
 * Each getter asks its sources in a fixed order, falls back to a hard-coded default when none has
 * a value, and logs the answer.
 */
package net.fennora.sytaren.config

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SPUtils
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.config.http.DispatchService
import net.fennora.sytaren.config.http.SdkDispatcher
import net.fennora.sytaren.config.http.SdkDispatcherRequest
import net.fennora.sytaren.config.http.SdkDispatcherResponse
import net.fennora.sytaren.config.local.Authorization
import net.fennora.sytaren.config.local.EcConfigData
import net.fennora.sytaren.config.local.EcThemeConfig
import net.fennora.sytaren.config.local.EcUiConfig
import net.fennora.sytaren.config.local.EcVmConfig
import net.fennora.sytaren.config.local.EcWallpaperConfig
import net.fennora.sytaren.http.ApiCallback
import net.fennora.sytaren.http.ApiRequest
import net.fennora.sytaren.http.ApiService
import net.fennora.sytaren.utils.EcBase64Encoder
import net.fennora.sytaren.utils.L

/**
 * All state lives on the instance and only the constants are shared, so callers must query the
 * same instance they pre-initialized.
 */
class EcSdkConfig {
    /**
     * Set near the end of preInit. init uses it both as the request payload and as the preference
     * key for the cached response, and sends nothing when it is null or empty.
     */
    private var userKey: String? = null
    /**
     * Parsed from the bundled license asset and non-null after a successful preInit, because
     * preInit throws otherwise; its flavor is what verifyFlavor falls back to when there is no
     * dispatcher.
     */
    private var authorization: Authorization? = null

    /**
     * Starts true, so the key counts as valid until a dispatch failure with code -1 or -2 clears
     * it; nothing in this class sets it back to true.
     */
    private var isKeyValid: Boolean = true
    /**
     * Set only by dispatch failure code -1, which also clears isKeyValid, so an expired key is
     * always an invalid one too.
     */
    private var isKeyExpired: Boolean = false

    private var hasAuthorization: Boolean = false
        get() {
            // Recomputed from authorization on every read, so the backing field can never hold a
            // stale answer, and any value assigned to it is overwritten on the next read.
            field = authorization != null
            return field
        }

    /**
     * Decoded from the bundled default config asset; the getters use it when the private config is
     * missing or leaves the field null.
     */
    private var commonEcConfig: EcConfigData? = null
    /**
     * Read as plain JSON from the app's own config asset; any non-null field here overrides the
     * default config.
     */
    private var privateEcConfig: EcConfigData? = null

    /**
     * Null until preInit restores a cached response or init's request succeeds; while it is null,
     * every getter that asks the dispatcher first falls through to the local configs.
     */
    private var sdkDispatcher: SdkDispatcher? = null

    companion object {
        private const val TAG = "EcSdkConfig"
        /**
         * Preference file in which each dispatcher response is stored as JSON, under the user key
         * it was fetched for.
         */
        private const val SP_NAME = "SDK_DISPATCHER"
        /**
         * Sent for every dispatch failure whatever the code, so receivers have to check isKeyValid
         * and isKeyExpired rather than assume the key was rejected.
         */
        const val BROADCAST_KEY_INVALID = "net.fennora.sytaren.action.DISPATCHER_KEY_INVALID"

        /**
         * Apps whose package name is in this list skip the dispatch request in init, and so rely
         * only on a cached response and the local configs.
         */
        private val specialPackage: List<String> = listOf(
            "com.lxt.cfmoto",
            "com.lxt.cfmoto.dev",
            "com.cfmoto",
            "com.cfmoto.dev"
        )
    }

    /**
     * Base URL passed to ApiService.create in init; a change only takes effect if made before init
     * is called.
     */
    var dispatchUrl: String = "https://api.vendor.example/"
    /**
     * Read back only through isDirectStartTalkie; callers set it directly.
     */
    var isDirectStart = false

    /**
     * Must run before init and before any getter. It throws when the license cannot be parsed, and
     * in that case no config is loaded. A missing cache entry, or a null key, only prints the
     * exception and leaves sdkDispatcher as it was.
     */
    fun preInit(key: String?) {
        val base64 = ResourceUtils.readAssets2String("ec-sdk_license")
        val authJson = EcBase64Encoder.decode(base64)
        authorization = GsonUtils.fromJson(authJson, Authorization::class.java)
        L.d(TAG, "authorization=$authorization")
        // A missing or undecodable license leaves authorization null; stopping here means no
        // caller ever gets an instance that has config but no license.
        if (authorization == null) {
            throw RuntimeException("请使用net.fennora.license-plugin加载授权文件，详情见开发文档")
        }
        val context: Context = MainApplication.getInstance()
        L.d(TAG, "context.getApplicationContext().getPackageName()=" + context.applicationContext.packageName)
        try {
            // Restores the response saved by an earlier successful init, so remote switches apply
            // from start-up before the new request returns. Any failure here, including the
            // non-null assertion on key, is caught and only printed.
            val dispatcherStr = SPUtils.getInstance(SP_NAME).getString(key!!)
            val response = GsonUtils.fromJson(dispatcherStr, SdkDispatcherResponse::class.java)
            sdkDispatcher = SdkDispatcher(key, response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Assigned after the cache lookup, so the key is kept even when that lookup failed.
        this.userKey = key
        // The default config is Base64-encoded like the license, while the private config below is
        // read as plain JSON with no decoding step.
        val base64_1 = ResourceUtils.readAssets2String("ec-sdk_config-default")
        val configJson = EcBase64Encoder.decode(base64_1)
        commonEcConfig = GsonUtils.fromJson(configJson, EcConfigData::class.java)
        val privateJson = ResourceUtils.readAssets2String("ec-sdk_config.json")
        L.d(TAG, "ec-sdk_config.json=\n$privateJson")
        // If this parse yields null, every getter falls back to the default config for every
        // field.
        privateEcConfig = GsonUtils.fromJson(privateJson, EcConfigData::class.java)
    }

    /**
     * Returns at once for listed packages and does nothing when userKey is null or empty.
     * Otherwise it queues the request and returns before the outcome is known, so getters called
     * straight afterwards still see the cached or local values.
     */
    fun init() {
        val context: Context = MainApplication.getInstance()
        val packageName = context.applicationContext.packageName
        if (specialPackage.contains(packageName)) {
            L.d("$TAG ", "special packages skip request sdkDispatch !!!")
            return
        }
        if (!TextUtils.isEmpty(userKey)) {
            val dispatchService = ApiService.create(dispatchUrl, DispatchService::class.java)
            val request = SdkDispatcherRequest(userKey!!)
            val apiReq = ApiRequest(request)
            val call = dispatchService.sdkDispatch(apiReq)
            // On failure, code -1 marks the key both expired and invalid and -2 marks it invalid
            // only; any other code changes no flag but still sends the broadcast. For example,
            // code -2 leaves isKeyExpired false and makes isKeyValid() return false. On success,
            // the response is cached under the same key that preInit reads and then replaces the
            // live dispatcher, so the next launch starts from it.
            val apiCallback = ApiCallback<SdkDispatcherResponse>(onFailure =
            { code: Int, _: String? ->
                if (code == -1 || code == -2) {
                    isKeyValid = false
                }
                if (code == -1) {
                    isKeyExpired = true
                }
                MainApplication.getInstance().sendBroadcast(Intent(BROADCAST_KEY_INVALID))
                L.d("$TAG ", " code = $code, isKeyValid = $isKeyValid,isKeyExpired = $isKeyExpired")
            }, onSuccess =
            { resp ->
                SPUtils.getInstance(SP_NAME).put(userKey!!, GsonUtils.toJson(resp))
                sdkDispatcher = SdkDispatcher(userKey!!, resp!!)
            })
            // The call runs asynchronously; the flags and sdkDispatcher change only when one of
            // the callbacks fires.
            call.enqueue(apiCallback)
        }
    }

    /**
     * True only while no failure with code -1 or -2 has been seen and a license was loaded; before
     * init's callback fires it shows the initial true.
     */
    fun isKeyValid(): Boolean {
        return isKeyValid && hasAuthorization
    }

    /**
     * Only dispatch failure code -1 can make this true.
     */
    fun isKeyExpired(): Boolean {
        return isKeyExpired
    }

    /**
     * -1 when no dispatcher response is available; otherwise whatever the dispatcher reports.
     */
    val singleConnectType: Int
        get() = if (sdkDispatcher == null) -1 else sdkDispatcher!!.getSingleConnectType()

    /**
     * Rejects at once when the key is invalid or expired. If the dispatcher asks for flavor
     * checks, a flavor passes when it is a standard flavor, or when both the channel and the
     * flavor are accepted; a dispatcher that does not ask accepts everything. Without a
     * dispatcher, the license flavor decides. Example: the dispatcher asks for checks, the flavor
     * is not standard, the channel is valid and the flavor is not, so the result is false.
     */
    fun verifyFlavor(flavor: Int, channel: String): Boolean {
        if (isKeyExpired || !isKeyValid) {
            return false
        }
        var verifyFlavorResult = sdkDispatcher?.run {
            var b = false
            // Any answer other than true takes the else branch and accepts every flavor.
            if (supportVerifyFlavor() == true) {
                val isChannelValid = isChannelValid(channel)
                val isFlavorValid = isFlavorValid(flavor.toString())
                val isStandardFlavorsValid = isStandardFlavorsValid(flavor.toString())
                L.d("$TAG", "sdkDispatcher:flavor=$flavor,channel=$channel,isFlavorValid=$isFlavorValid,isChannelValid=$isChannelValid")
                // A standard flavor passes even when the channel check fails.
                if (isStandardFlavorsValid || (isChannelValid && isFlavorValid)) {
                    b = true
                }
            }
            else {
                b = true
            }
            b
        }
        // Null only when sdkDispatcher is null, because the run block always yields a Boolean.
        if (verifyFlavorResult == null) {
            verifyFlavorResult = verifyFlavorByLocal(flavor)
        }
        L.d("$TAG", "verifyFlavor=$verifyFlavorResult")
        return verifyFlavorResult
    }

    /**
     * An exact match against the license flavor, and false if no license was loaded. With license
     * flavor 3, argument 3 gives true and argument 4 gives false.
     */
    private fun verifyFlavorByLocal(flavor: Int): Boolean {
        val result = authorization?.run {
            this.flavor == flavor
        } ?: false
        L.d("$TAG", "verifyFlavorByLocal=$result")
        return result
    }

    fun verifyFlavorByDispatcher(): Boolean {
        return true
    }

    /**
     * The default config is used both when there is no private config and when the private one
     * leaves supportLogin null; the result is true only if neither gives a value. Example: private
     * field null and default false gives false. Most flag getters below use this same order,
     * differing only in their final default.
     */
    fun supportLogin(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportLogin } ?: commonEcConfig?.run { supportLogin }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportLogin=$result")
        return result
    }

    /**
     * Same two-config lookup, ending at true.
     */
    fun supportAboutPage(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportAboutPage } ?: commonEcConfig?.run { supportAboutPage }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportAboutPage=$result")
        return result
    }

    /**
     * Ends at false, not true, when neither config sets it.
     */
    fun supportPhoneStatusBarBack(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportPhoneStatusBarBack } ?: commonEcConfig?.run { supportPhoneStatusBarBack }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportPhoneStatusBarBack=$result")
        return result
    }

    /**
     * Two-config lookup; true when unset.
     */
    fun supportNavi(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportNavi } ?: commonEcConfig?.run { supportNavi }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportNavi=$result")
        return result
    }

    fun supportXMLY(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportXMLY } ?: commonEcConfig?.run { supportXMLY }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportXMLY=$result")
        return result
    }

    /**
     * Ends at false when unset, so quitting the mirror must be switched on by a config.
     */
    fun supportQuitMirror(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportQuitMirror } ?: commonEcConfig?.run { supportQuitMirror }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportQuitMirror=$result")
        return result
    }

    fun supportQQMusic(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportQQMusic } ?: commonEcConfig?.run { supportQQMusic }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportQQMusic=$result")
        return result
    }

    fun supportLocalMusic(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportLocalMusic } ?: commonEcConfig?.run { supportLocalMusic }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportLocalMusic=$result")
        return result
    }

    fun supportWeather(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportWeather } ?: commonEcConfig?.run { supportWeather }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportWeather=$result")
        return result
    }

    fun supportTalkie(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportTalkie } ?: commonEcConfig?.run { supportTalkie }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportTalkie=$result")
        return result
    }

    fun supportNetShare(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportNetShare } ?: commonEcConfig?.run { supportNetShare }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportNetShare=$result")
        return result
    }

    /**
     * Asks the dispatcher first, and a non-null dispatcher answer wins even over the private
     * config. The configs are read only when there is no dispatcher or it returns null, and the
     * result is true when nothing answers.
     */
    fun supportHUD(): Boolean {
        var result = true
        val sdkDispatcherSupport = sdkDispatcher?.supportHUD()
        if (sdkDispatcherSupport != null) {
            result = sdkDispatcherSupport
        } else {
            val configValue = privateEcConfig?.run{ supportHUD } ?: commonEcConfig?.run { supportHUD }
            if (configValue != null) {
                result = configValue
            }
        }
        L.d("$TAG", "supportHUD=$result")
        return result
    }

    fun supportThirdApp(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportThirdApp } ?: commonEcConfig?.run { supportThirdApp }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportThirdApp=$result")
        return result
    }

    fun supportWechatSendDestination(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportWechatSendDestination } ?: commonEcConfig?.run { supportWechatSendDestination }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportWechatSendDestination=$result")
        return result
    }

    fun supportSettingWallpaper(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportSettingWallpaper } ?: commonEcConfig?.run { supportSettingWallpaper }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportSettingWallpaper=$result")
        return result
    }

    fun supportSettingTheme(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportSettingTheme } ?: commonEcConfig?.run { supportSettingTheme }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportSettingTheme=$result")
        return result
    }

    /**
     * Same dispatcher-first order as supportHUD, ending at true.
     */
    fun supportPhoneSpeech(): Boolean {
        var result = true
        val sdkDispatcherSupport = sdkDispatcher?.supportPhoneSpeech()
        if (sdkDispatcherSupport != null) {
            result = sdkDispatcherSupport
        } else {
            val configValue = privateEcConfig?.run{ supportPhoneSpeech } ?: commonEcConfig?.run { supportPhoneSpeech }
            if (configValue != null) {
                result = configValue
            }
        }
        L.d("$TAG", "supportPhoneSpeech=$result")
        return result
    }

    fun supportBluetoothShade(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportBluetoothShade } ?: commonEcConfig?.run { supportBluetoothShade }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportBluetoothShade=$result")
        return result
    }

    fun supportUseHelp(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportUseHelp } ?: commonEcConfig?.run { supportUseHelp }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportUseHelp=$result")
        return result
    }

    fun supportNiMessageNotice(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportNiMessageNotice } ?: commonEcConfig?.run { supportNiMessageNotice }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportNiMessageNotice=$result")
        return result
    }

    /**
     * Returns a mode number rather than a flag: the dispatcher's value first, then the private and
     * default configs, else 1.
     */
    fun supportNaviMode(): Int {
        var result = 1
        val sdkDispatcherSupport = sdkDispatcher?.getNavMode()
        if (sdkDispatcherSupport != null) {
            result = sdkDispatcherSupport
        } else {
            val configValue = privateEcConfig?.run{ supportNaviMode } ?: commonEcConfig?.run { supportNaviMode }
            if (configValue != null) {
                result = configValue
            }
        }
        L.d("$TAG", "supportNaviMode=$result")
        return result
    }

    /**
     * The caller's defaultValue is returned only when the dispatcher and both configs give null.
     * Example: no dispatcher, private supportConnect null and default config 2, so 2 is returned
     * whatever defaultValue was.
     */
    fun supportConnect(defaultValue: Int): Int {
        var result = defaultValue
        val sdkDispatcherSupport = sdkDispatcher?.supportConnect()
        if (sdkDispatcherSupport != null) {
            result = sdkDispatcherSupport
        } else {
            val configValue = privateEcConfig?.run{ supportConnect } ?: commonEcConfig?.run { supportConnect }
            if (configValue != null) {
                result = configValue
            }
        }
        L.d("$TAG", "supportConnect=$result")
        return result
    }

    /**
     * Depends on the dispatcher alone, so it is false until a response is cached or fetched.
     */
    fun isFullConnect(): Boolean {
        val result = sdkDispatcher?.isFullConnect() ?: false
        L.d("$TAG", "isFullConnect=$result")
        return result
    }

    /**
     * Same precedence as supportConnect, with the caller's default used last.
     */
    fun supportFunction(defaultValue: Int): Int {
        var result = defaultValue
        val sdkDispatcherSupport = sdkDispatcher?.supportFunction()
        if (sdkDispatcherSupport != null) {
            result = sdkDispatcherSupport
        } else {
            val configValue = privateEcConfig?.run{ supportFunction } ?: commonEcConfig?.run { supportFunction }
            if (configValue != null) {
                result = configValue
            }
        }
        L.d("$TAG", "supportFunction=$result")
        return result
    }

    /**
     * True when any anti-disconnection string is found, even an empty one. The fallback reads only
     * the private config, so a value set only in the default config gives false here, while
     * getAntiDisconnection does return it.
     */
    fun supportAntiDisconnection(): Boolean {
        var result: String? = null
        val sdkDispatcherSupport = sdkDispatcher?.getAntiDisconnection()
        if (sdkDispatcherSupport != null) {
            result = sdkDispatcherSupport
        } else {
            val configValue = privateEcConfig?.run{ antiDisconnection }
            if (configValue != null) {
                result = configValue
            }
        }
        L.d("$TAG", "supportAntiDisconnection=$result")
        return result != null
    }

    /**
     * Ends at false when neither config sets it.
     */
    fun supportBroadcastTTSByNav(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportBroadcastTTSByNav } ?: commonEcConfig?.run { supportBroadcastTTSByNav }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportBroadcastTTSByNav=$result")
        return result
    }

    /**
     * Two-config lookup, ending at false.
     */
    fun supportAntiDisconnectionOnMap(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportAntiDisconnectionOnMap } ?: commonEcConfig?.run { supportAntiDisconnectionOnMap }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportAntiDisconnectionOnMap=$result")
        return result
    }

    /**
     * Returns the raw string in dispatcher-first order and does fall back to the default config;
     * null when no source has one.
     */
    fun getAntiDisconnection(): String? {
        val sdkDispatcherSupport = sdkDispatcher?.getAntiDisconnection()
        val result = if (sdkDispatcherSupport != null) {
            sdkDispatcherSupport
        } else {
            privateEcConfig?.antiDisconnection ?: commonEcConfig?.antiDisconnection
        }
        L.d("$TAG", "getAntiDisconnection=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportDisconnection(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportDisconnection } ?: commonEcConfig?.run { supportDisconnection }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportDisconnection=$result")
        return result
    }

    fun supportCarSlideBar(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportCarSlideBar } ?: commonEcConfig?.run { supportCarSlideBar }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportCarSlideBar=$result")
        return result
    }

    fun supportTelephone(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportTelephone } ?: commonEcConfig?.run { supportTelephone }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportTelephone=$result")
        return result
    }

    fun supportReadPhoneStatePermission(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportReadPhoneStatePermission } ?: commonEcConfig?.run { supportReadPhoneStatePermission }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportReadPhoneStatePermission=$result")
        return result
    }

    /**
     * Custom car themes are off unless a config turns them on.
     */
    fun supportCarCustomTheme(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportCarCustomTheme } ?: commonEcConfig?.run { supportCarCustomTheme }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportCarCustomTheme=$result")
        return result
    }

    /**
     * False when neither config sets showPoiSelectOnNi.
     */
    fun isShowPoiSelectOnNi(): Boolean {
        val isShowPoiSelectOnNi = privateEcConfig?.run{ showPoiSelectOnNi } ?: commonEcConfig?.run { showPoiSelectOnNi }
        var result = false
        if (isShowPoiSelectOnNi != null) {
            result = isShowPoiSelectOnNi
        }
        L.d("$TAG", "isShowPoiSelectOnNi=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportExitNaviWhenDisconnectEc(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportExitNaviWhenDisconnectEc } ?: commonEcConfig?.run { supportExitNaviWhenDisconnectEc }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportExitNaviWhenDisconnectEc=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportStandardBluetoothEc(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportStandardBluetoothEc } ?: commonEcConfig?.run { supportStandardBluetoothEc }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportStandardBluetoothEc=$result")
        return result
    }

    /**
     * The JSON is built only for the log line. The returned ui block comes whole from one source,
     * private if present, and is not merged field by field with the default.
     */
    fun getUiConfig(): EcUiConfig? {
        val ecUiConfig = privateEcConfig?.run{ ui } ?: commonEcConfig?.run{ ui }
        val json = if (ecUiConfig != null) {
            val it = GsonUtils.toJson(ecUiConfig)
            if (it == null) "null" else it
        } else {
            "null"
        }
        L.d("$TAG", "getUiConfig=$json")
        return ecUiConfig
    }

    /**
     * As in getUiConfig, a private vm block replaces the default one entirely.
     */
    fun getVmConfig(): EcVmConfig? {
        val ecVmConfig = privateEcConfig?.run{ vm } ?: commonEcConfig?.run{ vm }
        val json = if (ecVmConfig != null) {
            val it = GsonUtils.toJson(ecVmConfig)
            if (it == null) "null" else it
        } else {
            "null"
        }
        L.d("$TAG", "getVmConfig=$json")
        return ecVmConfig
    }

    /**
     * Reads only the private config and drops themes without an assets directory. Null when there
     * is no private config or no themes list; an empty list when every theme is dropped.
     */
    fun getEcThemeConfigs(): List<EcThemeConfig>? {
        val ecThemeConfigs = privateEcConfig?.themes?.filter {
            !it.assetsDir.isNullOrEmpty()
        }
        return ecThemeConfigs
    }

    /**
     * The first private theme that has an assets directory and themeGroup 100; null when none
     * matches, with no fallback to the default config.
     */
    fun getEcCustomThemeConfig(): EcThemeConfig? {
        val customThemeConfig = privateEcConfig?.themes?.find {
            !it.assetsDir.isNullOrEmpty() && it.themeGroup == 100
        }
        val json = if (customThemeConfig != null) {
            val it = GsonUtils.toJson(customThemeConfig)
            if (it == null) "null" else it
        } else {
            "null"
        }
        L.d("$TAG", "getEcCustomThemeConfig=$json")
        return customThemeConfig
    }

    /**
     * Keeps only wallpapers with a non-empty key, from the private config alone; null under the
     * same conditions as getEcThemeConfigs.
     */
    fun getEcWallpaperConfig(): List<EcWallpaperConfig>? {
        val ecWallpaperConfig = privateEcConfig?.wallpapers?.filter {
            !it.key.isNullOrEmpty()
        }
        val json = if (ecWallpaperConfig != null) {
            val it = GsonUtils.toJson(ecWallpaperConfig)
            if (it == null) "null" else it
        } else {
            "null"
        }
        L.d("$TAG", "getEcWallpaperConfig=$json")
        return ecWallpaperConfig
    }

    /**
     * Dispatcher only; false without a response.
     */
    fun isSupportCheckMapPSN(): Boolean {
        val result = sdkDispatcher?.isSupportCheckMapPSN() ?: false
        L.d("$TAG", "isSupportCheckMapPSN=$result")
        return result
    }

    /**
     * Dispatcher only; null without a response.
     */
    fun getTalkieProject(): String? {
        val result = sdkDispatcher?.getTalkieProject()
        L.d("$TAG", "getTalkieProject=$result")
        return result
    }

    /**
     * 语音引擎类型，未配置时为 -1
     */
    val speechEngine: Int
        get() {
            var result = -1
            // With any dispatcher present, the result is 2 or -1 from supportSpeechFunction and
            // the configs are never read, even when that gives -1. Only without a dispatcher do
            // the configs decide, and -1 remains when neither sets supportSpeechEngine.
            val sdkDispatcherSupport = sdkDispatcher?.run{
                if (supportSpeechFunction()) {
                    2
                } else {
                    -1
                }
            }
            if (sdkDispatcherSupport != null) {
                result = sdkDispatcherSupport
            } else {
                val configValue = privateEcConfig?.run{ supportSpeechEngine } ?: commonEcConfig?.run { supportSpeechEngine }
                if (configValue != null) {
                    result = configValue
                }
            }
            L.d("$TAG", "getSpeechEngine=$result")
            return result
        }

    /**
     * Ends at false when unset.
     */
    fun supportBluetoothVoice(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportBluetoothVoice } ?: commonEcConfig?.run { supportBluetoothVoice }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportBluetoothVoice=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportTrueMirrorMode(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportTrueMirrorMode } ?: commonEcConfig?.run { supportTrueMirrorMode }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportTrueMirrorMode=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportMotoHome(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportMotoHome } ?: commonEcConfig?.run { supportMotoHome }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportMotoHome=$result")
        return result
    }

    fun supportCarStatusBar(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportCarStatusBar } ?: commonEcConfig?.run { supportCarStatusBar }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportCarStatusBar=$result")
        return result
    }

    fun supportLockscreenFloating(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportLockscreenFloating } ?: commonEcConfig?.run { supportLockscreenFloating }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportLockscreenFloating=$result")
        return result
    }

    fun supportDisplayVehicleSpeed(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportDisplayVehicleSpeed } ?: commonEcConfig?.run { supportDisplayVehicleSpeed }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportDisplayVehicleSpeed=$result")
        return result
    }

    /**
     * Reads supportWakeUpViaPhoneMic and ends at false; the log label uses a shorter name.
     */
    fun supportWakeUpViaPhoneMic(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportWakeUpViaPhoneMic } ?: commonEcConfig?.run { supportWakeUpViaPhoneMic }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportWakeUpViaPhone=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportWakeUp(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportWakeUp } ?: commonEcConfig?.run { supportWakeUp }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportWakeUp=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportBrowser(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportBrowser } ?: commonEcConfig?.run { supportBrowser }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportBrowser=$result")
        return result
    }

    fun supportAutoAimless(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportAutoAimless } ?: commonEcConfig?.run { supportAutoAimless }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportAutoAimless=$result")
        return result
    }

    fun supportEcSetting(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportEcSetting } ?: commonEcConfig?.run { supportEcSetting }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportEcSetting=$result")
        return result
    }

    fun supportScreenMirror(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportScreenMirror } ?: commonEcConfig?.run { supportScreenMirror }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportScreenMirror=$result")
        return result
    }

    fun supportTouchTips(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportTouchTips } ?: commonEcConfig?.run { supportTouchTips }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportTouchTips=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportMainTitle(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportMainTitle } ?: commonEcConfig?.run { supportMainTitle }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportMainTitle=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun supportOtaUpdateAllOnly(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ supportOtaUpdateAllOnly } ?: commonEcConfig?.run { supportOtaUpdateAllOnly }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportOtaUpdateAllOnly=$result")
        return result
    }

    fun supportDisplayDisclaimer(): Boolean {
        var result = true
        val configValue = privateEcConfig?.run{ supportDisplayDisclaimer } ?: commonEcConfig?.run { supportDisplayDisclaimer }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "supportDisplayDisclaimer=$result")
        return result
    }

    /**
     * Ends at false when unset.
     */
    fun showConnectTypeBySettingOnly(): Boolean {
        var result = false
        val configValue = privateEcConfig?.run{ showConnectTypeBySettingOnly } ?: commonEcConfig?.run { showConnectTypeBySettingOnly }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "showConnectTypeBySettingOnly=$result")
        return result
    }

    /**
     * -1 when neither config sets a project type.
     */
    fun getProjectType(): Int {
        var result = -1
        val configValue = privateEcConfig?.run{ projectType } ?: commonEcConfig?.run { projectType }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "getProjectType=$result")
        return result
    }

    /**
     * Home page type 1 unless a config overrides it.
     */
    fun getHomePageType(): Int {
        var result = 1
        val configValue = privateEcConfig?.run{ homePageType } ?: commonEcConfig?.run { homePageType }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "getHomePageType=$result")
        return result
    }

    /**
     * Returns an empty string, never null, when no wake-up word is configured.
     */
    fun getCustomWakeupWord(): String {
        var result = ""
        val configValue = privateEcConfig?.run{ wakeUpWord } ?: commonEcConfig?.run { wakeUpWord }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "wakeUpWord=$result")
        return result
    }

    /**
     * Returns the built-in document address unless a config sets one; any non-null config value,
     * even an empty one, replaces it.
     */
    fun getDefaultDisclaimers(): String {
        var result = "https://static.vendor.example/file/docs/disclaimers.html"
        val configValue = privateEcConfig?.run{ defaultDisclaimers } ?: commonEcConfig?.run { defaultDisclaimers }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "defaultDisclaimers=$result")
        return result
    }

    /**
     * Same rule as getDefaultDisclaimers, for the usage instructions document.
     */
    fun getDefaultInstructionsForUse(): String {
        var result = "https://static.vendor.example/file/docs/instruction.html"
        val configValue = privateEcConfig?.run{ defaultInstructionsForUse } ?: commonEcConfig?.run { defaultInstructionsForUse }
        if (configValue != null) {
            result = configValue
        }
        L.d("$TAG", "defaultInstructionsForUse=$result")
        return result
    }

    /**
     * Third-party keys come only from the private config; null when the config, its thirdKey block
     * or its qqMusic entry is missing.
     */
    fun getQQMusicAppId(): String? {
        var result: String? = null
        val thirdKey = privateEcConfig?.run{ thirdKey }
        if (thirdKey != null) {
            val qqMusic = thirdKey.qqMusic
            if (qqMusic != null) {
                result = qqMusic.appId
            }
        }
        L.d("$TAG", "getQQMusicAppId=$result")
        return result
    }

    /**
     * Same private-only lookup as getQQMusicAppId.
     */
    fun getQQMusicPublicKey(): String? {
        var result: String? = null
        val thirdKey = privateEcConfig?.run{ thirdKey }
        if (thirdKey != null) {
            val qqMusic = thirdKey.qqMusic
            if (qqMusic != null) {
                result = qqMusic.publicKey
            }
        }
        L.d("$TAG", "getQQMusicPublicKey=$result")
        return result
    }

    /**
     * Same private-only lookup as getQQMusicAppId.
     */
    fun getQQMusicPrivateKey(): String? {
        var result: String? = null
        val thirdKey = privateEcConfig?.run{ thirdKey }
        if (thirdKey != null) {
            val qqMusic = thirdKey.qqMusic
            if (qqMusic != null) {
                result = qqMusic.privateKey
            }
        }
        L.d("$TAG", "getQQMusicPrivateKey=$result")
        return result
    }

    /**
     * Returns the isDirectStart flag as callers set it, false by default.
     */
    fun isDirectStartTalkie(): Boolean {
        return isDirectStart
    }

    fun onDestroy() {
    }
}
