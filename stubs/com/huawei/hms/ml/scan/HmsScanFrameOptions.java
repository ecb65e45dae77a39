// Stand-in for HMS ScanKit's HmsScanFrameOptions: which code types to look for in a picture.
package com.huawei.hms.ml.scan;

public class HmsScanFrameOptions {
    final int scanTypes;
    final boolean multiMode;

    private HmsScanFrameOptions(int scanTypes, boolean multiMode) {
        this.scanTypes = scanTypes;
        this.multiMode = multiMode;
    }

    public int getScanTypes() {
        return scanTypes;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public static class Creator {
        private int scanTypes = HmsScanBase.ALL_SCAN_TYPE;
        private boolean multiMode;
        private boolean parseResult;
        private boolean photoMode;

        public Creator setHmsScanTypes(int scanTypes) {
            this.scanTypes = scanTypes;
            return this;
        }

        public Creator setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            this.parseResult = parseResult;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(scanTypes, multiMode);
        }
    }
}
