/*
 * Exposes the ReactNativeHost held by PlatformRnManager through one accessor.
 */
package com.dalviren.rn

import com.facebook.react.ReactNativeHost
import com.dalviren.rn.process_rn.init.PlatformRnManager

object HyReactNativeHost {
    fun get(): ReactNativeHost {
        return PlatformRnManager.mReactNativeHost
    }
}
