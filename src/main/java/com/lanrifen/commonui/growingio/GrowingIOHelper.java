/*
 * Static entry points for analytics: setup, setting and clearing the user id, event tracking, and
 * page variables for an Activity or a Fragment. As written, each method returns without side
 * effects. The String overloads of setPageVariable return early when the value is null or empty.
 */
package com.lanrifen.commonui.growingio;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class GrowingIOHelper {

    /**
     * One Gson instance shared by all static callers.
     */
    public static final Gson gson = new Gson();
    public static boolean hasInit;
    public static String TAG = "GrowingIOHelper";

    public static void initGrowingIO(Application application, String key, boolean isDebug) {
    }

    public static void setUserId() {
    }

    public static void clearUserId() {
    }

    public static void track(@NotNull String key, @Nullable Number value) {
    }

    public static void track(@NotNull String key, @Nullable JSONObject object) {
    }

    public static void setPageVariable(Activity activity, String key, String value) {
       // TextUtils.isEmpty is true for both null and "", so either one returns here.
       if (TextUtils.isEmpty(value)) {
            return;
        }

    }

    public static void setPageVariable(Activity activity, String key, Number value) {
    }

    public static void setPageVariable(Activity activity, JSONObject object) {
       

    }

    public static void setPageVariable(Fragment fragment, String key, String value) {
       // Same null-or-empty guard as the Activity overload.
       if (TextUtils.isEmpty(value)) {
            return;
        }

    }

    public static void setPageVariable(Fragment fragment, String key, Number value) {
     
    }

    public static void setPageVariable(Fragment fragment, JSONObject object) {


    }
}
