/*
 * A ReactInstanceManager subclass that holds back the host-destroy lifecycle event while an
 * AppCompatActivity still shows live React fragments. onHostDestroy counts them with getRfSize,
 * which walks the support fragment manager tree recursively. It forwards to the base
 * implementation only when that count is zero or the activity is not an AppCompatActivity. The
 * constructor passes every argument unchanged to the superclass.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.common.SurfaceDelegateFactory;
import com.facebook.react.devsupport.DevSupportManagerFactory;
import com.facebook.react.devsupport.interfaces.RedBoxHandler;
import com.facebook.react.devsupport.interfaces.DevBundleDownloadListener;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.packagerconnection.RequestHandler;
import com.dalviren.rn.fragment.BaseReactFragment;

import java.util.List;
import java.util.Map;

public class DalvirenReactInstanceManager extends ReactInstanceManager {



    public DalvirenReactInstanceManager(Context context, @Nullable Activity currentActivity, @Nullable DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler, JavaScriptExecutorFactory javaScriptExecutorFactory, @Nullable JSBundleLoader jsBundleLoader, @Nullable String jsMainModulePath, List<ReactPackage> packages, boolean useDeveloperSupport, DevSupportManagerFactory devSupportManagerFactory, boolean requireActivity, @Nullable NotThreadSafeBridgeIdleDebugListener bridgeIdleDebugListener, LifecycleState initialLifecycleState, JSExceptionHandler nativeModuleCallExceptionHandler, @Nullable RedBoxHandler redBoxHandler, boolean lazyViewManagersEnabled, @Nullable DevBundleDownloadListener devBundleDownloadListener, int minNumShakes, int minTimeLeftInFrameForNonBatchedOperationMs, @Nullable JSIModulePackage jsiModulePackage, @Nullable Map<String, RequestHandler> customPackagerCommandHandlers, @Nullable ReactPackageTurboModuleManagerDelegate.Builder tmmDelegateBuilder, @Nullable SurfaceDelegateFactory surfaceDelegateFactory) {
        super(context, currentActivity, defaultHardwareBackBtnHandler, javaScriptExecutorFactory, jsBundleLoader, jsMainModulePath, packages, useDeveloperSupport, devSupportManagerFactory, requireActivity, bridgeIdleDebugListener, initialLifecycleState, nativeModuleCallExceptionHandler, redBoxHandler, lazyViewManagersEnabled, devBundleDownloadListener, minNumShakes, minTimeLeftInFrameForNonBatchedOperationMs, jsiModulePackage, customPackagerCommandHandlers, tmmDelegateBuilder, surfaceDelegateFactory);
    }

    /**
     * AppCompatActivity中仍有未分离的RN Fragment时不销毁宿主
     */
    @Override
    public void onHostDestroy(Activity activity) {
        // A null activity, or one that is not an AppCompatActivity, falls through to the else
        // branch and is always destroyed.
        if (activity != null&&activity instanceof AppCompatActivity){
            int rfSize = getRfSize(((AppCompatActivity) activity).getSupportFragmentManager());
            // If any React fragment is still attached, the destroy call is dropped and this class
            // never replays it, so the instance stays alive until a later onHostDestroy finds
            // zero.
            if (rfSize==0){
                super.onHostDestroy(activity);
            }
        }else{
            super.onHostDestroy(activity);
        }
    }

    /**
     * 递归统计rn fragment数量
     *
     * @return rn fragment数量
     */
    private int getRfSize(FragmentManager fragmentManager){
        int size=0;
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Detached fragments, and those with no host (getHost() returns null once they leave
            // their activity), are skipped together with their whole subtree.
            if (!fragment.isDetached()&&fragment.getHost()!=null){
                // A BaseReactFragment counts as one, and its own children are not searched, so
                // React fragments nested inside it add nothing.
                if (fragment instanceof BaseReactFragment){
                    size++;
                }else{
                    // Other fragments are searched through their child manager; for example, a
                    // plain fragment holding two React fragments adds 0 + 2 = 2.
                    size+=getRfSize(fragment.getChildFragmentManager());
                }
            }
        }
        return size;
    }

}
