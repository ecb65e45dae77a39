/*
 * Represents one theme, a group plus a light or dark type, and resolves colors, color state lists,
 * bitmaps, drawables and raw streams for it. Each lookup turns a resource id into an entry name
 * through ThemeManager and finds that name in the theme's own Resources under the set package
 * name. When the theme lacks the entry, it falls back to the caller's or the application's
 * Resources. setResources and setPackageName must both be called before theme lookups can hit;
 * until then, or after releaseResources, every lookup uses the fallback.
 */
package net.fennora.sytaren.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.InputStream;
import java.util.Objects;

/**
 * 当前主题
 */
public class Theme {

    private static final String TAG = "Theme";
    public static final String DRAWABLE = "drawable";
    public static final String COLOR = "color";
    public static final String RAW = "raw";
    /**
     * 主题类型 (亮/暗)
     */
    private final ThemeType type;
    /**
     * ThemeGroup主题所属组
     */
    @NonNull
    private final ThemeGroup group;
    /**
     * 存放资源的目录
     */
    @Nullable
    private final String dir;
    /**
     * 资源名
     */
    @Nullable
    private final String fileName;
    /**
     * Resources of the theme package, searched by entry name; null means every lookup goes
     * straight to the fallback.
     */
    @Nullable
    private Resources resources;
    @Nullable
    private String packageName;

    /**
     * Within this class, dir and fileName are only returned by getters and printed by toString.
     * Resource lookup uses resources and packageName instead.
     */
    public Theme(@NonNull final ThemeGroup group, final ThemeType type, final @Nullable String dir, @NonNull final String fileName) {
        this.group = group;
        this.type = type;
        this.dir = dir;
        this.fileName = fileName;
    }

    /**
     * Copies group, type, dir and fileName but not resources or packageName. The copy therefore
     * answers every lookup from the fallback until both are set again.
     */
    public Theme(@NonNull final Theme theme) {
        this.group = theme.group;
        this.type = theme.type;
        this.dir = theme.dir;
        this.fileName = theme.fileName;
    }

    public void setResources(@NonNull Resources resources) {
        this.resources = resources;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public boolean isLight() {
        return type == ThemeType.LIGHT;
    }

    public boolean isDark() {
        return type == ThemeType.DARK;
    }

    /**
     * The night map style follows the dark type.
     */
    public boolean isMapNight() {
        return isDark();
    }

    public final ThemeType type() {
        return type;
    }

    public ThemeGroup group() {
        return group;
    }

    @Nullable
    public String dir() {
        return dir;
    }

    public String fileName() {
        return fileName;
    }

    @SuppressLint("DiscouragedApi")
    private synchronized int getIdentifier(String name, String defType) {
        // Returns 0 when there is no theme Resources, no package name, or an empty or null name.
        // Callers treat any value of 0 or below as not found and move to the fallback.
        if (resources != null && (packageName != null && packageName.length() > 0) && (name != null && name.length() > 0)) {
            return resources.getIdentifier(name, defType, this.packageName);
        }
        return 0;
    }

    /**
     * Looks up the same entry name in the theme package, so an app color named accent is read from
     * the theme's own accent color. If that is missing, it logs a stack only when theme Resources
     * are loaded, then reads the original id from the application Resources. It throws if no
     * application context is known.
     */
    public synchronized int color(@ColorRes int id) {
        String name = ThemeManager.get().getResourceEntryName(id);
        int identifier = getIdentifier(name, COLOR);
        if (identifier > 0 && resources != null) {
            return resources.getColor(identifier);
        }
        if (resources != null) {
            ThemeLog.logStack(TAG, "color not found " + name);
        }
        Context appContext = ThemeManager.get().mAppContext;
        if (appContext == null) {
            throw new RuntimeException("color() mAppContext null");
        }
        return appContext.getResources().getColor(id);
    }

    /**
     * Resolves the same way as color(), but returns the full state list rather than a single
     * color.
     */
    public synchronized ColorStateList colorStateList(@ColorRes int id) {
        String name = ThemeManager.get().getResourceEntryName(id);
        int identifier = getIdentifier(name, COLOR);
        if (identifier > 0 && resources != null) {
            return resources.getColorStateList(identifier);
        }
        if (resources != null) {
            ThemeLog.logStack(TAG, "colorStateList not found " + name);
        }
        Context appContext = ThemeManager.get().mAppContext;
        if (appContext == null) {
            throw new RuntimeException("colorStateList() mAppContext null");
        }
        return appContext.getResources().getColorStateList(id);
    }

    public synchronized Bitmap bitmap(@Nullable Context context, @DrawableRes int id) {
        return bitmap(context, id, "");
    }

    public synchronized Bitmap bitmap(@Nullable Context context, @NonNull String name) {
        return bitmap(context, 0, name);
    }

    /**
     * Either the id or the name drives the lookup. A non-empty name is used as given, and an empty
     * name is filled from the id's entry name. A null context only logs and the lookup continues.
     */
    public synchronized Bitmap bitmap(@Nullable Context context, @DrawableRes int id, @NonNull String name) {
        if (context == null) {
            ThemeLog.logStack(TAG, "drawable context null");
        }
        if (name.length() == 0 && id > 0) {
            name = ThemeManager.get().getResourceEntryName(id);
        }
        int identifier = getIdentifier(name, DRAWABLE);
        if (identifier > 0 && resources != null) {
            // Before decoding from the theme Resources, it copies the caller's configuration into
            // them when display metrics differ and the configuration diff is nonzero. This lets
            // qualified resources match the caller's screen. The update changes the shared theme
            // Resources, so it also affects later lookups.
            if (context != null
                    && !context.getResources().getDisplayMetrics().equals(resources.getDisplayMetrics())) {
                Configuration newConfiguration = context.getResources().getConfiguration();
                int change = newConfiguration.diff(resources.getConfiguration());
                if (change != 0) { // 配置发生变化
                    resources.updateConfiguration(newConfiguration, context.getResources().getDisplayMetrics());
                }
            }
            return BitmapFactory.decodeResource(resources, identifier);
        }
        if (resources != null) {
            ThemeLog.logStack(TAG, "bitmap not found " + name);
        }
        // Fallback order: an id above 0 is decoded directly from the caller's or the app's
        // Resources. Otherwise the name is looked up in that context's own package. If both fail
        // or no context exists, the method throws.
        context = context != null ? context : ThemeManager.get().mAppContext;
        if (context != null) {
            Resources resources = context.getResources();
            if (id > 0) {
                return BitmapFactory.decodeResource(context.getResources(), id);
            } else if (name.length() > 0) {
                identifier = resources.getIdentifier(name, DRAWABLE, context.getPackageName());
                if (identifier > 0) {
                    return BitmapFactory.decodeResource(context.getResources(), identifier);
                }
            }
        }
        throw new RuntimeException(String.format("bitmap() mAppContext null usedId:%s, usedName:%s, Theme:%s", id, name, this));
    }

    public synchronized Drawable drawable(@Nullable Context context, @DrawableRes int id) {
        return drawable(context, id, "");
    }

    public synchronized Drawable drawable(@Nullable Context context, @NonNull String name) {
        return drawable(context, 0, name);
    }

    /**
     * Resolves the same way as bitmap(), returning a Drawable; callers reach it through the public
     * id-only and name-only forms.
     */
    private synchronized Drawable drawable(@Nullable Context context, @DrawableRes int id, @NonNull String name) {
        if (context == null) {
            ThemeLog.logStack(TAG, "drawable context null");
        }
        if (name.length() == 0 && id > 0) {
            name = ThemeManager.get().getResourceEntryName(id);
        }
        int identifier = getIdentifier(name, DRAWABLE);
        if (identifier > 0 && resources != null) {
            if (context != null
                    && !context.getResources().getDisplayMetrics().equals(resources.getDisplayMetrics())) {
                Configuration newConfiguration = context.getResources().getConfiguration();
                int change = newConfiguration.diff(resources.getConfiguration());
                if (change != 0) { // 配置发生变化
                    resources.updateConfiguration(newConfiguration, context.getResources().getDisplayMetrics());
                }
            }
            return resources.getDrawable(identifier);
        }
        if (resources != null) {
            ThemeLog.logStack(TAG, "drawable not found " + name);
        }
        context = context != null ? context : ThemeManager.get().mAppContext;
        if (context != null) {
            Resources resources = context.getResources();
            if (id > 0) {
                return resources.getDrawable(id, null);
            } else if (name.length() > 0) {
                identifier = resources.getIdentifier(name, DRAWABLE, context.getPackageName());
                if (identifier > 0) {
                    return resources.getDrawable(identifier);
                }
            }
        }
        throw new RuntimeException(String.format("drawable() mAppContext null usedId:%s, usedName:%s, Theme:%s", id, name, this));
    }

    public synchronized InputStream openRawResource(@Nullable Context context, @RawRes int id) {
        return openRawResource(context, id, "");
    }

    public synchronized InputStream openRawResource(@Nullable Context context, @NonNull String name) {
        return openRawResource(context, 0, name);
    }

    /**
     * Uses the same fallback order as drawable, but without the configuration update; the caller
     * owns the returned stream and must close it.
     */
    private synchronized InputStream openRawResource(@Nullable Context context, @RawRes int id, @NonNull String name) {
        if (context == null) {
            ThemeLog.logStack(TAG, "openRawResource context null");
        }
        if (name.length() == 0 && id > 0) {
            name = ThemeManager.get().getResourceEntryName(id);
        }
        int identifier = getIdentifier(name, RAW);
        if (identifier > 0 && resources != null) {
            return resources.openRawResource(identifier);
        }
        if (resources != null) {
            ThemeLog.logStack(TAG, "openRawResource not found " + name);
        }
        context = context != null ? context : ThemeManager.get().mAppContext;
        if (context != null) {
            Resources resources = context.getResources();
            if (id > 0) {
                return resources.openRawResource(id);
            } else if (name.length() > 0) {
                identifier = resources.getIdentifier(name, RAW, context.getPackageName());
                if (identifier > 0) {
                    return resources.openRawResource(identifier);
                }
            }
        }
        throw new RuntimeException(String.format("openRawResource() mAppContext null usedId:%s, usedName:%s, Theme:%s", id, name, this));
    }

    /**
     * After this call, lookups log nothing and go straight to the fallback because resources is
     * null. packageName stays set.
     */
    public synchronized void releaseResources() {
        resources = null;
    }

    /**
     * Equality and the hash use only group and type. Two themes with different dirs, file names or
     * loaded Resources are therefore equal and share a hash key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Theme theme = (Theme) o;
        return group == theme.group && type == theme.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, type);
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("group:%s, type:%s, dir:%s, fileName:%s resources:%s", group, type, dir, fileName, resources);
    }

}
