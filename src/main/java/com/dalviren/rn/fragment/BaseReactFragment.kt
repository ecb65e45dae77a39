package com.dalviren.rn.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.dalviren.rn.HyReactNativeHost
import com.dalviren.rn.utils.RnSimpleLog

/**
 * A fragment showing one RN component ("arg_component_name", started with "arg_launch_options")
 * on the shared host; the host follows the fragment's resume, pause and destroy.
 */
open class BaseReactFragment : Fragment() {
    private var reactRootView: ReactRootView? = null

    private fun instanceManager(): ReactInstanceManager? =
        runCatching { HyReactNativeHost.get().reactInstanceManager }
            .onFailure { RnSimpleLog.e(TAG, "no react instance: $it") }.getOrNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = ReactRootView(requireContext())
        val name = arguments?.getString("arg_component_name")
        val manager = instanceManager()
        if (name != null && manager != null) {
            runCatching { root.startReactApplication(manager, name, arguments?.getBundle("arg_launch_options")) }
                .onFailure { RnSimpleLog.e(TAG, "$name not started: $it") }
        }
        reactRootView = root
        return root
    }

    override fun onResume() {
        super.onResume()
        val act = activity ?: return
        runCatching { instanceManager()?.onHostResume(act, act as? DefaultHardwareBackBtnHandler) }
    }

    override fun onPause() {
        super.onPause()
        val act = activity ?: return
        runCatching { instanceManager()?.onHostPause(act) }
    }

    override fun onDestroyView() {
        reactRootView?.unmountReactApplication()
        reactRootView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        val act = activity ?: return
        runCatching { instanceManager()?.onHostDestroy(act) }
    }

    companion object {
        private const val TAG = "BaseReactFragment"
    }
}
