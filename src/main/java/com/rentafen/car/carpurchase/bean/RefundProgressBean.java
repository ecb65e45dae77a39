/*
 * Describes one refund request: its amount, status code, progress and notice text, request time
 * and reason, each with a plain getter and setter.
 */
package com.rentafen.car.carpurchase.bean;

public class RefundProgressBean {

    /**
     * The amount is a double, so fractional sums can carry binary rounding error.
     */
    public double refundMoney;      //退款金额
    /**
     * A fresh bean holds 0, which is none of the listed codes 1 to 3.
     */
    public int refundStatus;       //退款状态 1 退款中 2退款关闭 3退款成功
    public String refundProgress;        // 退款进度
    public String refundNotifyMsg;          //退款通知文本
    /**
     * The request time stays as text, so sorting or comparing by time needs parsing first.
     */
    public String createTime;            //申请时间
    public String reason;                //退款理由



    public double getRefundMoney() {
        return refundMoney;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundProgress() {
        return refundProgress;
    }

    public String getRefundNotifyMsg() {
        return refundNotifyMsg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReason() {
        return reason;
    }


    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundProgress(String refundProgress) {
        this.refundProgress = refundProgress;
    }

    public void setRefundNotifyMsg(String refundNotifyMsg) {
        this.refundNotifyMsg = refundNotifyMsg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
