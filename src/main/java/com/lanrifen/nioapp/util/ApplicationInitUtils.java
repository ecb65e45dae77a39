package com.lanrifen.nioapp.util;

import android.app.Application;
import android.os.Build;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ds.dalviren.PartnerSDKHelper;
import com.lanrifen.nioapp.base.ModuleManager;
import com.lanrifen.nioapp.service.LibPartnerInterfaceImpl;
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl;
import com.rentafen.toolkit.public_component.IComponentInitializationService;
import com.rentafen.toolkit.utils.GwServiceLoader;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import cn.jiguang.api.utils.JCollectionAuth;

/**
 * App start-up steps: the router, and the work that may only run after the privacy agreement was
 * accepted (called from the Application, or from the splash when the user agrees).
 */
public class ApplicationInitUtils {
    public static final String TAG = "ApplicationInitUtils";
    private static boolean sAppInitDone;

    /** Route tables of every module (generated group indexes, providers, interceptors). */
    public static final String[] ROUTE_TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app",
            "ARouter$$Root$$car", "ARouter$$Root$$business", "ARouter$$Providers$$car",
            "ARouter$$Root$$car_maintenance", "ARouter$$Root$$car_public", "ARouter$$Root$$chat",
            "ARouter$$Root$$commonui", "ARouter$$Interceptors$$commonui", "ARouter$$Root$$community",
            "ARouter$$Root$$dalviren", "ARouter$$Root$$platform_rn", "ARouter$$Root$$recatnative", "ARouter$$Root$$xiaocan",
    };

    /**
     * Registers the route tables as the arouter-register build plugin would (there is no dex file
     * to scan for them on this host), then starts the router.
     */
    public static void initRouter(Application application) {
        Method register = null;
        try {
            register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "route tables not registered: " + e);
        }
        for (String table : ROUTE_TABLES) {
            try {
                if (register != null) register.invoke(null, "com.alibaba.android.arouter.routes." + table);
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.e(TAG, "route table " + table + " not registered: " + e);
            }
        }
        ARouter.init(application);
    }

    /** Runs once: push consent, the main-tab modules and the components' initialisation hooks. */
    public static synchronized void appInit(Application application) {
        if (sAppInitDone) return;
        sAppInitDone = true;
        JCollectionAuth.setAuth(application, true);
        // the car models start their vehicle SDKs, which the car tab's pages use from their first frame
        // and the car module's start (its telematics manager) needs
        CarHomeControlImpl.getInstance().getCarModels();
        ModuleManager.getInstance().init();
        // 行动派 partner SDK: the main project hands it the signed-in user (set before its lazy init).
        PartnerSDKHelper.INSTANCE.setLibPartnerInterface(new LibPartnerInterfaceImpl());
        String processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : application.getPackageName();
        boolean isMainProcess = application.getPackageName().equals(processName);
        Iterator<IComponentInitializationService> it = GwServiceLoader.INSTANCE.load(IComponentInitializationService.class);
        while (it != null && it.hasNext()) {
            try {
                it.next().init(application, isMainProcess, processName);
            } catch (ServiceConfigurationError e) {
                Log.e(TAG, "component init not loaded: " + e.getMessage());
            }
        }
    }
}
