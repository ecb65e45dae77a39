/*
 * Payment request body that wraps one context bean holding the user id, trade type and platform.
 * Both classes are plain mutable holders whose toString prints every field.
 */
package net.fennora.sytaren.system.pay.requst;

import androidx.annotation.NonNull;

public class PayActionRequest implements BasePayRequest{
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
        return "PayActionRequest{" +
                "context=" + context +
                '}';
    }

    public static class ContextBean extends BasePayRequest.ContextBean {
        private String user_id;
        /**
         * Defaults to "APP" and changes only through setTrade_type.
         */
        private String trade_type = "APP";
        /**
         * Defaults to "android"; setPlatform can set it to null, and getPlatform hides that null.
         */
        private String platform = "android";

        @NonNull
        @Override
        public String toString() {
            return "ContextBean{" +
                    "user_id='" + user_id + '\'' +
                    ", trade_type='" + trade_type + '\'' +
                    ", platform='" + platform + '\'' +
                    '}';
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        @NonNull
        public String getPlatform() {
            // Returns an empty string instead of null, so callers of this getter never get null,
            // even after setPlatform(null).
            return platform == null ? "" : platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }

}
