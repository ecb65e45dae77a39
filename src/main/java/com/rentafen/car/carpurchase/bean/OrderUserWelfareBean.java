/*
 * Holds an order's membership-benefit data: rights title and tips, option count, level and order
 * status, refund and release flags, the fee paid, and two lists of image URLs. Every member is a
 * plain accessor over a public field with no checks.
 */
package com.rentafen.car.carpurchase.bean;

import java.util.List;

public class OrderUserWelfareBean {
    /**
     * rightsTips : 代表版间距提示信息图tips
     * selectNum : 选装数量0代表没选装
     * orderImgs : 航线图
     * levelType : 1
     * orderStatus : 1
     * imgs : 车
     * rightsTitle : 权益包标题信息
     */

    public String rightsTips;
    /**
     * Kept as a String, so testing for "no options" means comparing with the text "0" rather than
     * with a number.
     */
    public String selectNum;
    public int levelType;

    public int canRefund; //是否可以退款  0不可退 1可退
    public int releaseStatus; //是否展示临时入口 0 正常身份  1 为全款用户权益转让
    public double payMoney;//支付会员费金额
    public int orderStatus;
    public List<String> imgs;
    public List<String> orderImgs;
    public String rightsTitle;

    public String getRightsTips() {
        return rightsTips;
    }

    public void setRightsTips(String rightsTips) {
        this.rightsTips = rightsTips;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getOrderImgs() {
        return orderImgs;
    }

    public void setOrderImgs(List<String> orderImgs) {
        this.orderImgs = orderImgs;
    }

    public String getRightsTitle() {
        return rightsTitle;
    }

    public void setRightsTitle(String rightsTitle) {
        this.rightsTitle = rightsTitle;
    }

    /**
     * The getCanFefund and setCanFefund pair reads and writes canRefund. Per the field note, 0
     * means not refundable and 1 means refundable, and an unset bean reads as 0.
     */
    public int getCanFefund() {
        return canRefund;
    }

    public void setCanFefund(int canRefund) {
        this.canRefund = canRefund;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    /**
     * Returns the fee as a double, so sums of amounts may carry binary rounding error.
     */
    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }
}
