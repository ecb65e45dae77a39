package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (RomDownloadRequest).
 */
public class RomDownloadRequest extends BaseRequest {
    private Data data;
    private String actionName;

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String sdkVersion;
        private String versionCode;

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }
}
