/*
 * Holds one selectable car option with its code, prices, pictures and description, and can travel
 * between Android components by writing itself to a Parcel and rebuilding from one. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel carries values by
 * position, not by name. The CREATOR, toString and writeToParcel first ask PatchProxy, with the
 * shared static ChangeQuickRedirect, whether a replacement body is installed, and run their own
 * code only when it is not. Apart from getDisplayOriginalPrice, the accessors only read or write
 * the public fields.
 */
package com.lanrifen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Parcelable lets a CarColor go into an Intent or Bundle; the fields are public, so direct field
 * access and the accessors behave the same.
 */
public class CarColor implements Parcelable {

    /**
     * Static and shared by all instances; while it is null, PatchProxy reports no support and each
     * guarded method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * canChange and selectStatus are stored and parcelled as plain ints; nothing in this class
     * reads or checks their values.
     */
    public int canChange;
    public int selectStatus;
    public String typeKey;
    public String code;
    public String displayPrice;
    public String displayOriginalPrice;
    public String name;
    public String pic;
    public String minorPic;
    /**
     * Parcelled with writeStringList and rebuilt by createStringArrayList, so after a round trip
     * it is an ArrayList, and a null list comes back as null.
     */
    public List<String> picList;
    public String planPic;
    public List<String> planPicList;
    public String description;
    public String descPic;

    /**
     * Reads in exactly the order writeToParcel writes: selectStatus sits between name and pic, the
     * two lists sit in their own slots, and canChange comes before the last two strings. Adding,
     * removing or moving a field here without the same change in writeToParcel shifts every later
     * read and corrupts or breaks the rebuild.
     */
    public CarColor(Parcel in) {
        typeKey = in.readString();
        code = in.readString();
        displayPrice = in.readString();
        displayOriginalPrice = in.readString();
        name = in.readString();
        selectStatus = in.readInt();
        pic = in.readString();
        minorPic = in.readString();
        picList = in.createStringArrayList();
        planPic = in.readString();
        planPicList = in.createStringArrayList();
        canChange = in.readInt();
        description = in.readString();
        descPic = in.readString();
    }

    /**
     * Android calls this to rebuild a CarColor, or an array of them, when reading back from a
     * Parcel, Intent or Bundle.
     */
    public static final Creator<CarColor> CREATOR = new Creator<CarColor>() {
        @Override
        public CarColor createFromParcel(Parcel in) {
            // If the redirect supports this call, its object is returned as is and the Parcel is
            // not read here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 8411,
                    new Class[]{Parcel.class}, CarColor.class);
            if (result.isSupported) {
                return (CarColor) result.result;
            }
            return new CarColor(in);
        }

        @Override
        public CarColor[] newArray(int size) {
            // Each slot of the new array starts as null.
            return new CarColor[size];
        }
    };

    public int getCanChange() {
        return canChange;
    }

    public void setCanChange(int canChange) {
        this.canChange = canChange;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getDisplayOriginalPrice() {
        // Null becomes an empty string, so callers can show or concatenate it without a null
        // check; the other getters return null as stored, and writeToParcel still writes the raw
        // field, so null stays null in the Parcel.
        return displayOriginalPrice == null ? "" : displayOriginalPrice;
    }

    public void setDisplayOriginalPrice(String displayOriginalPrice) {
        this.displayOriginalPrice = displayOriginalPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getMinorPic() {
        return minorPic;
    }

    public void setMinorPic(String minorPic) {
        this.minorPic = minorPic;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getPlanPic() {
        return planPic;
    }

    public void setPlanPic(String planPic) {
        this.planPic = planPic;
    }

    public List<String> getPlanPicList() {
        return planPicList;
    }

    public void setPlanPicList(List<String> planPicList) {
        this.planPicList = planPicList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescPic() {
        return descPic;
    }

    public void setDescPic(String descPic) {
        this.descPic = descPic;
    }

    @Override
    public String toString() {
        // Same guard as in the CREATOR: a supporting redirect supplies the string and the body
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8410, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the two with no separator, e.g. typeKey "A" and code "01" give "A01"; a null part
        // appears as the text "null" through Java string concatenation.
        return this.typeKey + this.code;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the redirect handles this call, nothing is written, so the Parcel receives none of
        // this object's fields.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 8409,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Must match the Parcel constructor field for field and type for type.
        parcel.writeString(typeKey);
        parcel.writeString(code);
        parcel.writeString(displayPrice);
        parcel.writeString(displayOriginalPrice);
        parcel.writeString(name);
        parcel.writeInt(selectStatus);
        parcel.writeString(pic);
        parcel.writeString(minorPic);
        parcel.writeStringList(picList);
        parcel.writeString(planPic);
        parcel.writeStringList(planPicList);
        parcel.writeInt(canChange);
        parcel.writeString(description);
        parcel.writeString(descPic);
    }
}
