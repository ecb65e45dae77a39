/*
 * Request naming a paid function to run, with a nested Data object that carries a connection
 * channel code. The constructor fills in both, so a new instance is ready to send.
 */
package net.fennora.sytaren.common.httpapi.request;

import androidx.annotation.NonNull;

public class UserPayFunctionRequest extends BaseRequest {

    /**
     * A value that callers can pass as action_name.
     */
    public static final String ACTION_SCREEN_MIRROR = "screenMirror";

    private String action_name;
    /**
     * Created eagerly so the constructor can set the channel code without a null check. After
     * setData(null), getData returns null.
     */
    private Data data = new Data();

    public UserPayFunctionRequest(@NonNull String action_name, @NonNull String receiver) {
        this.action_name = action_name;
        this.data.setConn_channel_code(receiver);
    }

    public String getAction_name() {
        return action_name;
    }

    public Data getData() {
        return data;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String conn_channel_code;

        public String getConn_channel_code() {
            return conn_channel_code;
        }

        public void setConn_channel_code(String conn_channel_code) {
            this.conn_channel_code = conn_channel_code;
        }
    }
}
