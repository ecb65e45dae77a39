package com.ds.dalviren

/**
 * The DEV and RELEASE pairs are selected by PartnerSDKHelper.isDev. The page paths are appended to
 * whichever host is selected.
 */
object ConstantConfig {
    /**合作伙伴标识*/
    const val COMPANY_CODE = "YOUR_COMPANY_CODE"
    /**线上平台参数  start**/
    /**线上请求域名*/
    const val HOST_RELEASE = "https://service.example"
    /**分享时使用正式环境的*/
    const val WB_APP_ID_RELEASE = "YOUR_WB_APP_ID_RELEASE"
    /**分享时使用正式环境的*/
    const val B_CLIENT_ID_RELEASE = "YOUR_B_CLIENT_ID_RELEASE"
    /**线上平台参数  end**/

    /**开发环境的参数 start**/
    const val HOST_DEV = "https://uat-service.example"
    /**分享时使用开发环境的WB_APP_KEY*/
    const val WB_APP_ID_DEV = "YOUR_WB_APP_ID_DEV"
    /**分享时使用开发环境的B_CLIENT_ID*/
    const val B_CLIENT_ID_DEV = "YOUR_B_CLIENT_ID_DEV"
    /**开发环境的参数 end**/

    /**appkey 线上环境*/
    const val APP_KEY_RELEASE = "YOUR_APP_KEY_RELEASE"
    /**appkey 开发环境*/
    const val APP_KEY_DEV = "YOUR_APP_KEY_DEV"

    /**接入页面*/
    const val PAGE_URL_JOIN = "/sp/pages/quickJoin"

    /**任务中心*/
    const val PAGE_URL_TASK = "/sp/pages/task"

}
