package com.dalviren.rn.process_rn.init

import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactContext
import com.facebook.react.shell.MainReactPackage
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.BaseApplication

/**
 * The React Native host of the RN process: one host for every RN page, and the JS context that
 * native events go to while it is alive.
 */
object PlatformRnManager {
    private const val TAG = "PlatformRnManager"

    /** The live JS context; null before the first page loads and after release. */
    @JvmField
    var mCurrentContext: ReactContext? = null

    /** The app's own package, loaded by name so the host needs no compile-time tie to its modules. */
    private const val APP_PACKAGE = "com.dalviren.rn.DalvirenRnPackage"

    @JvmStatic
    val mReactNativeHost: ReactNativeHost by lazy {
        object : ReactNativeHost(BaseApplication.getInstance()) {
            override fun getUseDeveloperSupport(): Boolean = false

            override fun getPackages(): List<ReactPackage> {
                val list = mutableListOf<ReactPackage>(MainReactPackage())
                try {
                    list.add(Class.forName(APP_PACKAGE).getDeclaredConstructor().newInstance() as ReactPackage)
                } catch (e: ReflectiveOperationException) {
                    CommonSimpleLog.e(TAG, "app package not loaded: $e", "rn")
                }
                return list
            }

            override fun getJSMainModuleName(): String = "index"
        }.also { host ->
            runCatching {
                host.reactInstanceManager.addReactInstanceEventListener { mCurrentContext = it }
            }.onFailure { CommonSimpleLog.e(TAG, "react instance not created: $it", "rn") }
        }
    }
}
