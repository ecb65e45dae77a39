/*
 * Holds one notification entry as public mutable fields with matching getters and setters, and
 * converts it to and from a flat JSON object. toJson writes each field under a key equal to its
 * name, except userId, which goes under "user_id". fromJson reads the same keys back. In both
 * directions a JSONException is printed and swallowed, so callers get a result instead of that
 * exception.
 */
package com.galtator.exsocket;

import org.json.JSONException;
import org.json.JSONObject;

public class RomNotification {

    public String icon;

    public String title;

    public String content;

    public String packName;

    public int progress;

    public int progressMax;

    public String category;

    public String key;

    /**
     * Serialized under the key "lable", spelled exactly like the field. toJson and fromJson must
     * keep the same spelling or the value is lost on a round trip.
     */
    public String lable;

    public int romId;

    public String romName;

    public int colorFilter;

    public int logoIcon;

    public String cornerIcon;

    /**
     * Both toJson and fromJson store this in JSON as "user_id", not "userId".
     */
    public int userId;

    @Override
    public String toString() {
        return "RomNotification{icon='" + this.icon + "', title='" + this.title + "', content='" + this.content + "', packName='" + this.packName + "', progress=" + this.progress + ", progressMax=" + this.progressMax + ", category='" + this.category + "', key='" + this.key + "', lable='" + this.lable + "', romId=" + this.romId + ", romName='" + this.romName + "', colorFilter=" + this.colorFilter + ", logoIcon=" + this.logoIcon + ", cornerIcon='" + this.cornerIcon + "', userId= " + this.userId + "}";
    }

    /**
     * Android's JSONObject.put removes the key when a String value is null, so a null title is
     * simply absent from the output rather than written as null.
     */
    public static String toJson(RomNotification rn) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("icon", rn.icon);
            jo.put("title", rn.title);
            jo.put("content", rn.content);
            jo.put("packName", rn.packName);
            jo.put("progress", rn.progress);
            jo.put("progressMax", rn.progressMax);
            jo.put("category", rn.category);
            jo.put("key", rn.key);
            jo.put("lable", rn.lable);
            jo.put("romId", rn.romId);
            jo.put("romName", rn.romName);
            jo.put("colorFilter", rn.colorFilter);
            jo.put("cornerIcon", rn.cornerIcon);
            jo.put("logoIcon", rn.logoIcon);
            jo.put("user_id", rn.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public static RomNotification fromJson(String json) {
        RomNotification rn = new RomNotification();
        try {
            // Only this constructor throws here, because the opt getters return defaults instead.
            // For malformed input, every field stays at its Java default: null strings and zero
            // ints.
            JSONObject jo = new JSONObject(json);
            // optString returns an empty string for a missing key. A notification serialized with
            // a null icon therefore comes back with an empty icon, not null.
            rn.icon = jo.optString("icon");
            rn.title = jo.optString("title");
            rn.content = jo.optString("content");
            rn.packName = jo.optString("packName");
            // optInt yields 0 when the key is absent or its value cannot be read as a number.
            rn.progress = jo.optInt("progress");
            rn.progressMax = jo.optInt("progressMax");
            rn.category = jo.optString("category");
            rn.key = jo.optString("key");
            rn.lable = jo.optString("lable");
            rn.romId = jo.optInt("romId");
            rn.romName = jo.optString("romName");
            rn.colorFilter = jo.optInt("colorFilter");
            rn.cornerIcon = jo.optString("cornerIcon");
            rn.logoIcon = jo.optInt("logoIcon");
            rn.userId = jo.optInt("user_id");
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return rn;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackName() {
        return this.packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressMax() {
        return this.progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLable() {
        return this.lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public int getRomId() {
        return this.romId;
    }

    public void setRomId(int romId) {
        this.romId = romId;
    }

    public String getRomName() {
        return this.romName;
    }

    public void setRomName(String romName) {
        this.romName = romName;
    }

    public int getColorFilter() {
        return this.colorFilter;
    }

    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }

    public int getLogoIcon() {
        return this.logoIcon;
    }

    public void setLogoIcon(int logoIcon) {
        this.logoIcon = logoIcon;
    }

    public String getCornerIcon() {
        return this.cornerIcon;
    }

    public void setCornerIcon(String cornerIcon) {
        this.cornerIcon = cornerIcon;
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * The parameter is named after the JSON key, but it sets the userId field.
     */
    public void setUserId(int user_id) {
        this.userId = user_id;
    }
}
