/*
 * Application entry point: unless a Robust patch takes over onCreate through PatchProxy, it runs
 * the base application setup first and then initialises the ConfigManager singleton with this
 * context.
 */
package com.rentafen.xiaocan;

import com.lanrifen.BaseApplication;
import com.lanrifen.common.config.ConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XiaoCanApp extends BaseApplication {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        ConfigManager.getInstance().init(this, false);
    }
}
