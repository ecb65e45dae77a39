/*
 * Wraps one private SharedPreferences file, FILE_NAME, behind static helpers that write, read,
 * remove and list values by key. Writes pick the editor method from the runtime type of the value
 * and hand the editor to SharedPreferencesCompat, which uses apply when the reflected method is
 * found and commit otherwise. Reads pick the getter from the type of the default value, so a
 * caller must pass a default of the same type that was stored.
 */
package com.dalviren.map.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPreferencesUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_map_data";

    /**
     * 保存经纬度
     */
    public static void putLatitude(Context context, double latitude, double longitude) {
        // Both coordinates go through put as Double, so they are stored as strings and must be
        // read back with get and a Double default, for example 0.0.
        put(context, ConstanceUtils.KEY_MY_LOCATION_LATITUDE, latitude);
        put(context, ConstanceUtils.KEY_MY_LOCATION_LONGITUDE, longitude);
    }

    /**
     * 保存数据到FILE_NAME中
     *
     * @param context 上下文环境
     * @param key     key
     * @param object  对象
     */
    public static void put(Context context, String key, Object object) {
        // Each call opens the file and writes its own single-key editor, so two puts are two
        // separate writes.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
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
        } else if (object instanceof Double) {
            // SharedPreferences has no double type, so a Double is kept as its decimal string,
            // e.g. 22.800769 becomes "22.800769", and get parses it back with Double.valueOf.
            editor.putString(key, String.valueOf(object));
        } else {
            // Any other type is stored as its toString text; a null object reaches this branch and
            // throws NullPointerException.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取数据，默认值defaultObject
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // If the key holds a value of a different type than the default, the SharedPreferences
        // getter throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Double) {
            return Double.valueOf(sp.getString(key, String.valueOf(defaultObject)));
        }
        // A null default or a default of any other type returns null without reading the key.
        return null;
    }

    /**
     * 移除key的数据
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清空所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    public static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class is loaded and reused for every apply.
         */
        public static final Method sApplyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // When apply is missing or the reflective call throws one of the caught
                // exceptions, control falls through to commit, which writes synchronously.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
