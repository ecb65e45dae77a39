package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (VmTrackRequest).
 */
public class VmTrackRequest extends BaseRequest {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String clientId;
        private String clientIp;
        private String hardwareId;

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public void setHardwareId(String hardwareId) {
            this.hardwareId = hardwareId;
        }
    }
}
