/*
 * Carries the outcome of a closed payment: cancel and fail flags, a pay code and message, and a
 * close code, result object and message. Values are set through the nested Builder, whose build
 * copies every field into a new instance. They can also be set through the setters or directly,
 * since all fields are public.
 */
package com.dalviren.pay;

public class DalvirenPayCloseResult {

    /**
     * SimpleDalvirenPayCallback checks this before payMsg, so a cancel shows its own text and
     * ignores the message.
     */
    public boolean payCancel;
    public boolean payFail;
    public String payCode;
    /**
     * TextUtils.isEmpty treats null and empty alike, so a Builder that never sets payMsg also
     * produces no failure toast in SimpleDalvirenPayCallback.
     */
    public String payMsg;
    /**
     * Stays 0 when the Builder never sets it.
     */
    public int closeCode;
    public Object closeResult;
    public String closeMsg;

    public boolean isPayCancel() {
        return payCancel;
    }

    public void setPayCancel(boolean payCancel) {
        this.payCancel = payCancel;
    }

    public boolean isPayFail() {
        return payFail;
    }

    public void setPayFail(boolean payFail) {
        this.payFail = payFail;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayMsg() {
        return payMsg;
    }

    public void setPayMsg(String payMsg) {
        this.payMsg = payMsg;
    }

    public Object getCloseResult() {
        return closeResult;
    }

    public void setCloseResult(Object closeResult) {
        this.closeResult = closeResult;
    }

    public String getCloseMsg() {
        return closeMsg;
    }

    public void setCloseMsg(String closeMsg) {
        this.closeMsg = closeMsg;
    }

    public int getCloseCode() {
        return closeCode;
    }

    public void setCloseCode(int closeCode) {
        this.closeCode = closeCode;
    }

    /**
     * Each setter returns the same builder for chaining. A builder can be reused, and each build
     * yields a separate result holding the values set at that moment.
     */
    public static final class Builder {

        public boolean payCancel;
        public boolean payFail;
        public String payCode;
        public String payMsg;
        public int closeCode;
        public Object closeResult;
        public String closeMsg;

        public Builder payCancel(boolean payCancel) {
            this.payCancel = payCancel;
            return this;
        }

        public Builder payFail(boolean payFail) {
            this.payFail = payFail;
            return this;
        }

        public Builder payCode(String payCode) {
            this.payCode = payCode;
            return this;
        }

        public Builder payMsg(String payMsg) {
            this.payMsg = payMsg;
            return this;
        }

        public Builder closeCode(int closeCode) {
            this.closeCode = closeCode;
            return this;
        }

        public Builder closeResult(Object closeResult) {
            this.closeResult = closeResult;
            return this;
        }

        public Builder closeMsg(String closeMsg) {
            this.closeMsg = closeMsg;
            return this;
        }

        public DalvirenPayCloseResult build() {
            DalvirenPayCloseResult result = new DalvirenPayCloseResult();
            result.setPayCancel(payCancel);
            result.setPayFail(payFail);
            result.setPayCode(payCode);
            result.setPayMsg(payMsg);
            result.setCloseCode(closeCode);
            result.setCloseResult(closeResult);
            result.setCloseMsg(closeMsg);

            return result;
        }
    }



}
