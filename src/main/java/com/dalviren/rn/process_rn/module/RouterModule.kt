/*
 * Gives React Native JavaScript a native module named RouterModule for navigation. Jumps and tab
 * switches are sent as named commands through ReactExtension.executeCommand. The back actions work
 * on the activity stack directly, through the current activity, AppManager or ARouterManager.
 * navigateWithCallback stores its callback on RouteCallbackStack before it issues the navigate
 * command.
 */
package com.dalviren.rn.process_rn.module

import android.content.Intent
import com.bigkoo.katafoundation.manager.AppManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.rn.process_rn.DalvirenReactActivity
import com.dalviren.rn.process_rn.route.RouteCallbackStack
import com.dalviren.rn.utils.RnSimpleLog

class RouterModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {


    val moduleName = "RouterModule"

    override fun getName() = moduleName

    val TAG = "ReactNativeModule==>"


    @ReactMethod
    fun navigateWithCallback(jumpContentUrl: String?,callback:Callback?) {
        // A null callback is not pushed, so the stack stays unchanged.
        if(callback!=null){
            RouteCallbackStack.push(callback)
        }
        navigate(jumpContentUrl)
    }

    @ReactMethod
    fun navigate(jumpContentUrl: String?) {
        if(jumpContentUrl==null) return
        // The raw URL string is the params value, and an empty URL becomes "{}" inside
        // executeCommand.
        ReactExtension.executeCommand("navigate", jumpContentUrl)
        // Only a DalvirenReactActivity can ask to be closed after the jump. Any other current
        // activity stays open.
        val activity = currentActivity as? DalvirenReactActivity
        if(activity?.needJumpAfterFinish()==true){
            activity.finish()
        }
    }

    @ReactMethod
    fun pop() {
        RnSimpleLog.e(TAG, "页面返回:")
        currentActivity?.finish()
        AppManager.getAppManager().getActivityCount()
    }

    @ReactMethod
    fun popCount(count:Int) {
        AppManager.getAppManager().finishMultipleActivity(count)
    }
    @ReactMethod
    fun popToRoot() {
        // These flags make Android close the activities above an existing MainActivity and reuse
        // that instance instead of starting another.
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity",
            "main_index", 104,Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP )
    }

    @ReactMethod
    fun go2TabBar(index: Int? = -1) {
        if(index==null)return
        // Index 2 is sent as {"index":2}. A null index sends nothing.
        ReactExtension.executeCommand("go2TabBar", """{"index":$index}""")
    }

    object Single
}
