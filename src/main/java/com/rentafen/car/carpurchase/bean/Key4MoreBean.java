/*
 * Holds ten string values named key_421 through key_484 and moves them between Android components
 * as a Parcelable. The Parcel constructor mirrors writeToParcel entry for entry, and CREATOR uses
 * that constructor once the Robust PatchProxy, consulted through the shared static
 * changeQuickRedirect, reports no patched replacement. Instances built with the no-argument
 * constructor begin with all ten values null, and a null string is carried through the parcel as
 * null.
 */
package com.rentafen.car.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Key4MoreBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Six single keys, key_421 to key_471, come first in the parcel, ahead of the key_48x group
     * below.
     */
    public String key_421;
    public String key_431;
    public String key_441;
    public String key_451;
    public String key_461;
    public String key_471;

    /**
     * The key_481 to key_484 group is written after key_471 and read back at the same position.
     */
    public String key_481;
    public String key_482;
    public String key_483;
    public String key_484;

    /**
     * Leaves all ten keys null until they are set.
     */
    public Key4MoreBean() {
    }

    public String getKey_421() {
        return key_421;
    }

    public String getKey_431() {
        return key_431;
    }

    public String getKey_441() {
        return key_441;
    }

    public String getKey_451() {
        return key_451;
    }

    public String getKey_461() {
        return key_461;
    }

    public String getKey_471() {
        return key_471;
    }


    public String getKey_481() {
        return key_481;
    }

    public String getKey_482() {
        return key_482;
    }

    public String getKey_483() {
        return key_483;
    }

    public String getKey_484() {
        return key_484;
    }

    public void setKey_421(String key_421) {
        this.key_421 = key_421;
    }

    public void setKey_431(String key_431) {
        this.key_431 = key_431;
    }

    public void setKey_441(String key_441) {
        this.key_441 = key_441;
    }

    public void setKey_451(String key_451) {
        this.key_451 = key_451;
    }

    public void setKey_461(String key_461) {
        this.key_461 = key_461;
    }

    public void setKey_471(String key_471) {
        this.key_471 = key_471;
    }

    public void setKey_481(String key_481) {
        this.key_481 = key_481;
    }

    public void setKey_482(String key_482) {
        this.key_482 = key_482;
    }

    public void setKey_483(String key_483) {
        this.key_483 = key_483;
    }

    public void setKey_484(String key_484) {
        this.key_484 = key_484;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the patch lookup reports support, the patched writer has handled dest and the ten
        // writes below are skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8347, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ten strings in declared order; adding a field means inserting its write here and its
        // matching read in the constructor at the same index.
        dest.writeString(key_421);
        dest.writeString(key_431);
        dest.writeString(key_441);
        dest.writeString(key_451);
        dest.writeString(key_461);
        dest.writeString(key_471);
        dest.writeString(key_481);
        dest.writeString(key_482);
        dest.writeString(key_483);
        dest.writeString(key_484);
    }

    /**
     * Reads the ten strings in the order writeToParcel wrote them; with no field names in the
     * parcel, order alone ties each value to its field.
     */
    public Key4MoreBean(Parcel in) {
        key_421 = in.readString();
        key_431 = in.readString();
        key_441 = in.readString();
        key_451 = in.readString();
        key_461 = in.readString();
        key_471 = in.readString();
        key_481 = in.readString();
        key_482 = in.readString();
        key_483 = in.readString();
        key_484 = in.readString();
    }

    public static final Creator<Key4MoreBean> CREATOR = new Creator<Key4MoreBean>() {
        @Override
        public Key4MoreBean createFromParcel(Parcel in) {
            // Passes the Creator itself as the target; a supported patch result is cast and
            // returned instead of a newly read bean.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 8348, new Class[]{Parcel.class}, Key4MoreBean.class);
            if (result.isSupported) {
                return (Key4MoreBean) result.result;
            }
            // Plain path builds the bean from the parcel via the constructor above.
            return new Key4MoreBean(in);
        }

        @Override
        public Key4MoreBean[] newArray(int size) {
            // Returns an array of the requested size whose slots all start null.
            return new Key4MoreBean[size];
        }
    };

}
