/*
 * Provides the app's identity values as lazy properties, each resolved on first read from the
 * Application in AppContext and then cached. These values are the package name, process name,
 * version name and code, manifest meta-data entries and the install channel. Lookup failures go to
 * the configured onException, and the property then falls back to a default such as "UNKNOWN", 0,
 * an empty Bundle or "master". Later values build on earlier ones: package lookups use appId, the
 * meta-data keys read metaData, and internalVersionCode compares against versionCode.
 */
package com.bilibili.lib.foundation

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.bilibili.lib.foundation.util.app.ApkChannelReader
import com.bilibili.lib.foundation.util.app.ProcessUtils2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.Random
import okio.ByteString.Companion.toByteString

internal class DefaultApps(
    internalVersionCode: Int
) : AppInfo2 {

    /**
     * Tries the channel read from the APK first; a null, empty or failed read moves on to the
     * extra-field JSON, and if that also yields nothing the channel is "master".
     */
    private val channel: String by lazy {
        val config = AppContext.config()
        val sourceDir = AppContext.application().applicationInfo.sourceDir

        (try {
            ApkChannelReader.readChannel(sourceDir)
        } catch (e: IOException) {
            config.onException(e)
            null
        }.takeUnless { it.isNullOrEmpty() } ?: try {
            // Fall back to the JSON map stored in the APK under this id
            val signature = ApkChannelReader.readExtraFields(sourceDir)[1903654775]
            if (signature != null) {
                // The field is parsed as a JSON object of strings, and Gson's RuntimeException on
                // bad JSON is caught below, so a broken field only triggers the fallback.
                Gson().fromJson<Map<String, String>>(signature.readUtf8(),
                    object : TypeToken<Map<String, String>>() {}.type)["channel"]
            } else null
        } catch (e: IOException) {
            config.onException(e)
            null
        } catch (e: RuntimeException) {
            config.onException(e)
            null
        }.takeUnless { it.isNullOrEmpty() } ?: "master")
    }

    override val appId: String by lazy { AppContext.application().packageName ?: "UNKNOWN" }

    override val processName: String by lazy { ProcessUtils2.processName(AppContext.application()) ?: "UNKNOWN" }

    private val versionName: String by lazy {
        AppContext.application().packageManager.getPackageInfo(appId, 0).versionName ?: "UNKNOWN"
    }

    val versionCode: Int by lazy {
        var versionCode = 0
        try {
            val info = AppContext.application().packageManager.getPackageInfo(appId, 0)
            @Suppress("DEPRECATION")
            versionCode = if (Build.VERSION.SDK_INT >= 28) {
                // Masking keeps the low 32 bits of longVersionCode, which drops versionCodeMajor
                // and matches what versionCode reports before API 28.
                info.longVersionCode.and(0xFFFFFFFF).toInt()
            } else {
                info.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package leaves versionCode at 0.
            AppContext.config().onException(e)
        }
        versionCode
    }

    val metaData: Bundle by lazy {
        var metaData: Bundle? = null
        try {
            val packageManager = AppContext.application().packageManager
            val metadata = packageManager.getApplicationInfo(appId, PackageManager.GET_META_DATA)
            metaData = metadata?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            AppContext.config().onException(e)
        }
        // With no meta-data, or a failed lookup, the result is an empty Bundle, so the keyed reads
        // below find nothing and use their defaults.
        metaData ?: Bundle.EMPTY!!
    }

    private val fawkesAppKey: String by lazy { metaData["FAWKES_APP_KEY"]?.toString() ?: "UNKNOWN" }

    private val fawkesBuildSN: String by lazy {
        // A missing BUILD_SN also yields "0".
        metaData["BUILD_SN"]?.toString().takeUnless { it == "0" } ?: "0"
    }

    private val internalVersionCode: Int by lazy {
        // This takes the larger of the two: with versionCode 4000, a constructor value of 0 or
        // 3000 gives 4000, while 5000 gives 5000.
        if (internalVersionCode == 0 || internalVersionCode <= versionCode) versionCode else
            internalVersionCode
    }

    private val mobiApp: String by lazy {
        metaData["MOBI_APP"]?.toString() ?: "UNKNOWN"
    }

    private val neuronAppId: String by lazy {
        metaData["NEURON_APPID"]?.toString() ?: "UNKNOWN"
    }

    companion object {
        val sessionId: String
        init {
            val bytes = ByteArray(4)
            Random().nextBytes(bytes)
            // Four random bytes give an 8-character hex id, created once per process when the
            // companion is first used.
            sessionId = bytes.toByteString(0, bytes.size).hex()
        }
    }
}
