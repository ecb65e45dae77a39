package com.lanrifen.common.config;

import android.app.Application;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Runs the modules' early initialisation: each class named in
 * {@link ModuleLifecycleReflects#initModuleNames} is created by reflection and its
 * {@code onInitAhead(Application, boolean)} is called. Also holds app-wide module switches.
 */
public class ModuleLifecycleConfig {
    private static final String TAG = "ModuleLifecycleConfig";

    private static final ModuleLifecycleConfig INSTANCE = new ModuleLifecycleConfig();

    /** IM is not offered in this build: share lists drop the friend entry. */
    public boolean disableIM = true;

    public static ModuleLifecycleConfig getInstance() {
        return INSTANCE;
    }

    public void initModuleAhead(Application application, boolean isDebug) {
        for (String name : ModuleLifecycleReflects.initModuleNames) {
            try {
                Class<?> clazz = Class.forName(name);
                Object init = clazz.getDeclaredConstructor().newInstance();
                Method method = clazz.getMethod("onInitAhead", Application.class, boolean.class);
                method.invoke(init, application, isDebug);
            } catch (Exception e) {
                Log.e(TAG, "init " + name + " failed", e);
            }
        }
    }
}
