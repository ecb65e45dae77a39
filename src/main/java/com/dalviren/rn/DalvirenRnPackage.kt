/*
 * Registers a fixed set of native modules with React Native and supplies view managers found
 * through Java's ServiceLoader. createNativeModules builds new module instances on each call.
 * createViewManagers returns a list that is built lazily on first access and then reused. To build
 * that list, the code loads every DalvirenRNNativeView implementation on the classpath, casts each
 * one to a ViewManager, and logs their class names once.
 */
package com.dalviren.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.DalvirenRNNativeView
import com.dalviren.rn.module.AppShareModule
import com.dalviren.rn.module.GrowingIOModule
import com.dalviren.rn.process_rn.module.AsyncStoreModule
import com.dalviren.rn.process_rn.module.AuthModule
import com.dalviren.rn.process_rn.module.DeviceInfoModule
import com.dalviren.rn.process_rn.module.LoggerModule
import com.dalviren.rn.process_rn.module.NetworkModule
import com.dalviren.rn.process_rn.module.PayModule
import com.dalviren.rn.process_rn.module.PlannerModule
import com.dalviren.rn.process_rn.module.RCTImageSelectModule
import com.dalviren.rn.process_rn.module.RouterModule
import com.dalviren.rn.process_rn.module.ServiceModule
import com.dalviren.rn.process_rn.module.ToastModule
import com.dalviren.rn.process_rn.module.UGCModule
import com.dalviren.rn.process_rn.module.UserDefaultsModule
import com.dalviren.rn.process_rn.module.VehicleInformationModule
import java.util.ServiceLoader

class DalvirenRnPackage : ReactPackage {
    /**
     * Kotlin's default lazy is synchronized, so discovery, casting and logging run once, on the
     * first read, even if several threads read at the same time.
     */
    val dalvirenNativeViewList : List<ViewManager<View, ReactShadowNode<*>>> by lazy{
        val list = ArrayList<ViewManager<View, ReactShadowNode<*>>>()
        var resultStr = ""
        ServiceLoader.load(DalvirenRNNativeView::class.java).forEach {
            // The cast is unchecked, so an implementation that is not a ViewManager fails with
            // ClassCastException when the list is first read.
            list.add(it as ViewManager<View, ReactShadowNode<*>>)
        }
        // Joins the class names with a trailing space, e.g. "A B ". With no providers, the list is
        // empty and an empty name string is logged.
        list.forEach {
            resultStr += it::class.java.name + " "
        }
        CommonSimpleLog.i("DalvirenRnPackage", "ServiceLoader init: $resultStr", "jack")
        list
    }
    /**
     * Each call creates 16 new modules bound to the given context, in this fixed order.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = mutableListOf()
        modules.add(UserDefaultsModule(reactContext))
        modules.add(RouterModule(reactContext))
        modules.add(ToastModule(reactContext))
        modules.add(DeviceInfoModule(reactContext))
        modules.add(RCTImageSelectModule(reactContext))
        modules.add(AppShareModule(reactContext))
        modules.add(ServiceModule(reactContext))
        modules.add(AuthModule(reactContext))
        modules.add(NetworkModule(reactContext))
        modules.add(PlannerModule(reactContext))
        modules.add(VehicleInformationModule(reactContext))
        modules.add(PayModule(reactContext))
        modules.add(AsyncStoreModule(reactContext))
        modules.add(GrowingIOModule(reactContext))
        modules.add(LoggerModule(reactContext))
        modules.add(UGCModule(reactContext))
        return modules
    }

    /**
     * Ignores reactContext and returns the same cached list instance on every call.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return dalvirenNativeViewList
    }
}
