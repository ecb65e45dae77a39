package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;

/**
 * MIUI 13 and later may cut the network of a background app, which breaks the car connection:
 * such phones are asked once to allow it.
 */
public class MiUiAdapterUtils {

    private static final String TAG = "MiUiAdapterUtils";
    private static final String KEY_SHOWN = "sp_miui13_network_tip_shown";

    public interface OnShowOpenSettingListener {
        void showOpenSetting(boolean show);
    }

    /** Answers true the first time on MIUI 13 or later, false otherwise. */
    public static void adapterMiui13ForEc(@NonNull OnShowOpenSettingListener listener) {
        Context context = MainApplication.getInstance();
        boolean show = false;
        if (context != null && getMiuiVersion() >= 13 && !SpUtil.getBoolean(context, KEY_SHOWN, false)) {
            SpUtil.put(context, KEY_SHOWN, true);
            show = true;
        }
        L.d(TAG, "adapterMiui13ForEc show=" + show);
        listener.showOpenSetting(show);
    }

    public static void goOpenSetting(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /** "V130" gives 13, "V816" gives 8; 0 when the phone is not MIUI. */
    static int getMiuiVersion() {
        String name = "";
        try {
            name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
        } catch (Exception ignored) {
        }
        String digits = name == null ? "" : name.replaceAll("\\D", "");
        if (TextUtils.isEmpty(digits)) {
            return 0;
        }
        return Integer.parseInt(digits.startsWith("1") && digits.length() > 1 ? digits.substring(0, 2) : digits.substring(0, 1));
    }
}
