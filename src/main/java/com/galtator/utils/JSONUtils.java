/*
 * Converts between org.json values and Android types: string arrays to and from JSONArray, a flat
 * JSONObject into a Bundle, and an Intent to and from a JSONObject. toJSONObject and toIntent
 * share one key layout (packageName, className, action, data, type, flags, categories, package,
 * extras). An Intent written by one can therefore be rebuilt by the other, provided its extras are
 * of the string, number or boolean kinds toIntent reads back. Absent fields are left out on the
 * JSON side and left unset on the Intent side. Both Intent conversions print any exception and
 * return null instead of throwing.
 */
package com.galtator.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Returns null for a null array, not an empty one. Each element goes through optString, so
     * non-string elements come out in their string form.
     */
    public static String[] toStringArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            String[] ret = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                ret[i] = jsonArray.optString(i);
            }
            return ret;
        }
        return null;
    }

    /**
     * Yields null, not the empty string optString would give, when the key is absent or the object
     * itself is null, because every exception is swallowed. toIntent relies on that null for data
     * and type.
     */
    public static String getString(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike toStringArray, a null input gives an empty JSONArray rather than null, so callers can
     * iterate the result without a null check.
     */
    public static JSONArray toJSONArray(String[] strArray) {
        if (strArray != null) {
            JSONArray jsonArray = new JSONArray();
            for (String str : strArray) {
                jsonArray.put(str);
            }
            return jsonArray;
        }
        return new JSONArray();
    }

    /**
     * Copies only top-level values whose boxed type is Long, Integer, Float, Double, String or
     * Boolean; nested objects, arrays and JSON nulls are dropped. The checks are separate ifs, but
     * the types are disjoint, so each key is written at most once. The argument must not be null,
     * since keys() is called on it directly.
     */
    public static Bundle toBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        Iterator<String> keysIterator = jsonObject.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            Object object = jsonObject.opt(key);
            if (object instanceof Long) {
                bundle.putLong(key, (Long) object);
            }
            if (object instanceof Integer) {
                bundle.putInt(key, (Integer) object);
            }
            if (object instanceof Float) {
                bundle.putFloat(key, (Float) object);
            }
            if (object instanceof Double) {
                bundle.putDouble(key, (Double) object);
            }
            if (object instanceof String) {
                bundle.putString(key, (String) object);
            }
            if (object instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) object);
            }
        }
        return bundle;
    }

    /**
     * Rebuilds an Intent from the layout toJSONObject writes. A component is set only when both
     * packageName and className are non-empty, so JSON holding just one of them gets no component.
     * A null argument or any exception during the build gives null.
     */
    public static Intent toIntent(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                Intent intent = new Intent();
                String packageName = jsonObject.optString("packageName");
                String className = jsonObject.optString("className");
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                    intent.setComponent(new ComponentName(packageName, className));
                }
                String action = jsonObject.optString("action");
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                }
                String data = getString(jsonObject, "data");
                String type = getString(jsonObject, "type");
                // An empty or absent data string becomes a null Uri. setDataAndType sets both
                // fields together, because on an Intent setting data alone clears the type and
                // setting type alone clears the data.
                Uri uri = TextUtils.isEmpty(data) ? null : Uri.parse(data);
                intent.setDataAndType(uri, type);
                // optInt gives 0 for a missing key, and 0 is treated as no flags, so the Intent
                // keeps its default flags.
                int flags = jsonObject.optInt("flags");
                if (flags != 0) intent.setFlags(flags);

                JSONArray categories = jsonObject.optJSONArray("categories");
                if (categories != null) {
                    for (int i = 0; i < categories.length(); i++) {
                        String category = categories.optString(i);
                        if (!TextUtils.isEmpty(category)) intent.addCategory(category);
                    }
                }
                String packageComponent = jsonObject.optString("package");
                if (!TextUtils.isEmpty(packageComponent)) intent.setPackage(packageComponent);

                JSONObject extras = jsonObject.optJSONObject("extras");
                if (extras != null) {
                    Iterator<String> keysIterator = extras.keys();
                    while (keysIterator.hasNext()) {
                        String key = keysIterator.next();
                        Object object = extras.opt(key);
                        // Strings match CharSequence and are stored as CharSequence extras.
                        // Numbers keep whatever boxed type the JSONObject holds: an Integer
                        // becomes an int extra and a Long a long extra. Values of other kinds,
                        // such as nested objects or arrays, are skipped.
                        if (object instanceof CharSequence) {
                            intent.putExtra(key, (CharSequence) object);
                        }
                        if (object instanceof Integer) {
                            intent.putExtra(key, ((Integer) object).intValue());
                        }
                        if (object instanceof Float) {
                            intent.putExtra(key, ((Float) object).floatValue());
                        }
                        if (object instanceof Long) {
                            intent.putExtra(key, (long) object);
                        }
                        if (object instanceof Double) {
                            intent.putExtra(key, (double) object);
                        }
                        if (object instanceof Boolean) {
                            intent.putExtra(key, ((Boolean) object).booleanValue());
                        }
                    }
                }
                return intent;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Serialises the routing fields and extras of an Intent into the layout toIntent reads. Null
     * fields, zero flags and an empty category set are left out rather than written as null, 0 or
     * an empty array.
     */
    public static JSONObject toJSONObject(Intent intent) {
        if (intent != null) {
            try {
                JSONObject intentJson = new JSONObject();
                ComponentName componentName = intent.getComponent();
                if (componentName != null) {
                    String packageName = componentName.getPackageName();
                    intentJson.put("packageName", packageName);
                    String className = componentName.getClassName();
                    // A class name starting with a dot is relative to its package, so it is made
                    // absolute. For example, package com.example with .Main becomes
                    // com.example.Main, which toIntent can pass straight to ComponentName.
                    className = className.startsWith(".") ? packageName + className : className;
                    intentJson.put("className", className);
                }
                String action = intent.getAction();
                if (action != null) {
                    intentJson.put("action", action);
                }
                Uri uri = intent.getData();
                if (uri != null) {
                    intentJson.put("data", uri.toString());
                }
                String type = intent.getType();
                if (type != null) {
                    intentJson.put("type", type);
                }
                int flags = intent.getFlags();
                if (flags != 0) {
                    intentJson.put("flags", flags);
                }
                Set<String> categories = intent.getCategories();
                if (categories != null && !categories.isEmpty()) {
                    JSONArray categoriesJsonArray = new JSONArray();
                    for (String category : categories) categoriesJsonArray.put(category);
                    intentJson.put("categories", categoriesJsonArray);
                }
                String packageComponent = intent.getPackage();
                if (!TextUtils.isEmpty(packageComponent)) {
                    intentJson.put("package", packageComponent);
                }
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    JSONObject extrasJson = new JSONObject();
                    // putOpt skips entries whose value is null, and hands every other Bundle value
                    // to the JSONObject as it is. Only string, number and boolean values are read
                    // back as extras by toIntent.
                    for (String key : extras.keySet()) {
                        extrasJson.putOpt(key, extras.get(key));
                    }
                    intentJson.put("extras", extrasJson);
                }
                return intentJson;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
