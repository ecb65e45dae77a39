/*
 * Pairs the picture links of the selected outer colour with the list of inner colour choices, each
 * a Parcelable CarColor; both lists are null until set.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.lanrifen.common.bean.CarColor;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 只针对内饰颜色
 */

public class InnerColorBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plain strings, unlike the CarColor items beside it; the getter returns the stored list
     * itself.
     */
    public List<String> selectOuterColorPicList;
    public List<CarColor> innerColorTypeList;

    public List<String> getSelectOuterColorPicList() {
        return selectOuterColorPicList;
    }

    public void setSelectOuterColorPicList(List<String> selectOuterColorPicList) {
        this.selectOuterColorPicList = selectOuterColorPicList;
    }

    public List<CarColor> getInnerColorTypeList() {
        return innerColorTypeList;
    }

    public void setInnerColorTypeList(List<CarColor> innerColorTypeList) {
        this.innerColorTypeList = innerColorTypeList;
    }
}
