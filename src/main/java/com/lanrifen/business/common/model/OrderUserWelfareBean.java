/*
 * Carries one order's rights-and-points data as a plain mutable bean: a refund flag, level type,
 * payment amount, rights title and tip text, order and release status, a selection count kept as
 * text, and two image lists. Nothing is checked or derived. Each getter returns what its setter
 * last stored. Until set, ints read 0, payMoney reads 0.0, and the lists and strings read null.
 */
package com.lanrifen.business.common.model;

import java.util.List;

/**
 * 权益积分，订单类型
 */
public class OrderUserWelfareBean {


    /**
     * canRefund : 1
     * levelType : 1
     * payMoney : 500
     * rightsTips : 您已升级为初级用户,可选择两项权益.
     * rightsTitle : 灯亮养护+双人大保养
     */

    private int canRefund;
    /**
     * orderImgs and imgs are two separate lists, and setting one never changes the other.
     */
    private List<String> orderImgs;

    private int releaseStatus;//0-未发布；1-发布
    private String selectNum;


    /**
     * The accessor pair is spelled getCanFefund/setCanFefund, so tools that find properties by
     * getter and setter names see a property called canFefund, while the field itself is
     * canRefund.
     */
    public int getCanFefund() {
        return canRefund;
    }

    public void setCanFefund(int canRefund) {
        this.canRefund = canRefund;
    }



    public List<String> getOrderImgs() {
        return orderImgs;
    }

    public void setOrderImgs(List<String> orderImgs) {
        this.orderImgs = orderImgs;
    }


    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }


    private int levelType;
    private List<String> imgs;
    private String rightsTitle;
    private String rightsTips;
    private int orderStatus;
    private double payMoney;

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getRightsTitle() {
        return rightsTitle;
    }

    public void setRightsTitle(String rightsTitle) {
        this.rightsTitle = rightsTitle;
    }

    public String getRightsTips() {
        return rightsTips;
    }

    public void setRightsTips(String rightsTips) {
        this.rightsTips = rightsTips;
    }




    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }
}
