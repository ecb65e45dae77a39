/*
 * Persists theme choices for the app, map and car displays, plus a theme group and an optional
 * latitude/longitude, in a private SharedPreferences file named "theme", and decides whether the
 * current moment counts as night. Each mode is stored as the int from ThemeMode.value() and read
 * back through ThemeMode.convert. When the key is absent or the Context is null, a per-key default
 * is used instead. The defaults are static and can be changed at runtime, so every caller in the
 * process shares them, and they shape both reads of unset keys and what the reset methods write.
 */
package net.fennora.sytaren.theme;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luckycatlabs.sunrisesunset.dto.Location;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeSetting {

    private static final String TAG      = "ThemeSetting";
    private static final String FILE_NAME = "theme";

    private static final String KEY_THEME_LOCATION = "THEME_LOCATION";
    public static final String KEY_THEME_GROUP = "THEME_GROUP";
    public static final String KEY_THEME_MODE  = "THEME_MODE_VERSION1";
    public static final String KEY_MAP_MODE    = "MAP_MODE";
    public static final String KEY_CAR_MODE    = "CAR_MODE";

    /**
     * These are fallbacks for unset keys. The non-final ones are replaced by the setters below,
     * and DEFAULT_CAR_MODE has no setter, so it stays LIGHT.
     */
    private static ThemeMode DEFAULT_MODE           = ThemeMode.DARK;
    private static ThemeMode DEFAULT_CAR_MODE       = ThemeMode.LIGHT;
    private static ThemeMode DEFAULT_PHONE_MODE     = ThemeMode.DARK;
    private static ThemeMode DEFAULT_MAP_MODE       = ThemeMode.AUTO;
    private static final ThemeGroup DEFAULT_THEME_GROUP = ThemeGroup.DEFAULT;

    public static void setPhoneThemeDefaultMode(@NonNull ThemeMode mode) {
        DEFAULT_PHONE_MODE  = mode;
    }

    public static void setMapThemeDefaultMode(@NonNull ThemeMode mode) {
        DEFAULT_MAP_MODE = mode;
    }

    public static void setThemeDefaultMode(@NonNull ThemeMode mode) {
        DEFAULT_MODE = mode;
    }

    /**
     * Returns only the in-memory default, since this class never reads or writes a phone mode in
     * preferences.
     */
    @NonNull
    public static ThemeMode getPhoneThemeMode() {
        return DEFAULT_PHONE_MODE;
    }

    /**
     * A null Context yields null, and every caller treats that as "skip the write" or "return the
     * default".
     */
    @Nullable
    private static SharedPreferences getSharedPreferences(@Nullable Context context) {
        if (context != null) {
            return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        ThemeLog.d(TAG, "getSharedPreferences() context is null");
        return null;
    }

    /**
     * The listener is attached to the whole "theme" file, so it fires for the group, the location
     * and all three mode keys, and handlers should check the key they receive.
     */
    public static void registerThemeChangedListener(@Nullable Context context, @NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            preferences.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    public static void removeThemeChangedListener(@Nullable Context context, @NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * Writes the current DEFAULT_MODE rather than clearing the key, so a later change to the
     * default does not alter the stored value.
     */
    public static void resetDefault(@Nullable Context context) {
        setThemeMode(context, DEFAULT_MODE);
    }

    /**
     * Map defaults are written under KEY_MAP_MODE, which getMapMode reads.
     */
    public static void resetMapDefault(@Nullable Context context) {
        setMapMode(context, DEFAULT_MAP_MODE);
    }

    public static void setThemeMode(@Nullable Context context, @NonNull ThemeMode state) {
        setThemeMode(context, KEY_THEME_MODE, state);
    }

    public static void setMapMode(@Nullable Context context, @NonNull ThemeMode state) {
        setThemeMode(context, KEY_MAP_MODE, state);
    }

    public static void setCarMode(@Nullable Context context, @NonNull ThemeMode mode) {
        setThemeMode(context, KEY_CAR_MODE, mode);
    }

    /**
     * Shared writer for the theme, map and car keys; a null Context is logged and the write is
     * then dropped.
     */
    private static void setThemeMode(@Nullable Context context, @NonNull String key, @NonNull ThemeMode state) {
        if (context == null) {
            ThemeLog.w(TAG, "setThemeMode() context is null");
        }
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate read already sees the new value.
            preferences.edit().putInt(key, state.value()).apply();
        }
    }

    @NonNull
    public static ThemeMode getThemeMode(Context context) {
        return getThemeMode(context, KEY_THEME_MODE, DEFAULT_MODE);
    }

    @NonNull
    public static ThemeMode getCarThemeMode(Context context) {
        return getThemeMode(context, KEY_CAR_MODE, DEFAULT_CAR_MODE);
    }

    @NonNull
    public static ThemeMode getMapMode(Context context) {
        return getThemeMode(context, KEY_MAP_MODE, DEFAULT_MAP_MODE);
    }

    /**
     * Example: with no stored map mode and a valid Context, getInt returns AUTO's int, which
     * convert turns back into AUTO; with a null Context the default comes back without touching
     * preferences.
     */
    @NonNull
    private static ThemeMode getThemeMode(Context context, @NonNull String key, @NonNull ThemeMode def) {
        if (context == null) {
            ThemeLog.w(TAG, "getThemeMode() context is null");
        }
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            return ThemeMode.convert(preferences.getInt(key, def.value()));
        }
        return def;
    }

    public static void setThemeGroup(Context context, ThemeGroup group) {
        if (context == null) {
            ThemeLog.w(TAG, "setThemeGroup() context is null");
        }
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            preferences.edit().putInt(KEY_THEME_GROUP, group.value()).apply();
        }
    }

    /**
     * Uses the same int storage as the mode keys, decoded by ThemeGroup.convert, with
     * DEFAULT_THEME_GROUP as the fallback.
     */
    public static ThemeGroup getThemeGroup(Context context) {
        if (context == null) {
            ThemeLog.w(TAG, "getThemeGroup() context is null");
        }
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            return ThemeGroup.convert(preferences.getInt(KEY_THEME_GROUP, DEFAULT_THEME_GROUP.value()));
        }
        return DEFAULT_THEME_GROUP;
    }

    /**
     * Reads a JSON object with "latitude" and "longitude". An absent or empty string, malformed
     * JSON, or a missing coordinate each give null.
     */
    @Nullable
    public static Location getThemeLocation(Context context) {
        if (context == null) {
            ThemeLog.w(TAG, "getThemeLocation() context is null");
        }
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            String location = preferences.getString(KEY_THEME_LOCATION, null);
            if (location != null && location.length() > 0) {
                try {
                    JSONObject object = new JSONObject(location);
                    double latitude = object.optDouble("latitude");
                    double longitude = object.optDouble("longitude");
                    // A missing coordinate (NaN from optDouble) is treated as no location.
                    if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                        return new Location(latitude, longitude);
                    }
                } catch (JSONException e) {
                    ThemeLog.e(TAG, e);
                }
            }
        }
        return null;
    }

    public static void setThemeLocation(Context context, @Nullable Location location) {
        if (context == null) {
            ThemeLog.w(TAG, "setThemeLocation() context is null");
        }
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // The empty string is the stored form of "no location", which the length check in
            // getThemeLocation turns back into null.
            String json = "";
            if (location != null) {
                try {
                    JSONObject locationJson = new JSONObject();
                    locationJson.put("latitude", location.getLatitude());
                    locationJson.put("longitude", location.getLongitude());
                    json = locationJson.toString();
                } catch (JSONException e) {
                    // JSONObject.put rejects NaN or infinite doubles with JSONException, and the
                    // empty string is then written, clearing any earlier location.
                    ThemeLog.e(TAG, e);
                }
            }
            // Always writes, so passing null clears a previously saved location.
            editor.putString(KEY_THEME_LOCATION, json).apply();
        }
    }

    public static boolean isThemeModeAuto(Context context) {
        return getThemeMode(context) == ThemeMode.AUTO;
    }

    public static boolean isMapModeAuto(Context context) {
        return getMapMode(context) == ThemeMode.AUTO;
    }

    /**
     * With both times given, it is night when the current clock time is before sunrise or after
     * sunset on today's date; otherwise a fixed seasonal table is used. The caller's Calendar
     * objects are modified in place.
     */
    public static boolean isNightTime(@Nullable Calendar sunriseTime, @Nullable Calendar sunsetTime) {
        Calendar current = Calendar.getInstance(Locale.getDefault());
        current.setTime(new Date());
        ThemeLog.v(TAG, "isNightTime() currentTime: " + formatData(current));
        if (sunriseTime != null && sunsetTime != null) {
            ThemeLog.v(TAG, String.format("isNightTime() sunriseTime: %s sunsetTime: %s", formatData(sunriseTime), formatData(sunsetTime)));
            // Only the date fields are copied from now, keeping each event's hour, minute and
            // second, so the comparison is by time of day even when sunrise and sunset were
            // computed for another day.
            sunriseTime.set(Calendar.YEAR, current.get(Calendar.YEAR));
            sunriseTime.set(Calendar.MONTH, current.get(Calendar.MONTH));
            sunriseTime.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
            sunsetTime.set(Calendar.YEAR, current.get(Calendar.YEAR));
            sunsetTime.set(Calendar.MONTH, current.get(Calendar.MONTH));
            sunsetTime.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
            ThemeLog.v(TAG, String.format("isNightTime() setCurrent[YEAR,MONTH,DAY_OF_MONTH] sunriseTime: %s sunsetTime: %s", formatData(sunriseTime), formatData(sunsetTime)));
            // Example: at 05:10 with sunrise at 05:40 this returns true; at 12:00 with sunset at
            // 19:20 neither check passes and the result is false.
            if (current.before(sunriseTime)) {
                return true;
            }
            if (current.after(sunsetTime)) {
                return true;
            }
            return false;
        } else {
            // Calendar.MONTH is zero-based. Example: at 18:30 in June (month 5), hour 18 is below
            // 19 and not below 6, so it is day; at 18:30 in December (month 11), hour 18 meets the
            // threshold of 18, so it is night.
            int month = current.get(Calendar.MONTH);
            int hourOfDay = current.get(Calendar.HOUR_OF_DAY);
            if (month >= 4 && month <= 8) {
                // 5-9月 夜间时间 19点 - 次日 6点
                return hourOfDay >= 19 || hourOfDay < 6;
            } else {
                // 1-4月 10-12月 夜间时间 18点 - 次日 7点
                return hourOfDay >= 18 || hourOfDay < 7;
            }
        }
    }

    /**
     * Builds a new formatter on each call and is used only for verbose logging.
     */
    private static String formatData(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
    }

}
