/*
 * Holds one pack of digital options: its code, type key, total and original price text, a
 * selection status, and the CarColor entries it contains.
 */
package com.lanrifen.common.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DigitalPackBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Four String fields share one declaration and start as null; unlike in CarColor,
     * getDisplayOriginalPrice here returns null rather than an empty string.
     */
    public String code, displayTotalPrice, typeKey, displayOriginalPrice;
    public int selectStatus;
    /**
     * The entries are Parcelable, but this bean is not, so it cannot be put into a Parcel whole.
     */
    public List<CarColor> digitalLiveTypeList;

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplayTotalPrice() {
        return displayTotalPrice;
    }

    public void setDisplayTotalPrice(String displayTotalPrice) {
        this.displayTotalPrice = displayTotalPrice;
    }

    public String getDisplayOriginalPrice() {
        return displayOriginalPrice;
    }

    public void setDisplayOriginalPrice(String displayOriginalPrice) {
        this.displayOriginalPrice = displayOriginalPrice;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public List<CarColor> getDigitalLiveTypeList() {
        return digitalLiveTypeList;
    }

    public void setDigitalLiveTypeList(List<CarColor> digitalLiveTypeList) {
        this.digitalLiveTypeList = digitalLiveTypeList;
    }
}
