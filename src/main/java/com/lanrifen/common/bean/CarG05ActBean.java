/*
 * Holds the state and display assets of a car activity page tied to one order: status, picture and
 * button images, texts, share data and whether a paid order exists. Each accessor reads or writes
 * its public field unchanged, so the bean only carries values between code that fills it and
 * screens that show them. The two fields about the pay-success screen have no accessors and are
 * reached only as public fields.
 */
package com.lanrifen.common.bean;

import com.lanrifen.business.common.model.ShareObj;

public class CarG05ActBean {

    public String carOrderBaseId;
    public String orderUsername;
    /**
     * A primitive int, so it reads 0 until set and 0 cannot be told apart from a missing status.
     */
    public int activityStatus;
    public String notPayImgText;
    public String pageButtonTextImg;
    public String activityImg;
    public String pageButtonImg;
    /**
     * Null until set; callers must check it before reading share details.
     */
    public ShareObj shareObj;
    public String activityText;
    /**
     * Defaults to false, so a fresh bean reports no paid order until the flag is set.
     */
    public boolean hasPaySuccessOrder;

    public String getActivityImg() {
        return activityImg;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getActivityText() {
        return activityText;
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public String getNotPayImgText() {
        return notPayImgText;
    }

    public String getOrderUsername() {
        return orderUsername;
    }

    public String getPageButtonImg() {
        return pageButtonImg;
    }

    public String getPageButtonTextImg() {
        return pageButtonTextImg;
    }

    /** Highlight picture shown on the pay-success share screen. */
    public String brightLineImgUrl;
    /** Message about the benefits the paid order enjoys, shown on the same screen. */
    public String enjoyPayMsg;

    /**
     * Returns the same ShareObj instance that is stored, so changes through it show up in this
     * bean.
     */
    public ShareObj getShareObj() {
        return shareObj;
    }

    public boolean isHasPaySuccessOrder() {
        return hasPaySuccessOrder;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setHasPaySuccessOrder(boolean hasPaySuccessOrder) {
        this.hasPaySuccessOrder = hasPaySuccessOrder;
    }

    public void setNotPayImgText(String notPayImgText) {
        this.notPayImgText = notPayImgText;
    }

    public void setOrderUsername(String orderUsername) {
        this.orderUsername = orderUsername;
    }

    public void setPageButtonImg(String pageButtonImg) {
        this.pageButtonImg = pageButtonImg;
    }

    public void setPageButtonTextImg(String pageButtonTextImg) {
        this.pageButtonTextImg = pageButtonTextImg;
    }

    public void setShareObj(ShareObj shareObj) {
        this.shareObj = shareObj;
    }
}
