package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (WeChatDeviceBindRequest).
 */
public class WeChatDeviceBindRequest extends BaseRequest {
    private Data data;
    private String action_name;

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String device_token;
        private String device_type;
        private String package_name;
        private String user_id;

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
