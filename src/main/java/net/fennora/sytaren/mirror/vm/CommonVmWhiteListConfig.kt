/*
 * Overrides the base type's default pre-install and white-list JSON with two embedded arrays of
 * three app entries each, identical in content and order. It also gives a fixed tag for this
 * configuration.
 */
package net.fennora.sytaren.mirror.vm

class CommonVmWhiteListConfig : VmWhiteListConfig() {
    companion object {}

    /**
     * A fixed literal, unaffected by renaming the class.
     */
    override fun getTag(): String = "CommonVmWhiteListConfig"

    /**
     * Holds three entries with the same seven keys as the entries in AHJH01VmWhiteListConfig. Each
     * has category local and an empty app_download_path; software_category is map for the first
     * entry and video for the other two.
     */
    override fun getDefaultPreInstallAppJson(): String {
        // This is a raw string, so backslash escapes pass through untouched to the JSON parser,
        // which turns them into characters. The surrounding whitespace is ignored by JSON.
        val json = """
        [
            {
                "app_name": "\u767e\u5ea6\u5730\u56fe",
                "package_name": "com.baidu.BaiduMap",
                "category": "local",
                "official_web": "https:\/\/map.baidu.com\/",
                "icon_path": "http:\/\/icons-live.example\/twinspace\/app_icon\/\u9427\u60e7\u5bb3\u9366\u677f\u6d58_1673590369.png",
                "app_download_path": "",
                "software_category": "map"
            },
            {
                "app_name": "\u817e\u8baf\u89c6\u9891",
                "package_name": "com.tencent.qqlive",
                "category": "local",
                "official_web": "https:\/\/v.qq.com\/",
                "icon_path": "http:\/\/icons-live.example\/twinspace\/app_icon\/\u9475\u6350\ue186\u7459\u55db\ue576_1673590323.png",
                "app_download_path": "",
                "software_category": "video"
            },
            {
                "app_name": "\u6296\u97f3",
                "package_name": "com.ss.android.ugc.aweme",
                "category": "local",
                "official_web": "https:\/\/www.douyin.com\/",
                "icon_path": "http:\/\/icons-live.example\/twinspace\/app_icon\/\u93b6\u682d\u7176_1673590311.png",
                "app_download_path": "",
                "software_category": "video"
            }
        ]
    """
        return json
    }

    /**
     * Holds the same three entries as getDefaultPreInstallAppJson but in a separate literal, so
     * both must be edited for the two lists to stay equal.
     */
    override fun getDefaultWhiteAppJson(): String {
        val json = """
        [
            {
                "app_name": "\u767e\u5ea6\u5730\u56fe",
                "package_name": "com.baidu.BaiduMap",
                "category": "local",
                "official_web": "https:\/\/map.baidu.com\/",
                "icon_path": "http:\/\/icons-live.example\/twinspace\/app_icon\/\u9427\u60e7\u5bb3\u9366\u677f\u6d58_1673590369.png",
                "app_download_path": "",
                "software_category": "map"
            },
            {
                "app_name": "\u817e\u8baf\u89c6\u9891",
                "package_name": "com.tencent.qqlive",
                "category": "local",
                "official_web": "https:\/\/v.qq.com\/",
                "icon_path": "http:\/\/icons-live.example\/twinspace\/app_icon\/\u9475\u6350\ue186\u7459\u55db\ue576_1673590323.png",
                "app_download_path": "",
                "software_category": "video"
            },
            {
                "app_name": "\u6296\u97f3",
                "package_name": "com.ss.android.ugc.aweme",
                "category": "local",
                "official_web": "https:\/\/www.douyin.com\/",
                "icon_path": "http:\/\/icons-live.example\/twinspace\/app_icon\/\u93b6\u682d\u7176_1673590311.png",
                "app_download_path": "",
                "software_category": "video"
            }
        ]
    """
        return json
    }
}
