package net.fennora.sytaren.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The car home's launcher mode, kept in the SDK preferences: 1 shows the card group (navigation)
 * home, 2 the wallpaper (aggregated) desktop.
 */
public class LauncherUtils {

    public static final int MODE_GROUP = 1;
    public static final int MODE_WALLPAPER = 2;
    private static final String KEY_LAUNCHER_MODE = "sp_launcher_mode";
    private static final LauncherUtils INSTANCE = new LauncherUtils();

    private final List<LauncherModeChangeListener> listeners = new ArrayList<>();

    public interface LauncherModeChangeListener {
        void onChange(int type);
    }

    public static LauncherUtils getInstance() {
        return INSTANCE;
    }

    public int getCurrentMode(@NonNull Context context) {
        return SpUtil.getInt(context, KEY_LAUNCHER_MODE, MODE_GROUP);
    }

    public boolean isLauncherWallpaper(@NonNull Context context) {
        return getCurrentMode(context) == MODE_WALLPAPER;
    }

    /** Stores the mode without telling the listeners. */
    public void saveLauncherMode(@NonNull Context context, int mode) {
        SpUtil.put(context, KEY_LAUNCHER_MODE, mode);
    }

    /** Stores a changed mode and tells the listeners. */
    public void setLauncherMode(@NonNull Context context, int mode) {
        if (getCurrentMode(context) == mode) {
            return;
        }
        saveLauncherMode(context, mode);
        List<LauncherModeChangeListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (LauncherModeChangeListener listener : copy) {
            listener.onChange(mode);
        }
    }

    public void addLauncherModeChangeListener(@NonNull LauncherModeChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeLauncherModeChangeListener() {
        synchronized (listeners) {
            listeners.clear();
        }
    }
}
