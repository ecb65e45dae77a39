/*
 * clear writes empty strings to the "KEY_CAR_NUMBER_PROVINCE" and "KEY_CAR_NUMBER" preference
 * keys. upload only calls SpUtil.isOnLogin.
 */
package net.fennora.sytaren.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public class ExtraUserInfoHelper {
    @NonNull
    public static String ACTION_EDIT = "edit";

    public void upload(Context context) {
        SpUtil.isOnLogin(context);
    }

    public void clear(Context context) {
        SpUtil.put(context, "KEY_CAR_NUMBER_PROVINCE", "");
        SpUtil.put(context, "KEY_CAR_NUMBER", "");
    }

    public void syncExtraUserInfo() {

    }

}
