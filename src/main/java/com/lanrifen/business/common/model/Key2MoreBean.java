/*
 * Holds nine optional string keys and carries them across an Android Parcel. The Parcel
 * constructor reads them in the same fixed order that writeToParcel writes them, key_221 first and
 * key_244 last. CREATOR exposes that constructor to the framework. The no-argument constructor
 * plus the setters build an instance directly, with every key null until set.
 */
package com.lanrifen.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Key2MoreBean implements Parcelable {
    private String key_221;//动力
    private String key_222;//外观/内饰
    private String key_223;//舒适/便利
    private String key_231;//安全
    private String key_232;//空间
    /**
     * Like the keys above, these four are plain strings with no check on their content.
     */
    private String key_241;
    private String key_242;
    private String key_243;
    private String key_244;

    public Key2MoreBean() {

    }


    /**
     * Each readString matches one writeString below by position. A null key survives the round
     * trip as null, because Parcel's string methods encode null.
     */
    public Key2MoreBean(Parcel in) {
        key_221 = in.readString();
        key_222 = in.readString();
        key_223 = in.readString();
        key_231 = in.readString();
        key_232 = in.readString();
        key_241 = in.readString();
        key_242 = in.readString();
        key_243 = in.readString();
        key_244 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay key_221 through key_244. Swapping two lines here without swapping
        // them in the constructor would swap those two values after unparceling, so key_231's text
        // would land in key_232.
        dest.writeString(key_221);
        dest.writeString(key_222);
        dest.writeString(key_223);
        dest.writeString(key_231);
        dest.writeString(key_232);
        dest.writeString(key_241);
        dest.writeString(key_242);
        dest.writeString(key_243);
        dest.writeString(key_244);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are carried.
        return 0;
    }

    /**
     * Framework entry point for rebuilding single instances and arrays from a Parcel.
     */
    public static final Creator<Key2MoreBean> CREATOR = new Creator<Key2MoreBean>() {
        @Override
        public Key2MoreBean createFromParcel(Parcel in) {
            return new Key2MoreBean(in);
        }

        @Override
        public Key2MoreBean[] newArray(int size) {
            return new Key2MoreBean[size];
        }
    };

    public String getKey_221() {
        return key_221;
    }

    public void setKey_221(String key_221) {
        this.key_221 = key_221;
    }

    public String getKey_222() {
        return key_222;
    }

    public void setKey_222(String key_222) {
        this.key_222 = key_222;
    }

    public String getKey_223() {
        return key_223;
    }

    public void setKey_223(String key_223) {
        this.key_223 = key_223;
    }

    public String getKey_231() {
        return key_231;
    }

    public void setKey_231(String key_231) {
        this.key_231 = key_231;
    }

    public String getKey_232() {
        return key_232;
    }

    public void setKey_232(String key_232) {
        this.key_232 = key_232;
    }

    public String getKey_241() {
        return key_241;
    }

    public void setKey_241(String key_241) {
        this.key_241 = key_241;
    }

    public String getKey_242() {
        return key_242;
    }

    public void setKey_242(String key_242) {
        this.key_242 = key_242;
    }

    public String getKey_243() {
        return key_243;
    }

    public void setKey_243(String key_243) {
        this.key_243 = key_243;
    }

    public String getKey_244() {
        return key_244;
    }

    public void setKey_244(String key_244) {
        this.key_244 = key_244;
    }
}
