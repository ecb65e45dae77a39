/*
 * A React Native fragment that takes a component name and launch options as arguments, logs each
 * lifecycle step and reports itself to RN when it resumes. onCreate copies the integer "type" from
 * the launch options into a string map. onResume then sends that map as a normal RN event through
 * the wrap service before calling super. A missing component name makes onCreate fail. Instances
 * come from newInstance or from the Builder, which calls it.
 */
package com.dalviren.rn.fragment

import android.os.Bundle
import android.text.TextUtils

import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService

class DalvirenReactFragment : BaseReactFragment() {
    /**
     * Holds only the "type" entry; for example, a launch option type of 3 gives {"type"="3"}.
     */
    private var msgMap: HashMap<String, String>? = null
    /**
     * Stays null when the fragment has no arguments, and then onResume sends no event.
     */
    private var type: String? = null
    private val TAG = DalvirenReactFragment::class.java.simpleName

    companion object {
        fun newInstance(componentName: String?, launchOptions: Bundle?): DalvirenReactFragment {
            val fragment = DalvirenReactFragment()
            val bundle = Bundle()
            // Empty or null names are left out of the bundle, so the check in onCreate then fails.
            if (!TextUtils.isEmpty(componentName)) {
                bundle.putString("arg_component_name", componentName)
            }
            if (launchOptions != null) {
                bundle.putBundle("arg_launch_options", launchOptions)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both fields start null, and build passes them straight to newInstance, so an unset name
     * fails later in onCreate rather than here.
     */
    class Builder {
        var mComponentName: String? = null

        var mLaunchOptions: Bundle? = null
        fun setComponentName(componentName: String): Builder {
            this.mComponentName = componentName
            return this
        }

        fun setLaunchOptions(launchOptions: Bundle): Builder {
            this.mLaunchOptions = launchOptions
            return this
        }

        fun build(): DalvirenReactFragment {
            return newInstance(mComponentName, mLaunchOptions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonSimpleLog.e(TAG, "onCreate(${hashCode()}): xxxx", "flyme")
        if (arguments != null) {
            val mLaunchOptions = requireArguments().getBundle("arg_launch_options")
            // With no launch options this gives the text "null", and a missing key gives "0"; both
            // are non-empty, so onResume still sends the event.
            type = mLaunchOptions?.getInt("type").toString()
            if (msgMap == null) {
                msgMap = HashMap()
            }
            msgMap!!["type"] = type!!
        }
        var mComponentName: String? = null
        var mLaunchOptions: Bundle? = null
        if (arguments != null) {
            mComponentName = requireArguments().getString("arg_component_name")
            mLaunchOptions = requireArguments().getBundle("arg_launch_options")
        }
        // Throws IllegalStateException when no component name was stored in the arguments.
        checkNotNull(mComponentName) { "Cannot loadApp if component name is null" }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        CommonSimpleLog.e(TAG, "onSaveInstanceState(${hashCode()}): ", "flyme")
    }

    override fun onStart() {
        super.onStart()
        CommonSimpleLog.e(TAG, "onStart(${hashCode()}): xxxx", "flyme")
    }

    override fun onDetach() {
        super.onDetach()
        CommonSimpleLog.e(TAG, "onDetach(${hashCode()}): ", "flyme")
    }

    override fun onResume() {
        CommonSimpleLog.e(TAG, "onResume(${hashCode()}): act:${activity?.hashCode()},", "flyme")
        // Runs on every resume, so RN is told each time the fragment comes back to the front.
        if (!TextUtils.isEmpty(type)) {
            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, msgMap)
        }
        super.onResume()
    }

    override fun onPause() {
        CommonSimpleLog.e(TAG, "onPause(${hashCode()}): act:${activity?.hashCode()},", "flyme")
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        CommonSimpleLog.e(TAG, "onStop(${hashCode()}): xxxxx", "flyme")
    }

    override fun onDestroy() {
        super.onDestroy()
        CommonSimpleLog.e(TAG, "onDestroy(${hashCode()}): act:${activity?.hashCode()},", "flyme")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CommonSimpleLog.e(TAG, "onDestroyView(${hashCode()}): act:${activity?.hashCode()},", "flyme")
    }

}
