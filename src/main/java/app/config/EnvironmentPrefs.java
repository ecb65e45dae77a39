/*
 * Persists the chosen server type and platform type as integer codes in a private
 * SharedPreferences file, and maps stored codes back to the matching enum constants. init must run
 * before any getter or setter, because prefs stays null until then; SdkConfig.init calls it.
 * Setters use apply, so the write is queued asynchronously rather than finished when the setter
 * returns.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.pribenia.megasdk.api.config.MegaEnvironment;

/**
 * 本地存储当前环境相关的参数.<br/>
 * @see SdkConfig
 */
public class EnvironmentPrefs {

    private static final String PREFS_NAME = "mega_config_shared_preference";

    private static SharedPreferences prefs;

    private static final String SERVER_TYPE_KEY = "KEY_SERVER_TYPE";

    private static final String PLATFORM_TYPE_KEY = "KEY_PLATFORM_TYPE";

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static MegaEnvironment.ServerType getServerType() {
        // A missing key reads as DEV, but a stored code that matches no ServerType constant falls
        // out of the loop and resolves to TEST.
        final int envValue = prefs.getInt(SERVER_TYPE_KEY, MegaEnvironment.ServerType.DEV.getValue());
        for (MegaEnvironment.ServerType value : MegaEnvironment.ServerType.values()) {
            if (value.getValue() == envValue) {
                return value;
            }
        }
        return MegaEnvironment.ServerType.TEST;
    }

    public static void setPlatformType(@NonNull MegaEnvironment.PlatformType type) {
        prefs.edit().putInt(PLATFORM_TYPE_KEY, type.getValue()).apply();
    }

    public static void setServerType(@NonNull MegaEnvironment.ServerType environment) {
        prefs.edit().putInt(SERVER_TYPE_KEY, environment.getValue()).apply();
    }

    public static MegaEnvironment.PlatformType getPlatformType() {
        // A missing key and an unknown stored code both resolve to the same platform constant.
        final int envValue = prefs.getInt(PLATFORM_TYPE_KEY, MegaEnvironment.PlatformType.HUA_WEI.getValue());
        for (MegaEnvironment.PlatformType value : MegaEnvironment.PlatformType.values()) {
            if (value.getValue() == envValue) {
                return value;
            }
        }
        return MegaEnvironment.PlatformType.HUA_WEI;
    }

}
