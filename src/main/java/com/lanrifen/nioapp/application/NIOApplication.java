package com.lanrifen.nioapp.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrifen.common.config.ModuleLifecycleConfig;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.nioapp.BuildConfig;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.log.DalvirenLogListener;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.lanrifen.sharesdk.bean.OAuth;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.public_component.IApplicationLifeCycleService;
import com.rentafen.toolkit.storage.AppStorage;
import com.rentafen.toolkit.utils.GwServiceLoader;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * The program's Application: module early init, the components' lifecycle hooks and the router.
 * Work that needs the user's consent (the main-tab modules, push, component SDKs) waits for the
 * privacy agreement: it runs here only once it was accepted, else from the splash.
 */
public class NIOApplication extends BaseApplication {
    public static final String TAG = "NIOApplication";
    private static Context sContext;
    private final List<IApplicationLifeCycleService> lifeCycleServices = new ArrayList<>();

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
        Iterator<IApplicationLifeCycleService> it = GwServiceLoader.INSTANCE.load(IApplicationLifeCycleService.class);
        while (it != null && it.hasNext()) {
            try {
                lifeCycleServices.add(it.next());
            } catch (ServiceConfigurationError e) {
                Log.e(TAG, "lifecycle service not loaded: " + e.getMessage());
            }
        }
        for (IApplicationLifeCycleService s : lifeCycleServices) s.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        CommonSimpleLog.setLogListener(new DalvirenLogListener());
        ModuleLifecycleConfig.getInstance().initModuleAhead(this, BuildConfig.DEBUG);
        ApplicationInitUtils.initRouter(this);
        // WeChat sharing, sign-in and pay need the platform registered (app ids from resources)
        ShareSDKManager.getInstance().register(this, new OAuth(ShareSDKManager.PLATFORM_WECHAT,
                getString(R.string.wechat_app_id), getString(R.string.wechat_mini_program_id)));
        for (IApplicationLifeCycleService s : lifeCycleServices) {
            try {
                s.onCreate();
            } catch (RuntimeException e) {
                // a component that refuses to start (the car-screen SDK without its licence file) stays off
                Log.e(TAG, s.getClass().getName() + " did not start: " + e.getMessage());
            }
        }
        if (AppStorage.INSTANCE.agreeAgreement()) {
            ApplicationInitUtils.appInit(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationLifeCycleService s : lifeCycleServices) s.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationLifeCycleService s : lifeCycleServices) s.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationLifeCycleService s : lifeCycleServices) s.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        for (IApplicationLifeCycleService s : lifeCycleServices) s.onTerminate();
        ARouter.getInstance().destroy();
        super.onTerminate();
    }
}
