/*
 * Groups a list of pre-order selection items under an integer group type, with plain getters and
 * setters.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.lanrifen.common.bean.PreOrderItemInnerBean;

import java.util.List;

public class PreOrderItemBean {
    /**
     * groupType is a primitive int, so it reads 0 until set, while the list reads null until set.
     */
    private int groupType;
    private List<PreOrderItemInnerBean> selectList;

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<PreOrderItemInnerBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<PreOrderItemInnerBean> selectList) {
        this.selectList = selectList;
    }
}
