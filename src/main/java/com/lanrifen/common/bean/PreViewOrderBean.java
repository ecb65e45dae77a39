/*
 * Holds an order preview: a change flag, a group type, the item list and the localSee flag, each a
 * plain field with accessors.
 */
package com.lanrifen.common.bean;

import java.util.List;

public class PreViewOrderBean {
    /**
     * Defaults to 0, which is neither the allow nor the deny code, so an unset bean matches
     * neither listed value.
     */
    private int canChange;//是否允许同步（1-允许，2-不允许）
    private int groupType;
    private List<PreOrderItemInnerBean> list;
    private boolean localSee;

    public int getCanChange() {
        return canChange;
    }

    public void setCanChange(int canChange) {
        this.canChange = canChange;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<PreOrderItemInnerBean> getList() {
        return list;
    }

    public void setList(List<PreOrderItemInnerBean> list) {
        this.list = list;
    }

    public boolean isLocalSee() {
        return localSee;
    }

    public void setLocalSee(boolean localSee) {
        this.localSee = localSee;
    }
}
