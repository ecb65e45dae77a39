package net.fennora.sytaren.system.pay.requst;

import androidx.annotation.NonNull;

/**
 * Pay-server query action: asks for the state of the order with the given trade number.
 */
public class QueryActionRequest implements BasePayRequest {
    private ContextBean context;

    public ContextBean getContext() {
        return context;
    }

    public void setContext(ContextBean context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String toString() {
        return "QueryActionRequest{" +
                "context=" + context +
                '}';
    }

    public static class ContextBean extends BasePayRequest.ContextBean {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        @NonNull
        @Override
        public String toString() {
            return "ContextBean{" +
                    "out_trade_no='" + out_trade_no + '\'' +
                    '}';
        }
    }
}
