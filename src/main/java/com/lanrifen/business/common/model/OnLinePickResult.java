/*
 * Carries a result record as plain fields: an order base id, a remaining time, a success flag with
 * a message, a selection number, a status code, a give-up flag and a share link. Each accessor
 * reads or writes one field, and nothing validates or links them.
 */
package com.lanrifen.business.common.model;

public class OnLinePickResult {

    private String carOrderBaseId;
    /**
     * An int with no unit stated. An unset value reads as 0, the same as a real zero.
     */
    private int leftTime;
    /**
     * Both booleans default to false, so an unset result reads the same as an explicit false.
     */
    private boolean result;
    private String msg;
    /**
     * Kept as a String, so leading zeros or non-digit text stay exactly as given.
     */
    private String selectNum;
    private int status;
    /**
     * 是否可以放弃选车
     */
    private boolean canGiveUp;

    /**
     * 用于车主分享
     */
    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCanGiveUp() {
        return canGiveUp;
    }

    public void setCanGiveUp(boolean canGiveUp) {
        this.canGiveUp = canGiveUp;
    }
}
