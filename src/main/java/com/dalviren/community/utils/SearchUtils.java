/*
 * Keeps up to ten recent search keywords, newest first, in a private SharedPreferences file as one
 * comma-joined string, with helpers to read and clear the list. It also offers two standalone
 * checks: whether another package's activity is on top, and whether the screen is off.
 */
package com.dalviren.community.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.text.TextUtils;

import com.rentafen.toolkit.app.AppInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索历史帮助类
 */

public class SearchUtils {
    public static final String PREFERENCE_NAME = "superservice_search";
    public static final String SEARCH_HISTORY = "search_history";
    public static final int MAX_SIZE = 10;

    /**
     * 保存搜索记录
     *
     * @param keyword
     */
    public static void saveSearchHistory(String keyword) {
        Context context = AppInfoManager.getInstance().getAppContext();
        SharedPreferences sdf = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String history = sdf.getString(SEARCH_HISTORY, "");
        // Keywords are split on commas, so a keyword that itself contains a comma comes back as
        // several entries.
        String[] hisArrays = history.split(",");
        List<String> list = new ArrayList<String>(Arrays.asList(hisArrays));
        SharedPreferences.Editor editor = sdf.edit();

        if (list.size() > 0) {
            //如果包含了，移除相同的,再添加到首位
            for (int i = 0; i < list.size(); i++) {
                if (keyword.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            // Example: an empty history splits into one empty string, so the list becomes ["kw",
            // ""] and is stored as "kw,,". String.split drops trailing empty strings, so this
            // reads back as ["kw"].
            list.add(0, keyword);
            if (list.size() > MAX_SIZE) {
                // One removal is enough because each call adds a single keyword after removing any
                // duplicate. The oldest entry, at the end, is the one dropped.
                list.remove(list.size() - 1);
            }
            StringBuilder newHistory = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                newHistory.append(list.get(i) + ",");
            }
            // commit() writes synchronously on the calling thread.
            editor.putString(SEARCH_HISTORY, newHistory.toString()).commit();
        } else {
            //不包含,直接添加进去
            editor.putString(SEARCH_HISTORY, keyword + ",").commit();
        }
    }

    /**
     * 获取搜索历史
     */
    public static List<String> getSearchHistory() {
        Context context = AppInfoManager.getInstance().getAppContext();
        SharedPreferences sdf = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String history = sdf.getString(SEARCH_HISTORY, "");
        String[] hisArrays = history.split(",");
        List<String> list = new ArrayList<String>(Arrays.asList(hisArrays));
        // Splitting an empty string yields one empty element, which is turned into an empty list
        // here.
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
        }

        return list;
    }

    /**
     * 清空历史搜索记录
     */
    public static void cleanHistory() {
        Context context = AppInfoManager.getInstance().getAppContext();
        SharedPreferences sdf = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sdf.edit();
        // clear() removes every key in the superservice_search file, not only the history entry.
        editor.clear().commit();
    }

    // 判断是否是后台运行
    public static boolean isAppOnBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // Returns true only when a task is listed and its top activity belongs to another
            // package. An empty task list counts as foreground.
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    //判断是否锁屏
    public static boolean isLockScreeen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Returns true when PowerManager.isScreenOn() reports the screen as off.
        return !pm.isScreenOn();
    }

}
