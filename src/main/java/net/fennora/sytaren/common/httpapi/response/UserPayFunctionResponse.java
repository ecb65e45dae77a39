package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (UserPayFunctionResponse).
 */
public class UserPayFunctionResponse {
    private PayFunction pay_function;

    public PayFunction getPay_function() {
        return pay_function;
    }

    public static class PayFunction {
        private int is_paid;
        private boolean open;
        private boolean paid;
        private boolean paidExpired;

        public boolean isOpen() {
            return open;
        }

        public boolean isPaid() {
            return paid;
        }

        public boolean isPaidExpired() {
            return paidExpired;
        }

        public void setIs_paid(int is_paid) {
            this.is_paid = is_paid;
        }
    }
}
