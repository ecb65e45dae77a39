package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (UpdateReportRequest).
 */
public class UpdateReportRequest extends BaseRequest {
    private UpdateReportData data;

    public void setData(UpdateReportData data) {
        this.data = data;
    }

    public static class UpdateReportData {
        private String ecId;
        private int isSuccess;
        private int preVersionCode;
        private int proVersionCode;
        private String softwareId;

        public void setEcId(String ecId) {
            this.ecId = ecId;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setPreVersionCode(int preVersionCode) {
            this.preVersionCode = preVersionCode;
        }

        public void setProVersionCode(int proVersionCode) {
            this.proVersionCode = proVersionCode;
        }

        public void setSoftwareId(String softwareId) {
            this.softwareId = softwareId;
        }
    }
}
