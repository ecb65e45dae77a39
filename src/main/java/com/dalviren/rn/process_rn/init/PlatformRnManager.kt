package com.dalviren.rn.process_rn.init

import com.facebook.react.DalvirenReactInstanceManagerBuilder
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.common.LifecycleState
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

            /**
             * The app's own instance manager: it keeps the host alive while an activity still holds
             * React fragments, and the builder applies the app's screen density to React.
             */
            override fun createReactInstanceManager(): ReactInstanceManager {
                val builder = DalvirenReactInstanceManagerBuilder()
                    .setApplication(application)
                    .setJSMainModulePath(jsMainModuleName)
                    .setUseDeveloperSupport(useDeveloperSupport)
                    .setDevSupportManagerFactory(devSupportManagerFactory)
                    .setRequireActivity(shouldRequireActivity)
                    .setSurfaceDelegateFactory(surfaceDelegateFactory)
                    .setLazyViewManagersEnabled(lazyViewManagersEnabled)
                    .setRedBoxHandler(redBoxHandler)
                    .setJavaScriptExecutorFactory(javaScriptExecutorFactory)
                    .setJSIModulesPackage(jsiModulePackage)
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .setReactPackageTurboModuleManagerDelegateBuilder(reactPackageTurboModuleManagerDelegateBuilder)
                    .addPackages(packages)
                val bundleFile = jsBundleFile
                if (bundleFile != null) builder.setJSBundleFile(bundleFile) else builder.setBundleAssetName(bundleAssetName)
                return builder.build()
            }
        }.also { host ->
            runCatching {
                host.reactInstanceManager.addReactInstanceEventListener { mCurrentContext = it }
            }.onFailure { CommonSimpleLog.e(TAG, "react instance not created: $it", "rn") }
        }
    }
}
