package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (RomDownloadResponse).
 */
public class RomDownloadResponse {
    private RomUpdateInfoBean romUpdateInfoBean;

    public RomUpdateInfoBean getRomUpdateInfoBean() {
        return romUpdateInfoBean;
    }

    public static class RomUpdateInfoBean {
        private String category;
        private String description;
        private boolean forceUpdate;
        private String md5Num;
        private String romName;
        private String romPath;
        private int totalBytes;
        private int versionCode;

        public String getCategory() {
            return category;
        }

        public String getDescription() {
            return description;
        }

        public boolean getForceUpdate() {
            return forceUpdate;
        }

        public String getMd5Num() {
            return md5Num;
        }

        public String getRomName() {
            return romName;
        }

        public String getRomPath() {
            return romPath;
        }

        public int getTotalBytes() {
            return totalBytes;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
