/*
 * Overrides the base type's default pre-install and white-list JSON with two embedded arrays of
 * app entries, and gives a fixed tag for this configuration. Both arrays hold the same five
 * entries in the same order, each with the same seven keys.
 */
package net.fennora.sytaren.mirror.vm

class AHJH01VmWhiteListConfig : VmWhiteListConfig() {
    companion object {}

    /**
     * A fixed literal, so renaming the class leaves the tag unchanged.
     */
    override fun getTag(): String = "AHJH01VmWhiteListConfig"

    /**
     * Holds five entries, each with the keys app_name, package_name, category, official_web,
     * icon_path, app_download_path and software_category. category is local in every entry,
     * software_category differs per entry, and one entry has an empty app_download_path.
     */
    override fun getDefaultPreInstallAppJson(): String {
        val json = """
        [
            {
                "app_name": "\u817e\u8baf\u89c6\u9891",
                "package_name": "com.tencent.qqlive",
                "category": "local",
                "official_web": "https:\/\/v.qq.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/\u817e\u8baf\u89c6\u9891_1671092517.jpeg",
                "app_download_path": "https:\/\/v.qq.com\/",
                "software_category": "video"
            },
            {
                "app_name": "\u5fae\u4fe1",
                "package_name": "com.tencent.mm",
                "category": "local",
                "official_web": "https:\/\/weixin.qq.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/\u5fae\u4fe1_1671095910.jpeg",
                "app_download_path": "http:\/\/s.shouji.qihucdn.com\/221125\/c28c192c81338fc1680ddeeb8f57e76f\/com.autonavi.minimap_120110.apk?en=curpage%3D%26exp%3D1670323488%26from%3Dopenbox_CarApp_List%26m2%3D%26ts%3D1669718688%26tok%3D8793737937fbcb9f1aed988cba553329%26v%3D%26f%3Dz.apk",
                "software_category": "tools"
            },
            {
                "app_name": "\u559c\u9a6c\u62c9\u96c5",
                "package_name": "com.ximalaya.ting.android",
                "category": "local",
                "official_web": "https:\/\/www.ximalaya.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/\u559c\u9a6c\u62c9\u96c5_1671095792.jpeg",
                "app_download_path": "https:\/\/www.ximalaya.com\/",
                "software_category": "news"
            },
            {
                "app_name": "QQ\u97f3\u4e50",
                "package_name": "com.tencent.qqmusic",
                "category": "local",
                "official_web": "https:\/\/y.qq.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/qq\u97f3\u4e50_1671091868.jpeg",
                "app_download_path": "",
                "software_category": "music"
            },
            {
                "app_name": "\u9ad8\u5fb7\u5730\u56fe",
                "package_name": "com.autonavi.minimap",
                "category": "local",
                "official_web": "https:\/\/www.amap.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/amap_1671009994.png",
                "app_download_path": "https:\/\/www.amap.com\/",
                "software_category": "map"
            }
        ]
    """
            // Returned exactly as written. Nothing here parses or checks it, so a malformed edit
            // only shows up where the JSON is read.
            return json
    }

    /**
     * Returns the same five entries, character for character, as getDefaultPreInstallAppJson. The
     * two literals are separate, so an edit to one list does not reach the other.
     */
    override fun getDefaultWhiteAppJson(): String {
        // Follows the same raw-string and escaping rules as the pre-install string above.
        val json = """
        [
            {
                "app_name": "\u817e\u8baf\u89c6\u9891",
                "package_name": "com.tencent.qqlive",
                "category": "local",
                "official_web": "https:\/\/v.qq.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/\u817e\u8baf\u89c6\u9891_1671092517.jpeg",
                "app_download_path": "https:\/\/v.qq.com\/",
                "software_category": "video"
            },
            {
                "app_name": "\u5fae\u4fe1",
                "package_name": "com.tencent.mm",
                "category": "local",
                "official_web": "https:\/\/weixin.qq.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/\u5fae\u4fe1_1671095910.jpeg",
                "app_download_path": "http:\/\/s.shouji.qihucdn.com\/221125\/c28c192c81338fc1680ddeeb8f57e76f\/com.autonavi.minimap_120110.apk?en=curpage%3D%26exp%3D1670323488%26from%3Dopenbox_CarApp_List%26m2%3D%26ts%3D1669718688%26tok%3D8793737937fbcb9f1aed988cba553329%26v%3D%26f%3Dz.apk",
                "software_category": "tools"
            },
            {
                "app_name": "\u559c\u9a6c\u62c9\u96c5",
                "package_name": "com.ximalaya.ting.android",
                "category": "local",
                "official_web": "https:\/\/www.ximalaya.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/\u559c\u9a6c\u62c9\u96c5_1671095792.jpeg",
                "app_download_path": "https:\/\/www.ximalaya.com\/",
                "software_category": "news"
            },
            {
                "app_name": "QQ\u97f3\u4e50",
                "package_name": "com.tencent.qqmusic",
                "category": "local",
                "official_web": "https:\/\/y.qq.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/qq\u97f3\u4e50_1671091868.jpeg",
                "app_download_path": "",
                "software_category": "music"
            },
            {
                "app_name": "\u9ad8\u5fb7\u5730\u56fe",
                "package_name": "com.autonavi.minimap",
                "category": "local",
                "official_web": "https:\/\/www.amap.com\/",
                "icon_path": "http:\/\/icons-test.example\/twinspace\/app_icon\/amap_1671009994.png",
                "app_download_path": "https:\/\/www.amap.com\/",
                "software_category": "map"
            }
        ]
    """
        return json
    }
}
