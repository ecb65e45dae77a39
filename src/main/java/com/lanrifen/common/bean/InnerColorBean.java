/*
 * Pairs a list of picture strings for the selected outer color with a list of CarColor interior
 * options. Both lists are stored and returned by reference, never checked, and stay null until
 * set.
 */
package com.lanrifen.common.bean;

import java.util.List;

/**
 * <颜色搭配 内饰>
 */
public class InnerColorBean {

    private List<String> selectOuterColorPicList;
    private List<CarColor> innerColorTypeList;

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
