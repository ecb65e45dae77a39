package net.fennora.sytaren.common.httpapi.request;

import java.util.List;

/**
 * Data of the SDK server's API (ErrorReportRequest).
 */
public class ErrorReportRequest extends BaseRequest {
    private List<Error> errors;

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

    public static class Data {
        private String detail;
        private int error_level;
        private String name;

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setError_level(int error_level) {
            this.error_level = error_level;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Error {
        public String BLUETOOTH_DISABLE;
        public String ERROR_CONNECT_TIME_OUT;
        public String ERROR_DISCOVER_SERVICE_TIME_OUT;
        public String ERROR_GATT_NULL;
        public String ERROR_REGISTER_NOTIFY;
        private Data data;
        private String time;

        public void setData(Data data) {
            this.data = data;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
