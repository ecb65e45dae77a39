/*
 * Holds a single flag saying whether the car owner info should be checked.
 */
package com.rentafen.car.carpurchase.bean;

public class CheckReselectCarOwnerInfo {
    /**
     * Defaults to true, so a fresh instance asks for the check until it is set false.
     */
    public boolean checkCarOwnerInfoFlag = true;

    public boolean isCheckCarOwnerInfoFlag() {
        return checkCarOwnerInfoFlag;
    }

    public void setCheckCarOwnerInfoFlag(boolean checkCarOwnerInfoFlag) {
        this.checkCarOwnerInfoFlag = checkCarOwnerInfoFlag;
    }
}
