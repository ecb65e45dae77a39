/*
 * Relays package install and removal broadcasts to a static list of InstallPackageAction
 * listeners. onReceive takes the package name from the intent data, ignores the app's own package,
 * and marks AppInfoManager's resolve info as stale. It then sorts the listeners by
 * getInstallActionOrder and calls onPackageAdd or onPackageRemove on each non-null one. No
 * listener is called for an installed system app or for an install whose details cannot be read.
 */
package net.fennora.sytaren.thirdapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppBaseEntity;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.L;

public class InstallAppBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG ="InstallAppBroadcastReceiver";
    /**
     * Static, so every receiver instance and every register or unregister call share this one
     * list.
     */
    @NonNull
    private static List<InstallPackageAction> installPackageListeners = new ArrayList<>();

    /**
     * 对监听器进行排序
     */
    private void sortListeners() {
        Collections.sort(installPackageListeners, (o1, o2) -> {
            // Null entries sort before all others, and the rest sort ascending by
            // getInstallActionOrder, so orders 5, 1 and 3 fire as 1, 3, 5.
            if (o1 == null)
                return o2 == null ? 0 : -1;
            return o2 == null ? 1 : o1.getInstallActionOrder() - o2.getInstallActionOrder();
        });
    }

    /**
     * 注册应用安装包安装状态改变监听器。
     * 该监听器将在安装状态改变后，按照 getInstallActionOrder 的顺序依次触发。
     */
    public static void registInstallPackageListener(@NonNull InstallPackageAction action) {
        L.d(TAG, "registInstallPackageListener: " + action);
        // Registering an equal action a second time keeps a single entry, so it is notified once
        // per event.
        if (!installPackageListeners.contains(action))
            installPackageListeners.add(action);
    }

    public static void unRegistInstallPackageListener(@NonNull InstallPackageAction action) {
        L.d(TAG, "unRegistInstallPackageListener: " + action);
        installPackageListeners.remove(action);
    }

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        L.v(TAG, "InstallAppBroadcastReceiver onReceive");
        Uri data = intent.getData();
        String packName ="";
        if (data != null) {
            // For a package URI such as "package:com.example.app" this yields "com.example.app".
            // With no data the name stays empty and the self-package filter is skipped.
            packName = data.getSchemeSpecificPart();
        }
        if (!TextUtils.isEmpty(packName) && packName.equalsIgnoreCase(context.getPackageName())) {//过滤自身包名
            return;
        }
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
            L.d(TAG, packName + " add");
            AppInfoManager.getInstance().setNeedUpdateAllResolveInfo();
            try {
                // Throws NameNotFoundException when the package cannot be found; it is caught
                // below, so no listener is called.
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(packName, 0);
                //过滤系统应用
                if((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    final AppInfo appInfo = AppCommonUtils.getAppInfoFromPackageName(context, packName);
                    if (appInfo != null) {
                        // Added apps are tagged with type 1 before they are handed out.
                        appInfo.setType(1);
                        // The list is sorted on every event, so listeners registered since the
                        // last broadcast are also placed by their order.
                        sortListeners();
                        for (InstallPackageAction action : installPackageListeners) {
                            if (action != null) {
                                action.onPackageAdd(appInfo);
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                L.e(TAG, e);
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
            L.d(TAG, packName + " remove");
            AppInfoManager.getInstance().setNeedUpdateAllResolveInfo();
            // A removed package can no longer be queried, so listeners get an AppInfo that holds
            // only the package name and the default type of a fresh AppBaseEntity.
            AppBaseEntity baseEntity = new AppBaseEntity();
            baseEntity.setPackage_name(packName);
            AppInfo appInfo = new AppInfo();
            appInfo.setType(baseEntity.getType());
            appInfo.setPackage_name(baseEntity.getPackage_name());
            sortListeners();
            for (InstallPackageAction action : installPackageListeners) {
                if (action != null) {
                    action.onPackageRemove(appInfo);
                }
            }
        }
    }

}
