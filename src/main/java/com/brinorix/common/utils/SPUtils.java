/*
 * Wraps one private SharedPreferences file under a fixed name for storing and reading single
 * values of type Boolean, String, Integer, Long or Float. The value's runtime type picks the typed
 * editor or getter. Writes use commit by default; setApply(true) switches them to apply, and then
 * they return null instead of a result.
 */
package com.brinorix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Despriction：SP存储储存类
 */
public class SPUtils {

    private static final String NAME = "BRINORIX_KEY";

    private final Context mContext;
    /**
     * Fetched lazily on the first put, get, contain or remove and reused after that.
     */
    private SharedPreferences sp;
    /**
     * apply后 不检测存储结果
     * true  应用apply           任何场景前调用  setApply(true) false: commit
     */
    private boolean isApply = false;


    public SPUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * @return apply 时返回 null，否则返回 commit 结果；不支持的类型返回 false
     */
    public Boolean put(String key, final Object obj) {

        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor edit = null;

        // Only these five types are written; any other type or a null obj leaves edit null and
        // returns false.
        if (obj instanceof Boolean) edit = sp.edit().putBoolean(key, (Boolean) obj);
        if (obj instanceof String) edit = sp.edit().putString(key, (String) obj);
        if (obj instanceof Integer) edit = sp.edit().putInt(key, (Integer) obj);
        if (obj instanceof Long) edit = sp.edit().putLong(key, (Long) obj);
        if (obj instanceof Float) edit = sp.edit().putFloat(key, (Float) obj);

        if (edit != null) {
            if (isApply) {
                edit.apply();
                return null;
            } else {
                return edit.commit();
            }
        }

        return false;

    }


    /**
     * The default's runtime type picks the getter, so reading a key stored under another type
     * fails with ClassCastException. Example: a key stored as a String, read with an Integer
     * default. An unsupported or null default returns a new plain Object.
     */
    public Object get(String key, Object obj) {
        Object stroage = new Object();

        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        if (obj instanceof Boolean) stroage = sp.getBoolean(key, (Boolean) obj);
        if (obj instanceof String) stroage = sp.getString(key, (String) obj);
        if (obj instanceof Integer) stroage = sp.getInt(key, (Integer) obj);
        if (obj instanceof Long) stroage = sp.getLong(key, (Long) obj);
        if (obj instanceof Float) stroage = sp.getFloat(key, (Float) obj);

        return stroage;
    }

    public boolean contain(String key) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.contains(key);
    }

    /**
     * When apply is on this returns null, so callers must not unbox the result.
     */
    public Boolean remove(String key) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sp.edit().remove(key);
        if (isApply) {
            edit.apply();
            return null;
        } else {
            return edit.commit();
        }
    }

    public static void clearAll(Context context) {
        // Deletes the whole preferences file, not only the keys written through this class.
        context.deleteSharedPreferences(NAME);
    }

    /**
     * @param isApply true:应用apply   false: commit
     */
    public void setApply(boolean isApply) {
        this.isApply = isApply;
    }
}
