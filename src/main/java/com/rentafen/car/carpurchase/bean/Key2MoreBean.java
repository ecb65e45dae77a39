/*
 * Holds nine string values, key_221 through key_244, and passes them between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor handle the strings in the same declared
 * order, and CREATOR builds instances through that constructor unless the Robust PatchProxy
 * reports a patched replacement through the shared static changeQuickRedirect. A bean from the
 * no-argument constructor starts with all nine values null, and null strings are carried through
 * the parcel as null.
 */
package com.rentafen.car.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Key2MoreBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each key field is an independent nullable string; the class applies no checks on its
     * content.
     */
    public String key_221;
    public String key_222;
    public String key_223;
    public String key_231;
    public String key_232;
    public String key_241;
    public String key_242;
    public String key_243;
    public String key_244;

    /**
     * Leaves every key null until the setters or direct field writes fill them.
     */
    public Key2MoreBean() {
    }

    public String getKey_221() {
        return key_221;
    }

    public String getKey_222() {
        return key_222;
    }

    public String getKey_223() {
        return key_223;
    }

    public String getKey_231() {
        return key_231;
    }

    public String getKey_232() {
        return key_232;
    }

    public String getKey_241() {
        return key_241;
    }

    public String getKey_242() {
        return key_242;
    }

    public String getKey_243() {
        return key_243;
    }

    public String getKey_244() {
        return key_244;
    }

    public void setKey_221(String key_221) {
        this.key_221 = key_221;
    }

    public void setKey_222(String key_222) {
        this.key_222 = key_222;
    }

    public void setKey_223(String key_223) {
        this.key_223 = key_223;
    }

    public void setKey_231(String key_231) {
        this.key_231 = key_231;
    }

    public void setKey_232(String key_232) {
        this.key_232 = key_232;
    }

    public void setKey_241(String key_241) {
        this.key_241 = key_241;
    }

    public void setKey_242(String key_242) {
        this.key_242 = key_242;
    }

    public void setKey_243(String key_243) {
        this.key_243 = key_243;
    }

    public void setKey_244(String key_244) {
        this.key_244 = key_244;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch takes over the whole write, so none of the strings below are emitted
        // here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8345, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nine strings in declared order, key_221 first and key_244 last; the constructor reads
        // them back in that same sequence.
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

    /**
     * Reading strictly in write order matters because the parcel has no field names; swapping two
     * reads would swap their values, for example key_231 landing in key_223.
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

    public static final Creator<Key2MoreBean> CREATOR = new Creator<Key2MoreBean>() {
        @Override
        public Key2MoreBean createFromParcel(Parcel in) {
            // this refers to the anonymous Creator; a supported patch result is returned as the
            // bean instead of reading the parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 8346, new Class[]{Parcel.class}, Key2MoreBean.class);
            if (result.isSupported) {
                return (Key2MoreBean) result.result;
            }
            // Plain path builds the bean from the parcel via the constructor above.
            return new Key2MoreBean(in);
        }

        @Override
        public Key2MoreBean[] newArray(int size) {
            // Slots start null and are filled by the platform.
            return new Key2MoreBean[size];
        }
    };
}
