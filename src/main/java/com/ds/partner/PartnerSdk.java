package com.ds.partner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ds.partner.bean.UserInfo;
import com.ds.partner.manager.ServiceManager;
import com.ds.partner.plugin.AppToolsPlugin;
import com.ds.partner.plugin.DownloadPlugin;
import com.ds.partner.plugin.EncryptPlugin;
import com.ds.partner.plugin.NavigatorPlugin;
import com.ds.partner.plugin.SharePlugin;
import com.ds.partner.service.IUserInfoService;
import com.ds.partner.util.ActivityUtils;
import com.ds.partner.util.ContextUtils;
import com.ds.webview.jsbrige.JSPluginManager;
import com.bilibili.lib.foundation.Foundation;

/**
 * Entry of the partner SDK: keeps the application context, registers the JS plugins of its web pages
 * and tracks the activities they run in. The host fills {@link Config} after init.
 */
public class PartnerSdk {

    public static class Config {
        public static String COMPANY_CODE = "";
        public static String PARTNER_APP_KEY = "";
        public static String PARTNER_SERVICE_URL = "";
        public static String B_CLIENT_ID = "";
        public static String WB_APP_KY = "";
        public static String WB_REDIRECT_URL = "";
        public static String SCOPE = "all";
        public static String SDK_VER = "1.0.0";
    }

    public static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) return;
        initialized = true;
        ContextUtils.init(context);
        JSPluginManager.registerPlugin("appTools", AppToolsPlugin.class, false);
        JSPluginManager.registerPlugin("download", DownloadPlugin.class, false);
        JSPluginManager.registerPlugin("encrypt", EncryptPlugin.class, false);
        JSPluginManager.registerPlugin("navigator", NavigatorPlugin.class, false);
        JSPluginManager.registerPlugin("share", SharePlugin.class, false);
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            // the partner sign-in page (bilibili OAuth web view) reads its settings through Foundation
            int versionCode = 0;
            try {
                versionCode = (int) app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
            } catch (Exception ignored) {
            }
            Foundation.init((Application) app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE),
                    new Foundation.Configuration2(versionCode));
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {
                    if (a instanceof CommonWebViewActivity) ActivityUtils.getInstance().push(a);
                }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) { ActivityUtils.getInstance().remove(a); }
            });
        }
    }

    /** The host's user, from the registered {@link IUserInfoService}; an empty one when none is registered. */
    public static UserInfo getUserInfo() {
        Object service = ServiceManager.getService(IUserInfoService.class.getName());
        UserInfo info = service instanceof IUserInfoService ? ((IUserInfoService) service).getUserInfo() : null;
        return info != null ? info : new UserInfo();
    }
}
