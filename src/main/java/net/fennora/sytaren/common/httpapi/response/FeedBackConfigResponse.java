package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

/**
 * Data of the SDK server's API (FeedBackConfigResponse): the feedback form's picker lists, read by
 * Gson from the "configs" object (keys CATEGORY, MODULE and FREQ).
 */
public class FeedBackConfigResponse {
    private Configs configs;

    public Configs getConfigs() {
        return configs;
    }

    public static class Configs {
        private List<String> CATEGORY;
        private List<String> MODULE;
        private List<String> FREQ;

        public List<String> getCATEGORY() {
            return CATEGORY;
        }

        public List<String> getMODULE() {
            return MODULE;
        }

        public List<String> getFREQ() {
            return FREQ;
        }
    }
}
