/*
 * Keeps a most-recently-opened list of VM-installed apps, stored as one JSON array string under a
 * single preference key. getRecentOpenedHistory parses that string into a new list on every call.
 * The remove and save methods each read that list, edit it in memory and write the whole array
 * back. Saving moves an app to the front and trims the list to RECENT_APP_LIST_SIZE_LIMIT entries.
 */
package net.fennora.sytaren.ec.twinspace;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class TwinSpaceAppHistoryUtil {
    /**
     * Highest number of entries kept after a save; the oldest entries beyond it are dropped.
     */
    public static final int RECENT_APP_LIST_SIZE_LIMIT = 3;
    /**
     * Preference key whose value is the JSON array of InstallAppInfo objects, newest first.
     */
    public static final String VM_APP_RECENT_OPENED_APPS = "vm_app_recent_opened_apps";

    public static List<VMBridge.InstallAppInfo> getRecentOpenedHistory(Context context) {
        final String jsonHistory = SpUtil.getString(context, VM_APP_RECENT_OPENED_APPS, "");
        // Nothing stored yet gives an empty mutable list, so callers can add to or remove from the
        // result directly.
        if (TextUtils.isEmpty(jsonHistory)) {
            L.d("TwinSpaceAppHistoryUtil", "getRecentOpenedHistory: appInfos.size()=0");
            return new ArrayList<>();
        }
        JsonArray jsonArray = GsonUtils.parseStringAsJsonArray(jsonHistory);
        ArrayList<VMBridge.InstallAppInfo> appInfos = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            final VMBridge.InstallAppInfo installAppInfo = GsonUtils.fromJson(jsonArray.get(i), VMBridge.InstallAppInfo.class);
            appInfos.add(installAppInfo);
        }
        L.d_tolong("TwinSpaceAppHistoryUtil", "getRecentOpenedHistory: appInfos.size()=" + appInfos.size() + " " + appInfos);
        return appInfos;
    }

    public static int removeRecentOpenedHistory(Context context, String packageName) {
        if (packageName == null) {
            L.d("TwinSpaceAppHistoryUtil", "removeRecentOpenedHistory: packageName == null");
            return -1;
        }
        // A freshly parsed list, so removing from it changes nothing until it is written back.
        List<VMBridge.InstallAppInfo> appInfos = getRecentOpenedHistory(context);
        int removedIndex = -1;
        for (int i = 0; i < appInfos.size(); i++) {
            VMBridge.InstallAppInfo installAppInfo = appInfos.get(i);
            if (TextUtils.equals(installAppInfo.packageName, packageName)) {
                removedIndex = i;
                // Only the first matching entry is removed; the break also keeps the loop from
                // reading shifted indices.
                appInfos.remove(i);
                break;
            }
        }
        L.d("TwinSpaceAppHistoryUtil", "removeRecentOpenedHistory: removedIndex=" + removedIndex);
        // The preference is rewritten only when an entry was actually removed.
        if (removedIndex != -1) {
            SpUtil.put(context, VM_APP_RECENT_OPENED_APPS, GsonUtils.toJson(appInfos));
        }
        // Returns the entry's former position, or -1 for a null package or one not in the history.
        return removedIndex;
    }

    // 保存最近最多3个打开的应用历史
    public static void saveRecentOpenedHistory(Context context, String packageName) {
        // Only packages found in the VM installed-app list are recorded, and the stored object is
        // the entry from that list.
        if (packageName == null) {
            L.d("TwinSpaceAppHistoryUtil", "saveRecentOpenedHistory: packageName == null");
            return;
        }
        VMBridge.InstallAppInfo foundPackage = null;
        for (VMBridge.InstallAppInfo installAppInfo : VmMirrorAppHelper.getInstance().getVmInstalledAppList()) {
            if (TextUtils.equals(installAppInfo.packageName, packageName)) {
                foundPackage = installAppInfo;
                break;
            }
        }
        if (foundPackage == null) {
            L.d("TwinSpaceAppHistoryUtil", "saveRecentOpenedHistory: " + packageName + " not find in VmInstalledAppList");
            return;
        }
        List<VMBridge.InstallAppInfo> appInfos = getRecentOpenedHistory(context);
        // Drops any earlier entry for the same package so it appears once, at the front.
        for (int i = 0; i < appInfos.size(); i++) {
            VMBridge.InstallAppInfo installAppInfo = appInfos.get(i);
            if (TextUtils.equals(installAppInfo.packageName, foundPackage.packageName)) {
                appInfos.remove(i);
                break;
            }
        }
        appInfos.add(0, foundPackage);
        // Example: history [A,B,C] and D opened gives [D,A,B,C], then index 3 is removed, leaving
        // [D,A,B]; reopening B gives [B,D,A] with no trim.
        while (appInfos.size() > RECENT_APP_LIST_SIZE_LIMIT) {
            appInfos.remove(RECENT_APP_LIST_SIZE_LIMIT);
        }
        final String json = GsonUtils.toJson(appInfos);
        L.d_tolong("TwinSpaceAppHistoryUtil", "saveRecentOpenedHistory: appInfos.size()=" + appInfos.size() + " " + json);
        SpUtil.put(context, VM_APP_RECENT_OPENED_APPS, json);
    }

}
