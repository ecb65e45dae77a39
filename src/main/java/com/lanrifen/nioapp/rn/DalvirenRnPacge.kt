/*
 * Registers native modules with React Native so that JavaScript can reach each one under the name
 * its getName returns. The package supplies no custom view managers.
 */
package com.lanrifen.nioapp.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.lanrifen.nioapp.rn.module.DeviceInfoModule
import com.lanrifen.nioapp.rn.module.RouterModule
import com.lanrifen.nioapp.rn.module.ToastModule
import com.lanrifen.nioapp.rn.module.UserDefaultsModule
import com.lantanix.rn.module.AuthModule
import java.util.Collections

class DalvirenRnPacge: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // A new list and new module instances are built for each call, each bound to the given
        // context.
        val modules: MutableList<NativeModule> = ArrayList()

        modules.add(UserDefaultsModule(reactContext));
        modules.add(RouterModule(reactContext));
        modules.add(ToastModule(reactContext));
        modules.add(DeviceInfoModule(reactContext));
        modules.add(AuthModule(reactContext));

        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        // No native UI components are exported, only the modules above.
        return Collections.emptyList()
    }
}
