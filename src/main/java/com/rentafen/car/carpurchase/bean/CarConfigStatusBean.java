/*
 * Carries one integer reselect status for a car configuration.
 */
package com.rentafen.car.carpurchase.bean;

public class CarConfigStatusBean {

    /**
     * Public and defaulting to 0 until set.
     */
    public int reselectStatus;

    public int getReselectStatus() {
        return reselectStatus;
    }

    public void setReselectStatus(int reselectStatus) {
        this.reselectStatus = reselectStatus;
    }
}
