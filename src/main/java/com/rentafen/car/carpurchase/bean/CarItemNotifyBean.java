/*
 * Pairs a parent list position with a selection status, both ints defaulting to 0.
 */
package com.rentafen.car.carpurchase.bean;

public class CarItemNotifyBean {
    /**
     * A position in a parent list; nothing here checks its range.
     */
    private int parentPosition;
    private int selectStatus;

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}
