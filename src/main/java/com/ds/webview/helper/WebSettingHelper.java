/*
 * Turns JSON parameters from a web page into Java maps and lists used for sharing. parseExtra
 * copies every key of an object into a HashMap, and parseChannels keeps the non-empty strings of
 * an array. getShareWebInfo combines four string fields with the optional extra map, and
 * getShareChannels wraps parseChannels so that any exception yields null. isSettingShare reports
 * whether any of three share keys is present. All methods are static and keep no state.
 */
package com.ds.webview.helper;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSettingHelper {

    public static final String TAG = "WebSettingHelper";


    /**
     * Returns null, not an empty map, when extraJson is null; values are stored as JSONObject.get
     * returns them, so nested objects stay JSONObject or JSONArray.
     */
    public static Map<String, Object> parseExtra(JSONObject extraJson) throws JSONException {
        Log.d(TAG, "extraJson=" + extraJson);
        Map<String, Object> extra = null;
        if (extraJson != null) {
            Iterator<?> iterator = extraJson.keys();
            extra = new HashMap<String, Object>();
            while (iterator.hasNext()) {
                // JSONObject.keys yields String names, so this cast holds.
                String key = (String) iterator.next();
                extra.put(key, extraJson.get(key));
            }
        }
        return extra;
    }

    /**
     * A null array gives null rather than an empty list; empty entries are dropped, e.g. ["wx",
     * ""] gives [wx].
     */
    public static List<String> parseChannels(JSONArray shareChannels) {
        Log.d(TAG, "shareChannels=" + shareChannels);
        List<String> listChannels = null;
        if (shareChannels != null) {
            listChannels = new ArrayList<>();
            for (int i = 0; i < shareChannels.length(); i++) {
                String channel = shareChannels.optString(i);
                if (!TextUtils.isEmpty(channel)) {
                    listChannels.add(channel);
                }
            }
        }
        return listChannels;
    }

    /**
     * A null jo throws inside the try and is caught, so callers get null both for that case and
     * for a missing "channels" array.
     */
    public static List<String> getShareChannels(JSONObject jo) {
        List<String> shareChannels = null;
        try {
            JSONArray listChannels = jo.optJSONArray("channels");
            shareChannels = parseChannels(listChannels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareChannels;
    }

    /**
     * Missing string fields become "" through optString; the "extra" entry is added only when the
     * input has an "extra" object.
     */
    public static Map<String, Object> getShareWebInfo(JSONObject shareWebObj) throws Exception {
        String url = shareWebObj.optString("url");
        String title = shareWebObj.optString("title");
        String thumb = shareWebObj.optString("thumb");
        String desc = shareWebObj.optString("desc");
        Map<String, Object> extra = parseExtra(shareWebObj.optJSONObject("extra"));
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("url", url);
        info.put("title", title);
        info.put("thumb", thumb);
        info.put("desc", desc);

        if (extra != null) {
            info.put("extra", extra);
        }

        return info;
    }

    /**
     * Presence of any one key is enough, checked in the order shareWeb, shareImg,
     * shareWebWithChannel; the values themselves are not read.
     */
    public static boolean isSettingShare(JSONObject settingParams) {
        boolean shareWeb = settingParams.has("shareWeb");
        if (!shareWeb) {
            shareWeb = settingParams.has("shareImg");
        }
        if (!shareWeb) {
            shareWeb = settingParams.has("shareWebWithChannel");
        }
        return shareWeb;
    }
}
