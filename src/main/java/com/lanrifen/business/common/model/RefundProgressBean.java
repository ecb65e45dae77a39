/*
 * Holds one refund progress entry as a plain mutable bean: notification text, refund amount,
 * progress text, creation time, reason and a numeric status. Each getter returns what its setter
 * last stored, and nothing is parsed or checked.
 */
package com.lanrifen.business.common.model;

/**
 * 退款进度
 */

public class RefundProgressBean {


    /**
     * refundNotifyMsg : 由于客户撤销订单，退款开始时自动通知。该技术人员已收到“退款发起”
     * refundMoney :
     * refundProgress : 已发起退款
     * createTime :
     * reason :
     * refundStatus : 2
     */

    private String refundNotifyMsg;
    /**
     * refundMoney is a double that reads 0.0 when never set, which looks the same as a real zero
     * refund.
     */
    private double refundMoney;
    private String refundProgress;
    /**
     * createTime stays a String exactly as stored, so any date parsing, formatting or ordering has
     * to happen in the caller.
     */
    private String createTime;
    private String reason;
    private int refundStatus;

    public String getRefundNotifyMsg() {
        return refundNotifyMsg;
    }

    public void setRefundNotifyMsg(String refundNotifyMsg) {
        this.refundNotifyMsg = refundNotifyMsg;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundProgress() {
        return refundProgress;
    }

    public void setRefundProgress(String refundProgress) {
        this.refundProgress = refundProgress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }
}
