package net.fennora.sytaren.utils;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.SendService;
import net.fennora.sytaren.common.base.MainApplication;

/**
 * WeChat helpers: whether the WeChat feature is switched on for the connected car's channel (the
 * server's custom-made switch, kept in the preferences), whether WeChat or QQ is installed, and
 * whether the app's accessibility service (which drives WeChat) is enabled.
 */
public class WechatUtil {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private WechatUtil() {
    }

    public static boolean isWechatEnable() {
        return SpUtil.getBoolean(MainApplication.getInstance(), "wechat_enable_status", false);
    }

    public static boolean isWechatInstalled() {
        return isAppInstalled(WECHAT_PACKAGE);
    }

    public static boolean isQQInstalled() {
        return isAppInstalled(QQ_PACKAGE);
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            MainApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the app's accessibility service is enabled in the system settings. */
    public static boolean isEnable(@NonNull Application application) {
        String enabled = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName service = new ComponentName(application, SendService.class);
        for (String s : enabled.split(":")) {
            ComponentName c = ComponentName.unflattenFromString(s);
            if (service.equals(c)) {
                return true;
            }
        }
        return false;
    }
}
