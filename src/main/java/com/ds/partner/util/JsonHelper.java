/*
 * Turns org.json arrays into lists of strings; getArray first looks up the array under a key.
 */
package com.ds.partner.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * Returns null for a null array. Otherwise each element goes through optString and empty
     * strings are dropped, so ["a", "", 3] gives [a, 3].
     */
    public static List<String> toList(JSONArray array) {
        List<String> list = null;
        if (array != null) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * A missing key or a non-array value gives null. A null jsonObject throws inside the try, so
     * it also yields null.
     */
    public static List<String> getArray(JSONObject jsonObject, String key) {
        List<String> list = null;
        try {
            JSONArray result = jsonObject.optJSONArray(key);
            list = toList(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
