/*
 * Describes one group of items on a preview order: integer canChange and groupType codes, a list
 * of PreOrderItemInnerBean items and a localSee flag. PreViewPageBean.groupList holds these
 * groups, and every accessor reads or writes its field directly.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.lanrifen.common.bean.PreOrderItemInnerBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PreViewOrderBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int canChange;
    public int groupType;
    /**
     * The getter and setter share this reference without copying it, and null is accepted.
     */
    public List<PreOrderItemInnerBean> list;
    public boolean localSee;//是否支持本地预约看车


    public PreViewOrderBean() {
    }

    public int getCanChange() {
        return canChange;
    }

    public int getGroupType() {
        return groupType;
    }

    public List<PreOrderItemInnerBean> getList() {
        return list;
    }

    public boolean isLocalSee() {
        return localSee;
    }

    public void setCanChange(int canChange) {
        this.canChange = canChange;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setList(List<PreOrderItemInnerBean> list) {
        this.list = list;
    }

    public void setLocalSee(boolean localSee) {
        this.localSee = localSee;
    }
}
