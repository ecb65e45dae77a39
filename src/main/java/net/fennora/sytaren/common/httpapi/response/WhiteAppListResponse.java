package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

/**
 * Data of the SDK server's API (WhiteAppListResponse).
 */
public class WhiteAppListResponse {
    private List<AppListBean> appList;
    private String app_config_open;

    public List<AppListBean> getAppList() {
        return appList;
    }

    public String getApp_config_open() {
        return app_config_open;
    }

    public static class AppListBean {
        private String appDownloadPath;
        private String appName;
        private String category;
        private String iconPath;
        private String importFrom;
        private String officialWeb;
        private String packageName;
        private String softwareCategory;
        private int sortIndex;

        public String getAppDownloadPath() {
            return appDownloadPath;
        }

        public String getAppName() {
            return appName;
        }

        public String getCategory() {
            return category;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getImportFrom() {
            return importFrom;
        }

        public String getOfficialWeb() {
            return officialWeb;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSoftwareCategory() {
            return softwareCategory;
        }

        public int getSortIndex() {
            return sortIndex;
        }
    }
}
