/*
 * Parses a navigation URI string and routes it to a page. A link marked isEffective=0 goes to an
 * error web page. Hosts other than the two local-page hosts open in the web view when the string
 * starts with http; otherwise a toast is shown. For local-page URIs the integer type query
 * parameter picks a branch. Most branches rename or assemble query parameters into a JsonObject
 * and pass a LocalNavigationMessage to LocalPageNavigationHandler. Type 75 starts a React Native
 * screen, 9003 opens partner SDK pages after a login check, and 9006 opens a rescue detail
 * activity through ARouter.
 */
package com.lanrifen.common.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bigkoo.katafoundation.manager.AppManager
import com.blankj.utilcode.util.ToastUtils
import com.ds.dalviren.PartnerSDKHelper
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.bean.PageTrackEnum
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.router.ARouterManager
import com.google.gson.JsonObject
import java.util.HashMap

/**
 * 本地页面跳转处理器V2
 * 用于处理Uri格式的客户端内部跳转行为
 */
object LocalPageNavigationHandlerV2 {
    /**
     * The first host must match exactly, while the second only needs to appear somewhere within
     * the host.
     */
    val HOST_LOCAL_PAGE = "localpage.navigation.example"
    val OTHER_LOCAL_PAGE = "com.lanrifen.nioapp"

    val MSG_ANALYZE_ERROR = "解析出错！" // 解析出错的回调语句
    val MSG_UNKNOWN_ERROR = "未知页面！" // 未知页面的回调语句

    val ISEFFECTIVE = "isEffective" // 功能有效无效状态字段
    val TYPE = "type" // 功能类型字段
    val RN_TYPE = "rn" // rn功能跳转类型字段
    /**
     * Evaluates to "tp". The fallback branch re-emits its value under the type key, and the
     * live-room branch appends it to the URL as type.
     */
    val TYPE_PARAM = "t" + "p" // 类型参数键值，同样也是一个功能的参数
    val DSC = "dsc" // 信息描述字段

    /**
     * context is only forwarded to LocalPageNavigationHandler; the web view, RN, partner and
     * rescue branches do not use it.
     */
    @JvmStatic
    fun analyzePageUrl(url: String, context: Context? = null, isNotificationOpen: Boolean? = null) {
        val uri = Uri.parse(url)
        CommonSimpleLog.i("LocalPageNavigationHandlerV2", "analyzePageUrl: $url", "dev")
        // 检查功能状态，无效则跳转到错误页面
        if (uri.getQueryParameter(ISEFFECTIVE) == "0") {
            // Only the exact value "0" disables the link; a missing value or any other value
            // carries on.
            val errorUrl = H5PathConstant.getErrorUrl()
            val intent = Intent().apply {
                putExtra("webview_url", errorUrl)
                putExtra("webview_title", "")
            }
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
            return
        }
        // 判断host是否是本地页面应用
        val isLocalPage = uri.host == HOST_LOCAL_PAGE || uri.host?.contains(OTHER_LOCAL_PAGE) == true
        // For example, host localpage.navigation.example or a host such as a.com.lanrifen.nioapp.b
        // counts as local. A null host is never local.
        val type = if (isLocalPage) {
            // 尝试解析type
            val typeParam = try {
                // A non-numeric or out-of-range type, such as type=abc or type=2147483648, throws
                // NumberFormatException. This shows the parse-error toast and abandons the whole
                // navigation.
                uri.getQueryParameter(TYPE)?.toInt()
            } catch (e: NumberFormatException) {
                ToastUtils.showShort(MSG_ANALYZE_ERROR)
                e.printStackTrace()
                return
            }
            // A missing type parameter yields null here and ends navigation with the unknown-page
            // toast.
            typeParam ?: run {
                // type值不存在，回调未知页面语句
                ToastUtils.showShort(MSG_UNKNOWN_ERROR)
                return
            }
        } else {
            // 不是本地页面应用，判断是否为http或https页面
            if (url.startsWith("http") || url.startsWith("https")) {
                // navBar=0 hides the web view's title bar; any other value, or none, keeps it.
                val hideNabBar = uri.getQueryParameter("navBar") == "0"
                val intent = Intent().apply {
                    putExtra("webview_url", url)
                    putExtra("webview_title", "")
                    putExtra("hideTitleBar", hideNabBar)
                }

                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
            } else {
                ToastUtils.showShort(MSG_UNKNOWN_ERROR)
            }
            // Non-local URIs always end here, whether they were opened or rejected.
            return
        }
        // Only the 9006 branch launches this intent, and it carries the pageName extra set here.
        val intent = Intent().apply {
            // 尝试获取并设置描述字段，为空时取最后一个匹配页面类型的埋点名
            val dsc = uri.getQueryParameter(DSC)
            val trackName = if (dsc.isNullOrEmpty()) {
                // When dsc is empty or absent, the last PageTrackEnum entry whose pageType equals
                // type supplies the track name. With no match, dsc itself is kept, whether null or
                // empty.
                val match = PageTrackEnum.values().lastOrNull { it.pageType == type }
                if (match != null) match.trackName else dsc
            } else {
                dsc
            }
            // An empty dsc with no matching enum entry still adds pageName as an empty string;
            // only null skips the extra.
            trackName?.let { putExtra("pageName", it) }
        }
        // Each branch reshapes the query parameters for its own destination, and types not listed
        // fall through to the generic copy in else.
        when (type) {
            // 活动识别
            4 -> {
                // 1.活动类型 2.活动商品id 3.分享组id
                val convertObjectMap = HashMap<String, String>()
                // Short keys are renamed. For example, ?type=4&at=2&apid=88&x=1 becomes
                // {activityType:"2", activityProductId:"88", x:"1"}, and convertObject drops type
                // itself.
                convertObjectMap["at"] = "activityType"
                convertObjectMap["apid"] = "activityProductId"
                convertObjectMap["gid"] = "groupId"
                val localMsg = LocalNavigationMessage().apply {
                    content = convertObject(uri, convertObjectMap)
                    this.type = type
                    // A null isNotificationOpen is treated as false, as in every branch that
                    // builds a message.
                    this.notificationOpen = isNotificationOpen ?: false
                }
                LocalPageNavigationHandler.handleMessage(context, localMsg)
            }

            // 福利页面
            5 -> {
                // Example: source=home&dsc=banner yields
                // /pages/page/welfare/welfare-index?source=home&dsc=banner. Without source the URL
                // ends in "source=" with nothing after it. The decoded values are joined without
                // re-encoding.
                val welfare0 = "/pages/page/welfare/welfare-index?source="
                var welfare1 = welfare0
                val source = uri.getQueryParameter("source")
                if (source != null) {
                    welfare1 = welfare0 + source
                }
                uri.getQueryParameter(DSC)?.let { dsc: String -> welfare1 = "$welfare1&$DSC=$dsc" }
                val url = welfare1
                val data = JsonObject()
                // Only the url property is sent, so the incoming URI's other query parameters are
                // not forwarded.
                data.addProperty("url", url)
                val localMsg = LocalNavigationMessage().apply {
                    this.type = type
                    content = data
                    this.notificationOpen = isNotificationOpen ?: false
                }
                LocalPageNavigationHandler.handleMessage(context, localMsg)
            }

            // tab参数转为param
            11 -> {
                val localMsg = LocalNavigationMessage().apply {
                    // tab is renamed to param, type is removed, and every other parameter is
                    // copied unchanged.
                    content = convertObject(uri, "tab", "param")
                    this.type = type
                    this.notificationOpen = isNotificationOpen ?: false
                }
                LocalPageNavigationHandler.handleMessage(context, localMsg)
            }

            // id参数转为m
            12 -> {
                val localMsg = LocalNavigationMessage().apply {
                    // id is renamed to m, with the same copying rules as type 11.
                    content = convertObject(uri, "id", "m")
                    this.type = type
                    this.notificationOpen = isNotificationOpen ?: false
                }
                LocalPageNavigationHandler.handleMessage(context, localMsg)
            }

            // 直播间
            39 -> {
                // Example: roomId=7&tp=3&dsc=x yields
                // /pages/live-package/home/home?roomId=7&type=3&dsc=x, so tp reappears under the
                // type key.
                val liveUrl0 = "/pages/live-package/home/home?roomId="
                var liveUrl1 = liveUrl0
                val roomId = uri.getQueryParameter("roomId")
                if (roomId != null) {
                    liveUrl1 = liveUrl0 + roomId
                }
                uri.getQueryParameter(TYPE_PARAM)?.let { legacyType: String -> liveUrl1 = "$liveUrl1&$TYPE=$legacyType" }
                uri.getQueryParameter(DSC)?.let { dsc: String -> liveUrl1 = "$liveUrl1&$DSC=$dsc" }
                val liveUrl = liveUrl1
                val data = JsonObject()
                data.addProperty("url", liveUrl)
                val localMsg = LocalNavigationMessage().apply {
                    content = data
                    this.type = type
                    this.notificationOpen = isNotificationOpen ?: false
                }
                LocalPageNavigationHandler.handleMessage(context, localMsg)
            }

            // path参数转为url
            59 -> {
                val localMsg = LocalNavigationMessage().apply {
                    // path becomes url, so the destination sits under url as in the other
                    // URL-based branches.
                    content = convertObject(uri, "path", "url")
                    this.type = type
                    this.notificationOpen = isNotificationOpen ?: false
                }
                LocalPageNavigationHandler.handleMessage(context, localMsg)
            }

            // 切换至RN页面
            75 -> {
                // 获取并解析RN跳转类型
                val rnType = try {
                    // rn follows the same rules as type. A non-numeric rn aborts with the
                    // parse-error toast, and a missing one aborts with the unknown-page toast.
                    uri.getQueryParameter(RN_TYPE)?.toInt()
                } catch (e: NumberFormatException) {
                    ToastUtils.showShort(MSG_ANALYZE_ERROR)
                    e.printStackTrace()
                    return
                }
                rnType ?: run {
                    // RN类型不存在
                    ToastUtils.showShort(MSG_UNKNOWN_ERROR)
                    return
                }
                // 汇集所有的参数
                val params = HashMap<String, String>()
                // Every other parameter, including dsc and tp, is forwarded as a string map. type
                // and rn are left out because they have already been consumed.
                for (param in uri.queryParameterNames) {
                    // Names whose value reads back as null are skipped.
                    val value = uri.getQueryParameter(param) ?: continue
                    when (param) {
                        TYPE -> {} // 跳过已经处理的type
                        RN_TYPE -> {}
                        else -> {
                            params[param] = value
                        }
                    }
                }
                ReactNativeWrapService.getInstance().startRnActivity(rnType, true, params, false)
            }

            // 合作方SDK页面
            9003 -> {
                // 首先检查登录状态
                if (!UserInfoManager.getInstance().isLogin) {
                    // 检测到未登录状态，直接跳转登录页面
                    LoginWrapService.getInstance().goLand4Activity(null)
                    // When the user is logged out, this call only opens the login page and does
                    // not open the partner page.
                    return
                }
                // 尝试获取跳转的目标页面Url
                val targetPageUrl = uri.getQueryParameter("url")
                // url不为空，进入H5网页
                if (!targetPageUrl.isNullOrEmpty()) {
                    // A non-empty url takes priority over webType and is opened in the current
                    // activity held by AppManager.
                    PartnerSDKHelper.openPageCommon(AppManager.getAppManager().currentActivity(), targetPageUrl)
                    return
                }
                // 查看是否有webType
                when (uri.getQueryParameter("webType")) {
                    // 未指定webType时进入任务页面
                    null, "" -> {
                        // An absent or empty webType, or "1", opens the task page; any other value
                        // does nothing.
                        PartnerSDKHelper.openTaskPage(AppManager.getAppManager().currentActivity())
                    }
                    // webType为1进入任务页面
                    "1" -> {
                        // 跳转到任务页面
                        PartnerSDKHelper.openTaskPage(AppManager.getAppManager().currentActivity())
                    }
                    // 其他暂未支持
                    else -> {

                    }
                }
            }
            // 道路救援详情页
            9006 -> {
                // A missing id puts a null String extra, so the detail page receives null under
                // id.
                val id = uri.getQueryParameter("id")
                intent.putExtra("id", id)
                ARouterManager.getInstance().startARActivityPble("/car/RescueDetailActivity", intent)
            }

            else -> {
                // 构建响应对象
                val response = JsonObject()
                // 获取所有参数键值并添加进响应内
                for (param in uri.queryParameterNames) {
                    // Example: ?type=20&tp=8&a=1 yields content {type:"8", a:"1"} with message
                    // type 20. So tp supplies the type property inside content, while the parsed
                    // type stays on the message.
                    when (param) {
                        // 跳转类型需要从tp替换为type
                        TYPE_PARAM -> {
                            response.addProperty(TYPE, uri.getQueryParameter(param))
                        }
                        // 类型已经在外面保存，跳过
                        TYPE -> {}
                        else -> {
                            response.addProperty(param, uri.getQueryParameter(param))
                        }
                    }
                }
                // 处理完成，传送至本地页面跳转处理器
                val localMsg = LocalNavigationMessage().apply {
                    content = response
                    this.type = type
                    this.notificationOpen = isNotificationOpen ?: false
                }
                LocalPageNavigationHandler.handleMessage(context, localMsg)
            }
        }
    }

    /**
     * Copies every query parameter except type into a JsonObject, storing the keyFrom value under
     * keyTo. If keyTo is also its own parameter, the one later in queryParameterNames order wins.
     * For a repeated name only its first value is used.
     */
    fun convertObject(uri: Uri, keyFrom: String, keyTo: String): JsonObject {
        val ret = JsonObject()
        for (key in uri.queryParameterNames) {
            when (key) {
                keyFrom -> {
                    ret.addProperty(keyTo, uri.getQueryParameter(key))
                }
                TYPE -> {}
                else -> {
                    ret.addProperty(key, uri.getQueryParameter(key))
                }
            }
        }
        return ret
    }

    /**
     * Any key found in keyCovertMap is renamed to its mapped value, and all other keys except type
     * are copied. Because the map is checked first, a map entry for type would rename type rather
     * than drop it.
     */
    fun convertObject(uri: Uri, keyCovertMap: HashMap<String, String>): JsonObject {
        val ret = JsonObject()
        for (key in uri.queryParameterNames) {
            when (keyCovertMap.contains(key)) {
                true -> {
                    ret.addProperty(keyCovertMap[key], uri.getQueryParameter(key))
                }
                else -> {
                    if (key != TYPE) {
                        ret.addProperty(key, uri.getQueryParameter(key))
                    }
                }
            }
        }
        return ret
    }
}
