/*
 * Saves and reads the car plate number and province through SpUtil under fixed keys, and reports
 * whether navigation voice is muted based on the settings database.
 */
package net.fennora.sytaren.navi.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.database.model.NativeSetting;
import net.fennora.sytaren.utils.SpUtil;

public class NavigationUtil {
    public static void setCarNumber(@NonNull Context context, String value) {
        SpUtil.put(context, "KEY_CAR_NUMBER", value);
    }

    /**
     * Returns "" when context is null or when nothing has been stored.
     */
    @NonNull
    public static String getCarNumber(@Nullable Context context) {
        if (context != null) {
            return SpUtil.getString(context, "KEY_CAR_NUMBER", "");
        }

        return "";
    }

    public static void setCarNumberProvince(@NonNull Context context, String value) {
        SpUtil.put(context, "KEY_CAR_NUMBER_PROVINCE", value);
    }

    @NonNull
    public static String getCarNumberProvince(@Nullable Context context) {
        if (context != null) {
            return SpUtil.getString(context, "KEY_CAR_NUMBER_PROVINCE", "");
        }

        return "";
    }

    /**
     * Loads every setting to look up "report_nav". Mute is true only when that entry exists and
     * its value is 0, so a missing entry means not muted.
     */
    public static boolean isTTSMute(Context mContext) {
        SettingsDao settingsDao = SettingsDao.getInstance(mContext);
        Map settings = settingsDao.queryAllSettings(mContext);
        NativeSetting navSound = (NativeSetting) settings.get("report_nav");
        return (navSound != null && navSound.getSetting_value() == 0);
    }
}
