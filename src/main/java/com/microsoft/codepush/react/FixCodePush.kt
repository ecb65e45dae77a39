/*
 * Trims the app version that the CodePush package reports to at most three dot-separated parts,
 * and builds the React Native modules itself. getAppVersion shortens the parent's version string.
 * createNativeModules reads the parent's private managers by reflection. It then hands them,
 * together with the host, to FixCodePushNativeModule, which is followed in the module list by a
 * CodePushDialog.
 */
package com.microsoft.codepush.react

import android.content.Context
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * 该类拦截CodePush设置的版本号，最多保留前三段版本号。
 *
 * 方法：
 * 1. override getAppVersion()
 * 2. override createNativeModules()
 */
class FixCodePush(deploymentKey: String, context: Context, isDebugMode: Boolean, @JvmField val host: ReactNativeHost) : CodePush(deploymentKey, context, isDebugMode) {
    override fun getAppVersion(): String {
        var version = super.getAppVersion()
        while (true) {
            var count = 0
            for (c in version.toCharArray()) {
                if ('.' == c) {
                    count++
                }
            }
            if (count > 2) {
                version = version.substring(0, version.lastIndexOf('.'))
            } else {
                return version
            }
        }
    }

    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        // The superclass is taken from the runtime class, so the field lookups below find the
        // parent's private fields only when this object is exactly FixCodePush; otherwise
        // getDeclaredField throws NoSuchFieldException.
        val aClass = (this as Any).javaClass.superclass

        val updateManagerField = aClass!!.getDeclaredField("mUpdateManager")
        updateManagerField.isAccessible = true

        val updateManager = updateManagerField[this] as CodePushUpdateManager

        val telemetryManagerField = aClass.getDeclaredField("mTelemetryManager")
        telemetryManagerField.isAccessible = true
        val telemetryManager = telemetryManagerField[this] as CodePushTelemetryManager

        val mSettingsManagerField = aClass.getDeclaredField("mSettingsManager")
        mSettingsManagerField.isAccessible = true
        val mSettingsManager = mSettingsManagerField[this] as SettingsManager

        val codePushNativeModule = FixCodePushNativeModule(reactApplicationContext, this, updateManager, telemetryManager, mSettingsManager)
        codePushNativeModule.setReactNativeHost(host)
        val codePushDialogModule = CodePushDialog(reactApplicationContext)

        val nativeModules = ArrayList<NativeModule>()
        nativeModules.add(codePushNativeModule)
        nativeModules.add(codePushDialogModule)
        return nativeModules
    }
}
