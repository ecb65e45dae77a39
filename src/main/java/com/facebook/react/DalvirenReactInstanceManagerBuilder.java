package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.bigkoo.utils.DensityUtil;
import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.common.SurfaceDelegateFactory;
import com.facebook.react.devsupport.DefaultDevSupportManagerFactory;
import com.facebook.react.devsupport.DevSupportManagerFactory;
import com.facebook.react.devsupport.interfaces.RedBoxHandler;
import com.facebook.react.devsupport.interfaces.DevBundleDownloadListener;
import com.facebook.react.jscexecutor.JSCExecutor;
import com.facebook.react.jscexecutor.JSCExecutorFactory;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers;
import com.facebook.react.packagerconnection.RequestHandler;
import com.facebook.react.uimanager.DisplayMetricsHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builder class for {@link DalvirenReactInstanceManager}
 */
public class DalvirenReactInstanceManagerBuilder {

    /**
     * build() passes this list object itself to the instance manager. Every addPackage or
     * addPackages call appends, so duplicates are kept and order is preserved.
     */
    private final List<ReactPackage> mPackages = new ArrayList<>();
    private @Nullable String mJSBundleAssetUrl;
    private @Nullable JSBundleLoader mJSBundleLoader;
    private @Nullable String mJSMainModulePath; // path to JS bundle root on Metro
    private @Nullable Application mApplication;
    private boolean mUseDeveloperSupport;
    private @Nullable LifecycleState mInitialLifecycleState;
    private @Nullable DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;
    private @Nullable RedBoxHandler mRedBoxHandler;
    private boolean mLazyViewManagersEnabled;
    private @Nullable DevBundleDownloadListener mDevBundleDownloadListener;
    private @Nullable Activity mCurrentActivity;
    private @Nullable NotThreadSafeBridgeIdleDebugListener mBridgeIdleDebugListener;
    private @Nullable JavaScriptExecutorFactory mJavaScriptExecutorFactory;
    private @Nullable JSExceptionHandler mNativeModuleCallExceptionHandler;
    private boolean mRequireActivity;
    private @Nullable DevSupportManagerFactory mDevSupportManagerFactory;
    /**
     * These defaults reach the instance manager when their setters are not called: one shake, and
     * -1 for the frame-time threshold.
     */
    private int mMinNumShakes = 1;
    private int mMinTimeLeftInFrameForNonBatchedOperationMs = -1;
    private @Nullable
    JSIModulePackage mJSIModulesPackage;
    private @Nullable Map<String, RequestHandler> mCustomPackagerCommandHandlers;
    private @Nullable ReactPackageTurboModuleManagerDelegate.Builder mTMMDelegateBuilder;
    private @Nullable SurfaceDelegateFactory mSurfaceDelegateFactory;

    /**
     * Sets JSIModulesPackage, which allows initialization of additional JSI modules lifecycle.
     */
    public DalvirenReactInstanceManagerBuilder setJSIModulesPackage(
            @Nullable JSIModulePackage jsiModulePackage) {
        mJSIModulesPackage = jsiModulePackage;
        return this;
    }

    /**
     * Sets the {@link JavaScriptExecutorFactory} to be used for ReactInstanceManager. If this is not
     * set, Hermes is tried first and JSC is used as a fallback.
     */
    public DalvirenReactInstanceManagerBuilder setJavaScriptExecutorFactory(
            @Nullable JavaScriptExecutorFactory javaScriptExecutorFactory) {
        mJavaScriptExecutorFactory = javaScriptExecutorFactory;
        return this;
    }

    /**
     * Sets the name of the JS bundle file to be loaded from assets. Clears any previously set
     * {@link JSBundleLoader}.
     */
    public DalvirenReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mJSBundleAssetUrl = bundleAssetName == null ? null : "assets://" + bundleAssetName;
        mJSBundleLoader = null;
        return this;
    }

    /**
     * Sets the path to the JS bundle to be loaded from assets or file system. If it starts with
     * "assets://" we read it from assets, otherwise a file loader is created for it.
     */
    public DalvirenReactInstanceManagerBuilder setJSBundleFile(String bundleFile) {
        if (bundleFile.startsWith("assets://")) {
            mJSBundleAssetUrl = bundleFile;
            mJSBundleLoader = null;
            return this;
        }
        return setJSBundleLoader(JSBundleLoader.createFileLoader(bundleFile));
    }

    /**
     * Set the {@link JSBundleLoader} to be used for loading the JS bundle. Clears any previously
     * set asset URL.
     */
    public DalvirenReactInstanceManagerBuilder setJSBundleLoader(JSBundleLoader jsBundleLoader) {
        // Passing null clears both sources. build() then requires dev support and a main module
        // path.
        mJSBundleLoader = jsBundleLoader;
        mJSBundleAssetUrl = null;
        return this;
    }

    /**
     * Path to your app's main module on Metro.
     */
    public DalvirenReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        mJSMainModulePath = jsMainModulePath;
        return this;
    }

    /**
     * Add a {@link ReactPackage} that will provide the JS modules and the native modules.
     */
    public DalvirenReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    /**
     * Add a list of {@link ReactPackage}s that will provide the JS modules and the native modules.
     */
    public DalvirenReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackage) {
        // A null list throws NullPointerException. The elements themselves are not checked for
        // null.
        mPackages.addAll(reactPackage);
        return this;
    }

    /**
     * A listener for the bridge going idle.
     */
    public DalvirenReactInstanceManagerBuilder setBridgeIdleDebugListener(
            NotThreadSafeBridgeIdleDebugListener bridgeIdleListener) {
        mBridgeIdleDebugListener = bridgeIdleListener;
        return this;
    }

    /**
     * Required; {@link #build} asserts that it has been set.
     */
    public DalvirenReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    /**
     * The current activity; required if the initial lifecycle state is
     * {@link LifecycleState#RESUMED}.
     */
    public DalvirenReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
        return this;
    }

    /**
     * Sets default hardware back button implementation.
     */
    public DalvirenReactInstanceManagerBuilder setDefaultHardwareBackBtnHandler(
            DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
        mDefaultHardwareBackBtnHandler = defaultHardwareBackBtnHandler;
        return this;
    }

    /**
     * Whether to enable dev mode.
     */
    public DalvirenReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        mUseDeveloperSupport = useDeveloperSupport;
        return this;
    }

    /**
     * Set the dev support manager factory you wish to use to create the dev support manager. This
     * is optional because a default factory is provided.
     */
    public DalvirenReactInstanceManagerBuilder setDevSupportManagerFactory(
            DevSupportManagerFactory devSupportManagerFactory) {
        mDevSupportManagerFactory = devSupportManagerFactory;
        return this;
    }

    /**
     * Whether an activity is required for this instance.
     */
    public DalvirenReactInstanceManagerBuilder setRequireActivity(boolean requireActivity) {
        mRequireActivity = requireActivity;
        return this;
    }

    /** Sets the factory that constructs delegate instances per root view. */
    public DalvirenReactInstanceManagerBuilder setSurfaceDelegateFactory(
            @Nullable SurfaceDelegateFactory surfaceDelegateFactory) {
        mSurfaceDelegateFactory = surfaceDelegateFactory;
        return this;
    }

    /**
     * The initial lifecycle state of the host; must be set before {@link #build}.
     */
    public DalvirenReactInstanceManagerBuilder setInitialLifecycleState(
            LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    public DalvirenReactInstanceManagerBuilder setNativeModuleCallExceptionHandler(
            JSExceptionHandler nativeModuleCallExceptionHandler) {
        mNativeModuleCallExceptionHandler = nativeModuleCallExceptionHandler;
        return this;
    }

    public DalvirenReactInstanceManagerBuilder setRedBoxHandler(@Nullable RedBoxHandler redBoxHandler) {
        mRedBoxHandler = redBoxHandler;
        return this;
    }

    public DalvirenReactInstanceManagerBuilder setLazyViewManagersEnabled(
            boolean lazyViewManagersEnabled) {
        mLazyViewManagersEnabled = lazyViewManagersEnabled;
        return this;
    }

    public DalvirenReactInstanceManagerBuilder setDevBundleDownloadListener(
            @Nullable DevBundleDownloadListener listener) {
        mDevBundleDownloadListener = listener;
        return this;
    }

    public DalvirenReactInstanceManagerBuilder setMinNumShakes(int minNumShakes) {
        mMinNumShakes = minNumShakes;
        return this;
    }

    public DalvirenReactInstanceManagerBuilder setMinTimeLeftInFrameForNonBatchedOperationMs(
            int minTimeLeftInFrameForNonBatchedOperationMs) {
        mMinTimeLeftInFrameForNonBatchedOperationMs = minTimeLeftInFrameForNonBatchedOperationMs;
        return this;
    }

    public DalvirenReactInstanceManagerBuilder setCustomPackagerCommandHandlers(
            Map<String, RequestHandler> customPackagerCommandHandlers) {
        mCustomPackagerCommandHandlers = customPackagerCommandHandlers;
        return this;
    }

    /**
     * Sets the builder implementation for the default {@link TurboModuleManagerDelegate}
     */
    public DalvirenReactInstanceManagerBuilder setReactPackageTurboModuleManagerDelegateBuilder(
            @Nullable ReactPackageTurboModuleManagerDelegate.Builder builder) {
        mTMMDelegateBuilder = builder;
        return this;
    }

    /**
     * Instantiates a new {@link DalvirenReactInstanceManager}. The application and the initial
     * lifecycle state must be set, as well as a JS bundle or, with dev support, a main module path.
     */
    public DalvirenReactInstanceManager build() {
        // These assertions run before build() changes any state, so a failed precondition leaves
        // the builder and the Application untouched. The lifecycle-state check inside the
        // constructor call is the exception.
        Assertions.assertNotNull(mApplication,"Application property has not been set with this builder");

        if (mInitialLifecycleState == LifecycleState.RESUMED) {
            Assertions.assertNotNull(mCurrentActivity,"Activity needs to be set if initial lifecycle state is resumed");
        }

        // Dev support alone is not enough: the next check still needs a main module path when no
        // bundle is set.
        Assertions.assertCondition(mUseDeveloperSupport || mJSBundleAssetUrl != null || mJSBundleLoader != null,"JS Bundle File or Asset URL has to be provided when dev support is disabled");

        Assertions.assertCondition(mJSMainModulePath != null || mJSBundleAssetUrl != null || mJSBundleLoader != null,"Either MainModulePath or JS Bundle File needs to be provided");

        // App and device names are passed to the JSC executor factory
        String appName = mApplication.getPackageName();
        String deviceName = AndroidInfoHelpers.getFriendlyDeviceName();


        DensityUtil.setDensity(mApplication);

        // Apply the app's own density to the application resources and to React's metrics
        DisplayMetrics displayMetrics =
                DensityUtil.getContextDensity(mApplication);
        // setTo copies the returned metrics into the Application's own DisplayMetrics object.
        // Every lookup through these resources then sees the new density, not just React views,
        // and the change stays even if the constructor below throws.
        mApplication.getResources().getDisplayMetrics().setTo(displayMetrics);

        // Arguments are positional and must match the constructor order; neighbouring booleans or
        // ints could be swapped without a compile error. An explicit loader wins over the asset
        // URL. With neither, the loader is null and only mJSMainModulePath is passed. The default
        // executor factory can be null and is passed on unchecked. A missing initial lifecycle
        // state fails here, after the density has already been applied.
        DalvirenReactInstanceManager reactInstanceManager =
                new DalvirenReactInstanceManager(
                        mApplication,
                        mCurrentActivity,
                        mDefaultHardwareBackBtnHandler,
                        mJavaScriptExecutorFactory == null
                                ? getDefaultJSExecutorFactory(appName, deviceName, mApplication.getApplicationContext())
                                : mJavaScriptExecutorFactory,
                        mJSBundleLoader == null && mJSBundleAssetUrl != null
                                ? JSBundleLoader.createAssetLoader(mApplication,mJSBundleAssetUrl,false)
                                : mJSBundleLoader,
                        mJSMainModulePath,
                        mPackages,
                        mUseDeveloperSupport,
                        mDevSupportManagerFactory == null ? new DefaultDevSupportManagerFactory() : mDevSupportManagerFactory,
                        mRequireActivity,
                        mBridgeIdleDebugListener,
                        Assertions.assertNotNull(
                                mInitialLifecycleState, "Initial lifecycle state was not set"),
                        mNativeModuleCallExceptionHandler,
                        mRedBoxHandler,
                        mLazyViewManagersEnabled,
                        mDevBundleDownloadListener,
                        mMinNumShakes,
                        mMinTimeLeftInFrameForNonBatchedOperationMs,
                        mJSIModulesPackage,
                        mCustomPackagerCommandHandlers,
                        mTMMDelegateBuilder,
                        mSurfaceDelegateFactory);
        // Window and screen metrics are set to the same density-adjusted object after
        // construction, so React sees one size for both.
        DisplayMetricsHolder.setWindowDisplayMetrics(displayMetrics);
        DisplayMetricsHolder.setScreenDisplayMetrics(displayMetrics);
        return reactInstanceManager;
    }

    /**
     * Hermes is tried first, and JSC only after the Hermes library fails to load.
     */
    private JavaScriptExecutorFactory getDefaultJSExecutorFactory(String appName, String deviceName, Context applicationContext) {
        try {
          // Prefer Hermes
          HermesExecutor.loadLibrary();
          return new HermesExecutorFactory();
        } catch (UnsatisfiedLinkError hermesE) {
          // Fall back to JSC; null if neither is available
          try {
            // The Hermes failure is printed even when the JSC fallback then succeeds.
            hermesE.printStackTrace();
            // SoLoader is initialized only on this fallback path, and must be ready before the JSC
            // library loads.
            ReactInstanceManager.initializeSoLoaderIfNecessary(applicationContext);
            JSCExecutor.loadLibrary();
            return new JSCExecutorFactory(appName, deviceName);
          } catch (UnsatisfiedLinkError jscE) {
            jscE.printStackTrace();
            return null;
          }
        }
    }

}
