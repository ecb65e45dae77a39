/*
 * Mutable holder for a pick result made of an order id, share link, selection number, message,
 * status code, remaining-time count and two flags, each exposed as a public field with a matching
 * getter and setter. It implements no interface and has no parcel or validation logic, unlike the
 * sibling beans. Until set, strings stay null, status and leftTime stay 0 and both flags stay
 * false.
 */
package com.rentafen.car.carpurchase.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class OnLinePickResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String carOrderBaseId;
    public String shareLink;
    /**
     * selectNum is kept as a String, so any numeric use needs parsing by the caller.
     */
    public String selectNum;
    public String msg;
    public int status;
    public boolean result;
    public boolean canGiveUp;
    /**
     * leftTime is a plain int with no unit conversion or countdown logic in this class.
     */
    public int leftTime;

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public String getShareLink() {
        return shareLink;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCanGiveUp() {
        return canGiveUp;
    }

    public boolean isResult() {
        return result;
    }

    public void setCanGiveUp(boolean canGiveUp) {
        this.canGiveUp = canGiveUp;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
