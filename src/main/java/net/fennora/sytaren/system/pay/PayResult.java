package net.fennora.sytaren.system.pay;

/** Outcome of a payment page, posted on the EventBus when the page reports its pay status. */
public class PayResult {
    /** Which product the payment was for, e.g. "connectPro". */
    private String payType;
    public boolean isSuccess;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
