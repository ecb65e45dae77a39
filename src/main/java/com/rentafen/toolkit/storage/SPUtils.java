/*
 * Static wrapper around SharedPreferences that stores and reads typed values, whole maps and
 * serialized objects. init must run first with a Context, which is kept in a static field; before
 * that, each call returns a fixed fallback such as false, 0, -1 or an empty string without
 * touching storage. A null preferences name selects the default preferences file, any other name a
 * private file of that name. Writes use commit, so they block until written and report success as
 * a boolean.
 */
package com.rentafen.toolkit.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class SPUtils {
    // 標籤
    public static final String TAG = "SPUtils";
    //Context

    public static Context mContext;
    /**

     *  建議使用在Application中初始化

     */
    public static void init(Context context) {
        mContext = context;
    }




    /**
     * 存儲鍵值對-多個

     * @param nameValues 要保存的鍵值對集合

     */
    public static boolean put(Map<String, Object> nameValues) {
        return put(null, nameValues);
    }

    /**
     * 存儲鍵值對-多個

     * @param spName SP名字，默認為包名

     * @param nameValues 要保存的鍵值對集合

     */

    public static boolean put(String spName, Map<String, Object> nameValues) {

        // A null map or missing init returns false without writing anything.
        if (nameValues == null || mContext == null) {

            return false;

        }

        SharedPreferences sp = getSp(spName);

        SharedPreferences.Editor editor = sp.edit();

        for (Map.Entry<String, Object> entry : nameValues.entrySet()) {

            Object value = entry.getValue();

            // Null values are stored as empty strings, so getString later returns "" rather than
            // its default.
            if (value == null) {

                value = "";

            }
            // 類型判斷存儲
            if (value instanceof String) {

                editor.putString(entry.getKey(), (String) value);

            } else if (value instanceof Integer) {

                editor.putInt(entry.getKey(), (Integer) value);

            } else if (value instanceof Boolean) {

                editor.putBoolean(entry.getKey(), (Boolean) value);

            } else if (value instanceof Float) {

                editor.putFloat(entry.getKey(), (Float) value);

            } else if (value instanceof Long) {

                editor.putLong(entry.getKey(), (Long) value);

            } else if (value instanceof Double) {

                // Doubles are saved as their raw bits in a long: 1.0 becomes 4607182418800017408,
                // and reading it back needs getLong followed by Double.longBitsToDouble.
                editor.putLong(entry.getKey(), Double.doubleToLongBits((Double) value));
            } else {

                // Any other type, such as a Short or a custom object, is saved as its toString
                // text.
                editor.putString(entry.getKey(), value.toString());

            }
        }
        // All entries go through one editor, so they are written together in a single commit.
        return editor.commit();
    }
    /**
     * 存儲鍵值對
     * @param key 鍵
     * @param value 值
     */

    public static boolean put(String key, Object value) {
        return put(null, key, value);
    }

    /**

     * 存儲鍵值對
     * @param spName SharedPreferences名字
     * @param key 鍵
     * @param value 值
     */

    public static boolean put(String spName, String key, Object value) {
        if (mContext == null) {
            return false;
        }
        SharedPreferences sp = getSp(spName);
        SharedPreferences.Editor editor = sp.edit();
        // Same type dispatch as the map variant: null becomes "" and a Double is stored as its
        // long bits.
        if (value == null) {
            value = "";
        }
        // 類型判斷存儲
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            editor.putLong(key, Double.doubleToLongBits((Double) value));
        } else {
            editor.putString(key, value.toString());
        }
        return editor.commit();
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(null, key, defaultValue);
    }

    /**

     * 獲取儲存鍵值對
     * @param spName SharedPreferences名字
     * @param key 鍵
     * @param defaultValue 默認值
     * @return 儲存的值
     */

    public static int getInt(String spName, String key, int defaultValue) {
        if (mContext == null) {

            // Before init this returns 0, not defaultValue; a key holding a value of another type
            // makes SharedPreferences throw ClassCastException.
            return 0;

        }

        SharedPreferences sp = getSp(spName);

        return sp.getInt(key, defaultValue);

    }

    public static Boolean getBoolean(String key, Boolean defaultValue) {

        return getBoolean(null, key, defaultValue);

    }
    /**
     * 獲取儲存鍵值對
     * @param spName SharedPreferences名字

     * @param key 鍵

     * @param defaultValue 默認值

     */
    public static Boolean getBoolean(String spName, String key, Boolean defaultValue) {

        if (mContext == null) {
            // Before init the result is false whatever defaultValue is.
            return false;
        }

        SharedPreferences sp = getSp(spName);
        return sp.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getFloat(null, key, defaultValue);
    }

    /**
     * 獲取儲存鍵值對
     * @param spName SharedPreferences名字
     * @param key 鍵

     * @param defaultValue 默認值

     */
    public static float getFloat(String spName, String key, float defaultValue) {
        if (mContext == null) {
            // -1 is returned before init, whatever defaultValue is.
            return -1;
        }

        SharedPreferences sp = getSp(spName);

        return sp.getFloat(key, defaultValue);

    }

    public static Long getLong(String key, Long defaultValue) {

        return getLong(null, key, defaultValue);

    }
    /**
     * 獲取儲存鍵值對
     * @param spName SharedPreferences名字
     * @param key 鍵
     * @param defaultValue 默認值
     *
     */

    public static Long getLong(String spName, String key, Long defaultValue) {
        if (mContext == null) {
            // -1L before init; a Double saved through put also reads back here as its raw bits.
            return -1L;
        }


        SharedPreferences sp = getSp(spName);

        return sp.getLong(key, defaultValue);

    }

    public static String getString(String key, String defaultValue) {

        return getString(null, key, defaultValue);

    }
    /**
     * 獲取儲存鍵值對
     * @param spName SharedPreferences名字
     * @param key 鍵
     * @param defaultValue 默認值
     *
     */
    public static String getString(String spName, String key, String defaultValue) {
        if (mContext == null) {
            // Before init the result is ""; a missing key returns defaultValue, which may be null.
            return "";
        }

        SharedPreferences sp = getSp(spName);
        return sp.getString(key, defaultValue);
    }


    // 存儲物件類別
    public static boolean putObject(String key, Object object) {
        if (mContext == null) {
            return false;
        }
        // Objects always go to the default preferences file, never a named one, and a null object
        // removes the key.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        if (object == null) {
            return prefs.edit().remove(key).commit();
        }
        // 轉換byte場
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // writeObject needs the object and everything it references to be Serializable;
            // otherwise the IOException branch returns false.
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 進行Base64編碼
        String objectVal = new String(Base64.encode(baos.toByteArray(), 0));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The serialized bytes are kept as Base64 text because SharedPreferences holds only
        // primitives and strings.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, objectVal);
        return editor.commit();
    }

    // 獲取存儲物件類別
    public static Object getObject(String key) {
        if (mContext == null) {
            // Before init this returns Boolean false, not null, so callers that cast the result
            // must check for it.
            return false;
        }
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        try {
            String wordBase64 = prefs.getString(key, "");
            // An absent key or an empty string means nothing stored and gives null; a decode or
            // class-loading failure also gives null.
            if(wordBase64.equals("")){
                return null;
            }

            // 将base64的字串解码成字节数组
            byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // readObject needs the stored object's class to be present and compatible with the
            // serialized form.
            Object word = ois.readObject();
            bais.close();
            ois.close();
            return word;

        } catch (Exception e) {
            e.printStackTrace();
            return null; } }

    /**

     * 移除某個key值已經對應的值
     * @param key 鍵

     */
    public static boolean remove(String key) {


        return remove(null, key);

    }

    /**

     * 移除某個key值已經對應的值
     * @param spName SharedPreferences名字
     * @param key 鍵

     */
    public static boolean remove(String spName, String key) {
        if (mContext == null) {
            return false;
        }

        SharedPreferences sp = getSp(spName);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present still commits and reports the commit result.
        editor.remove(key);
        return editor.commit();

    }

    /**

     * 清除所有數據
     */
    public static boolean clear() {
        return clear(null);
    }

    /**
     * 清除所有數據
     * @param spName SharedPreferences名字
     */
    public static boolean clear(String spName) {
        if (mContext == null) {
            return false;
        }

        SharedPreferences sp = getSp(spName);
        SharedPreferences.Editor editor = sp.edit();
        // clear empties only the chosen file; putObject entries live in the default file, so
        // clear() with no name removes them too.
        editor.clear();
        return editor.commit();
    }


    /**

     * 取得對應的SharedPreferences對象
     * @param sharedPreferences SharedPreferences名字
     * @return 對應的SharedPreferences，未初始化時為null
     */
    public static SharedPreferences getSp(String sharedPreferences) {
        if (mContext == null) {
            // Every caller in this class checks mContext first, so this null return is reached
            // only by outside callers.
            return null;
        }
// 默認是當前應用包名
        if (sharedPreferences == null) {
            return PreferenceManager.getDefaultSharedPreferences(mContext);
        }
        // MODE_PRIVATE limits the named file to this app.
        return mContext.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
    }


    /**

     * Context是否已經初始化。

     * @return true初始化，false未初始化
     */
    public static Boolean hasInit() {
        // Lets callers tell the init fallbacks apart from real stored values.
        return mContext != null;
    }


}
