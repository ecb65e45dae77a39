/*
 * Holds ids, a type code, a selection status, picture links and text for one car version, as
 * public fields with plain accessors and no logic.
 */
package com.lanrifen.common.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 改装车实体类
 */
public class CarVersion {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only stored here; nothing in this class updates it when the list it refers to changes order
     * or size.
     */
    public int carLocalIndex;        //选车列表所在位置
    public int carTypeId;
    public int type;
    public int selectStatus;
    /**
     * The getter returns the stored list itself, so edits made through it change this object.
     */
    public List<String> picList;
    public String customizationServiceTel;
    public String descPic;

    public int getCarLocalIndex() {
        return carLocalIndex;
    }

    public void setCarLocalIndex(int carLocalIndex) {
        this.carLocalIndex = carLocalIndex;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getCustomizationServiceTel() {
        return customizationServiceTel;
    }

    public void setCustomizationServiceTel(String customizationServiceTel) {
        this.customizationServiceTel = customizationServiceTel;
    }

    public String getDescPic() {
        return descPic;
    }

    public void setDescPic(String descPic) {
        this.descPic = descPic;
    }

    /**
     * These two fields have getters but no setters, so they are set only through the public
     * fields.
     */
    public String previewImg;
    public String carTypeName;

    public String getPreviewImg() {
        return previewImg;
    }

    public String getCarTypeName() {
        return carTypeName;
    }
}
