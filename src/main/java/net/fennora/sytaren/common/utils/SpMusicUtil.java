/*
 * Reads and writes one private SharedPreferences file, app_music_data, through typed put and get
 * helpers. When no Context is passed they fall back to the application instance. If neither is
 * available, writes are skipped and reads return the caller's default. The class also keeps an
 * in-memory list of local file paths that could not be played. Adding a path rewrites the whole
 * list as JSON under one key, and the support check reloads that JSON into the list whenever the
 * list is empty.
 */
package net.fennora.sytaren.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

public class SpMusicUtil {

    public static final String FILE_NAME = "app_music_data";
    public static final String TAG = "SpMusicUtil";

    /**
     * Cache of unplayable paths used by both synchronized methods; an empty list is treated as not
     * yet loaded.
     */
    private static final List<String> unsupportedFileList = Collections.synchronizedList(new ArrayList<String>());

    @Nullable
    private static SharedPreferences getPreferences(@Nullable Context context) {
        if (context == null) {
            context = MainApplication.getInstance();
        }
        if (context != null) {
            return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return null;
    }

    @Nullable
    private static Editor getEditor(@Nullable Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.edit();
        }
        return null;
    }

    /**
     * The setter is chosen from the runtime class of object. Any other type, a Double for
     * instance, is stored as its toString() text and must be read back with getString. A null
     * object matches no branch and reaches toString(), which throws NullPointerException. commit()
     * writes synchronously on the calling thread, and its result is ignored.
     */
    public static void put(@NonNull Context context, String key, Object object) {
        Editor editor = getEditor(context);
        if (editor != null) {
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, object.toString());
            }
            editor.commit();
        }
    }

    @Nullable
    public static String getString(Context context, String key, String defaultObject) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.getString(key, defaultObject);
        }
        return defaultObject;
    }

    public static int getInt(Context context, String key, int defaultObject) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.getInt(key, defaultObject);
        }
        return defaultObject;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultObject) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.getBoolean(key, defaultObject);
        }
        return defaultObject;
    }

    public static float getFloat(Context context, String key, float defaultObject) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.getFloat(key, defaultObject);
        }
        return defaultObject;
    }

    public static long getLong(Context context, String key, long defaultObject) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.getLong(key, defaultObject);
        }
        return defaultObject;
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.contains(key);
        }
        return false;
    }

    public static void remove(@NonNull Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            Editor edit = preferences.edit().remove(key);
            edit.commit();
        }
    }

    public static void clear(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            Editor edit = preferences.edit().clear();
            edit.commit();
        }
    }

    /**
     * 添加 不支持播放的文件
     */
    public synchronized static void addLocalMusicFileToUnsupportList(Context context, String filePathName) {
        // A path already in the list is not added again, and a path whose text contains m3u8
        // anywhere is never added.
        if (!unsupportedFileList.contains(filePathName)
                && !filePathName.contains("m3u8")) {
            unsupportedFileList.add(filePathName);
        }
        // The whole list is serialized and committed on every call, even when nothing was added.
        put(context,
                "LocalMusicFormatUnsupportFiles", GsonUtils.toJson(unsupportedFileList));
    }


    public synchronized static boolean checkLocalMusicFormatIsSupport(Context context, String filePath) {
        // Stored entries are loaded only while the cache is empty, so after a load that adds
        // entries, later checks read memory only.
        if (unsupportedFileList.isEmpty()) {
            try {
                String localFiles = getString(context, "LocalMusicFormatUnsupportFiles", "");
                if (!TextUtils.isEmpty(localFiles)) {
                    List<String> strings = GsonUtils.parseArray(localFiles, String.class);
                    if (strings != null && !strings.isEmpty()) {
                        unsupportedFileList.addAll(strings);
                    }
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        // Paths are compared as exact strings, so the same file written as a different path counts
        // as supported.
        return !unsupportedFileList.contains(filePath);
    }

}
