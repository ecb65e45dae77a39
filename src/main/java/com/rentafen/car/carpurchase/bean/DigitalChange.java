/*
 * Carries a configuration change: a number, a body-roof selection, a wish id, the list of selected
 * CarItem options and a first-time marker.
 */
package com.rentafen.car.carpurchase.bean;

import java.util.List;

public class DigitalChange {

    private int scrNum;
    private int selectBodyRoof;
    private int wishId;
    /**
     * Lookups in this list go through CarItem.equals, so they match entries by typeKey plus code
     * and ignore selectStatus.
     */
    private List<CarItem> selectList;

    /**
     * Kept as an int, not a boolean; it defaults to 0 until set.
     */
    private int isFirst;


    public int getScrNum() {
        return scrNum;
    }

    public void setScrNum(int scrNum) {
        this.scrNum = scrNum;
    }

    public int getSelectBodyRoof() {
        return selectBodyRoof;
    }

    public void setSelectBodyRoof(int selectBodyRoof) {
        this.selectBodyRoof = selectBodyRoof;
    }

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public List<CarItem> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<CarItem> selectList) {
        this.selectList = selectList;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }
}
