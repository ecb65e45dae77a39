/*
 * Application class that runs the base application setup first, then starts module initialization
 * ahead through ModuleLifecycleConfig.
 */
package com.rentafen.dalviren;

import com.lanrifen.common.config.ModuleLifecycleConfig;
import com.rentafen.toolkit.BaseApplication;

public class DalvirenApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        ModuleLifecycleConfig.getInstance().initModuleAhead(this,false);
    }
}
