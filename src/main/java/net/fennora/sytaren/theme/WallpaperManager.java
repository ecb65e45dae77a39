/*
 * Keeps one wallpaper registry for the whole process, parsed from a JSON config array, saves which
 * wallpaper is current in the private "wallpaper" SharedPreferences file, and tells registered
 * callbacks when it changes. init must run first: it sets the Context, the optional custom config
 * and the map that later methods rely on, and any preference access before it throws a
 * RuntimeException. setCurrentWallpaper, also reached through resetWallpaper, saves the key,
 * updates the cached wallpaper and passes it to a snapshot of the callbacks.
 */
package net.fennora.sytaren.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperManager {

    private static final String TAG = "WallpaperManager";
    private static final String FILE_NAME = "wallpaper";

    private static final String KEY_WALLPAPER = "KEY_WALLPAPER_1";
    private static final String KEY_WALLPAPER_DEFAULT = "xclt";
    public static final String KEY_WALLPAPER_IS_BLUR = "KEY_WALLPAPER_IS_BLUR";

    /**
     * volatile lets the double-checked locking in get() hand a fully built instance to other
     * threads.
     */
    private static volatile WallpaperManager sInstance;
    private Context mContext;
    @NonNull
    private final ArrayMap<String, Wallpaper> mAllWallpaper = new ArrayMap<>();
    @NonNull
    private final List<OnWallpaperChangedCallback> mCallbackContainer = new ArrayList<>();
    @Nullable
    private CustomWallpaperConfig mCustomWallpaperConfig;

    private Wallpaper mCurrentWallpaper;

    private WallpaperManager() {
    }

    public static WallpaperManager get() {
        if (sInstance == null) {
            synchronized (WallpaperManager.class) {
                if (sInstance == null) {
                    sInstance = new WallpaperManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calling init again rebuilds the map from scratch and re-reads the saved key, so a changed
     * config or custom default takes effect. Only the application Context is kept, so the
     * singleton does not hold on to the caller's Context.
     */
    public void init(Context context, @Nullable CustomWallpaperConfig customWallpaperConfig) {
        mContext = context.getApplicationContext();
        mCustomWallpaperConfig = customWallpaperConfig;
        mAllWallpaper.clear();
        JSONArray array = ThemeConfigKt.getWALLPAPER_CONFIG_JSON_ARRAY();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Entries for which convert returns null are skipped; a repeated key replaces the
            // earlier entry.
            Wallpaper wallpaper = Wallpaper.convert(object);
            if (wallpaper != null) {
                mAllWallpaper.put(wallpaper.getKey(), wallpaper);
            }
        }
        // The map must be filled before getDefaultKey runs, because that method accepts a custom
        // key only if it is in the map. If neither the saved key nor the default key matches an
        // entry, the lookup leaves mCurrentWallpaper null.
        String currentKey = getSharedPreferences(mContext).getString(KEY_WALLPAPER, getDefaultKey());
        mCurrentWallpaper = mAllWallpaper.get(currentKey);
        ThemeLog.d(TAG, "init() mCurrentWallpaper: " + mCurrentWallpaper);
    }

    /**
     * A custom default key is used only when it is non-empty and names a parsed wallpaper;
     * otherwise, including when the key is unknown, the built-in key is returned.
     */
    private String getDefaultKey() {
        if (mCustomWallpaperConfig != null) {
            String defaultKey = mCustomWallpaperConfig.getDefaultWallpaperKey();
            if (defaultKey != null && defaultKey.length() > 0) {
                if (mAllWallpaper.containsKey(defaultKey)) {
                    return defaultKey;
                } else {
                    ThemeLog.w(TAG, "defaultWallpaperKey error please watch WALLPAPER_CONFIG key");
                }
            }
        }
        return KEY_WALLPAPER_DEFAULT;
    }

    public void resetWallpaper() {
        Wallpaper wallpaper = mAllWallpaper.get(getDefaultKey());
        if (wallpaper != null) {
            setCurrentWallpaper(wallpaper);
        }
    }

    public void setCurrentWallpaper(@NonNull Wallpaper wallpaper) {
        // The key is saved before the field changes and the callbacks run, so a callback that
        // reads the preferences sees the new key.
        getSharedPreferences(mContext).edit().putString(KEY_WALLPAPER, wallpaper.getKey()).apply();
        mCurrentWallpaper = wallpaper;
        ThemeLog.d(TAG, "setCurrentWallpaper() mCurrentWallpaper: " + mCurrentWallpaper);
        callbackWallpaper();
    }

    @NonNull
    public Wallpaper getCurrentWallpaper() {
        return mCurrentWallpaper;
    }

    /**
     * Follows ThemeManager's current group, so the wallpaper setting is offered only under the
     * DEFAULT group.
     */
    public boolean showSettingWallpaperItem() {
        return ThemeManager.get().getThemeGroup() == ThemeGroup.DEFAULT;
    }

    @NonNull
    public List<Wallpaper> getAllWallpaper() {
        // Returns a new list on each call, in the map's own iteration order rather than the order
        // of the config array.
        return new ArrayList<>(mAllWallpaper.values());
    }

    private void callbackWallpaper() {
        dispatchCallback(mCallbackContainer, callback -> callback.onWallpaperChanged(mCurrentWallpaper));
    }

    public void addOnWallpaperChangedCallback(@NonNull OnWallpaperChangedCallback callback) {
        // A callback already in the list, judged by equals, is not added again, so it is notified
        // once per change.
        if (!mCallbackContainer.contains(callback)) {
            boolean ret = mCallbackContainer.add(callback);
            ThemeLog.v(TAG, "addOnWallpaperChangedCallback() callback: " + callback + " add() ret: " + ret);
        }
    }

    public void removeWallpaperChangedCallback(@NonNull OnWallpaperChangedCallback callback) {
        boolean ret = mCallbackContainer.remove(callback);
        ThemeLog.v(TAG, "removeWallpaperChangedCallback() callback: " + callback + " remove() ret: " + ret);
    }

    private static <T> void dispatchCallback(@NonNull List<T> list, @NonNull Dispatcher<T> dispatcher) {
        if (list.size() > 0) {
            // Looping over a copy lets a callback add or remove callbacks while being notified
            // without breaking the loop.
            ArrayList<T> copyList = new ArrayList<>(list);
            for (T item : copyList) {
                dispatcher.callback(item);
            }
        }
    }

    @NonNull
    private static SharedPreferences getSharedPreferences(@Nullable Context context) {
        if (context != null) {
            return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        throw new RuntimeException("WallpaperManager getSharedPreferences() context is null");
    }

    public interface OnWallpaperChangedCallback {
        void onWallpaperChanged(@NonNull Wallpaper wallpaper);
    }

    public interface Dispatcher<T> {
        void callback(T callback);
    }

}
