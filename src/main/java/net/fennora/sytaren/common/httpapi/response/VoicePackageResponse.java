package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

/**
 * Data of the SDK server's API (VoicePackageResponse).
 */
public class VoicePackageResponse {
    private List<MyData> list;

    public List<MyData> getList() {
        return list;
    }

    public static class MyData {
        private String category_name;
        private List<VoicePackgeInfo> list;

        public String getCategory_name() {
            return category_name;
        }

        public List<VoicePackgeInfo> getList() {
            return list;
        }
    }
}
