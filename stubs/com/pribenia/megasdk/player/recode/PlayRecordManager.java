package com.pribenia.megasdk.player.recode;

/**
 * Stand-in for the bundled player's play-record store: holds the record configuration (the most
 * records kept).
 */
public class PlayRecordManager {
    private static RecordConfig recordConfig = new RecordConfig.Builder().build();

    public static synchronized void setRecordConfig(RecordConfig config) {
        recordConfig = config;
    }

    public static class RecordConfig {
        private final int maxRecordCount;

        private RecordConfig(int maxRecordCount) {
            this.maxRecordCount = maxRecordCount;
        }

        public static class Builder {
            private int maxRecordCount = 200;

            public Builder setMaxRecordCount(int maxRecordCount) {
                this.maxRecordCount = maxRecordCount;
                return this;
            }

            public RecordConfig build() {
                return new RecordConfig(maxRecordCount);
            }
        }
    }
}
