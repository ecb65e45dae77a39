/*
 * Configures the partner SDK once, registers the sharing and user-info services it calls back
 * into, and opens partner web pages after an authorization check. `init` copies
 * environment-dependent keys and the service URL into `PartnerSdk.Config`. It then registers an
 * `IShareService` that routes share requests to `ShareSDKManager`, and, if `libPartnerInterface`
 * is already set, an `IUserInfoService` backed by it. The page openers call `init` first and then
 * `openPageCheckAuth`, which shows a loading dialog while the partner info request runs.
 * Authorized users get the requested page and everyone else gets the join page; `login` and
 * `logout` do nothing until `init` has run.
 */
package com.ds.dalviren

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity

import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ds.partner.PartnerSdk
import com.ds.partner.WebViewComponent
import com.ds.partner.api.AuthListener
import com.ds.partner.api.PartnerApiServiceImp
import com.ds.partner.bean.OpenMiniProgramEntity
import com.ds.partner.bean.UserInfo
import com.ds.partner.manager.LoginManager
import com.ds.partner.manager.ServiceManager
import com.ds.partner.plugin.ShareWebInfo
import com.ds.partner.service.IShareService
import com.ds.partner.service.IUserInfoService
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.lanrifen.sharesdk.manager.ShareSDKManager

import android.util.Log

object PartnerSDKHelper {

    /**
     * 主app传递的需要实现的接口
     */
    var libPartnerInterface: LibPartnerInterface? = null
    /**
     * Selects the dev or release constants in the getters below. `init` copies those values into
     * `PartnerSdk.Config` only once, so set this before the first `init`. Page URLs read
     * `serviceUrl()` live and would follow a later change.
     */
    var isDev = false

    var hasInit = false

    const val SERVICE_URL_PROPERTY = "partner.service.url"

    fun init(context: Context) {
        // A second call returns here, so a `libPartnerInterface` assigned after the first `init`
        // is never registered as the user-info service.
        if (hasInit) return
        hasInit = true
        PartnerSdk.init(context.applicationContext)

        PartnerSdk.Config.COMPANY_CODE = ConstantConfig.COMPANY_CODE
        PartnerSdk.Config.PARTNER_APP_KEY = appKey()
        PartnerSdk.Config.PARTNER_SERVICE_URL = serviceUrl()
        PartnerSdk.Config.B_CLIENT_ID = bClientId()
        PartnerSdk.Config.WB_APP_KY = wbAppId()
        PartnerSdk.Config.WB_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"


        //注册微信 微博等的分享功能实现
        ServiceManager.registerService(IShareService::class.java.name, object : IShareService {
            override fun onShareText(
                media: String,
                text: String,
                listener: IShareService.ShareCallbackListener
            ) {
                Log.i("cy", "onShareText:" + media)

            }

            override fun onShareImage(
                media: String,
                imgUrl: String,
                listener: IShareService.ShareCallbackListener
            ) {
                Log.i("cy", "onShareImage:" + media)


                // 分享图片到微信朋友圈
                if (media == "WEIXIN_CIRCLE") {
                    // The Moments share waits for the image to download as a bitmap, while the
                    // friends share below hands over the URL unchanged.
                    getBitmap(imgUrl) {
                        ShareSDKManager.getInstance().wxAPI.sharePYQ(it)
                    }

                } else if (media == "WEIXIN") {
                    // 分享图片到微信好友
                    ShareSDKManager.getInstance().wxAPI.shareWeChat(ShareDataBean().apply {
                        this.setImgUrl(imgUrl)
                    })
                }
            }

            override fun onShareWebInfo(
                media: String,
                shareWebInfo: ShareWebInfo,
                listener: IShareService.ShareCallbackListener
            ) {
                Log.i("cy", "onShareWebInfo:" + media)
                ShareDataBean().also {
                    it.title = shareWebInfo.title
                    it.content = shareWebInfo.description
                    it.webpageUrl = shareWebInfo.url
                    // Every web share is deferred until the thumbnail has loaded. `getBitmap` only
                    // overrides `onResourceReady`, so a failed thumbnail load shares nothing.
                    getBitmap(shareWebInfo.thumb) { b ->
                        it.bitmap = b
                        // A media value other than these three does nothing.
                        when (media) {
                            "WEIXIN_CIRCLE" -> {
                                ShareSDKManager.getInstance().wxAPI.sharePYQWithWebUrl(it)
                            }
                            "WEIXIN" -> {
                                ShareSDKManager.getInstance().wxAPI.shareWxWithWebUrl(it)
                            }
                            "SINA" -> {
                                ShareSDKManager.getInstance().wxAPI.shareWeibo(
                                    AppManager.getAppManager().currentActivity(),
                                    it
                                )
                            }
                        }
                    }
                }
            }

            override fun onShareMiniProgram(
                shareWebInfo: ShareWebInfo,
                miniProgram: OpenMiniProgramEntity
            ) {
                Log.i("cy", "onShareMiniProgram")
                // A mini program goes out through the same `shareWeChat` call as images, carrying
                // the type, user name and path from the entity.
                ShareSDKManager.getInstance().wxAPI.shareWeChat(ShareDataBean().apply {
                    this.setMiniprogramType(miniProgram.miniProgramType)
                    this.setUserName(miniProgram.userName)
                    this.setPath(miniProgram.path)
                })
            }
        })

        //获取主工程的用户信息
        libPartnerInterface?.let {
            ServiceManager.registerService(IUserInfoService::class.java.name,
                object : IUserInfoService {
                    override fun getUserInfo(): UserInfo {
                        return it.getUserInfo()
                    }
                }
            )
        }
    }

    /**
     * Loads through the activity that `AppManager` reports as current. `action` runs only when a
     * bitmap arrives, with no callback on failure.
     */
    fun getBitmap(url: String, action: (Bitmap) -> Unit) {
        ImageLoaderDelegate.getInstance().getBitmap(
            AppManager.getAppManager().currentActivity(),
            url, object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    action(resource)
                }
            })
    }

     fun appKey(): String {
        return if (isDev) ConstantConfig.APP_KEY_DEV
        else ConstantConfig.APP_KEY_RELEASE
    }

    fun wbAppId(): String {
        return if (isDev) ConstantConfig.WB_APP_ID_DEV
        else ConstantConfig.WB_APP_ID_RELEASE
    }

    fun bClientId(): String {
        return if (isDev) ConstantConfig.B_CLIENT_ID_DEV
        else ConstantConfig.B_CLIENT_ID_RELEASE
    }

    fun serviceUrl(): String {
        // the setting partner.service.url (a system property) points the partner SDK at a server of this machine
        System.getProperty(SERVICE_URL_PROPERTY)?.takeIf { it.isNotEmpty() }?.let { return it.trimEnd('/') }
        // Without a non-empty system property, the host comes from `isDev`.
        return if (isDev) ConstantConfig.HOST_DEV
        else ConstantConfig.HOST_RELEASE
    }

    fun joinPageUrl(): String {
        return serviceUrl() + ConstantConfig.PAGE_URL_JOIN
    }

    fun taskPageUrl(): String {
        return serviceUrl() + ConstantConfig.PAGE_URL_TASK
    }

    fun openPageCheckAuth(context: Activity, action: () -> Unit) {
        // The cast throws `ClassCastException` for an `Activity` that is not a `FragmentActivity`.
        LoadingDialogUtil.showLoadingDialog(context as FragmentActivity)
        PartnerApiServiceImp().getPartnerInfo(object : AuthListener {
            // On error the dialog closes and nothing opens; neither `action` nor the join page
            // runs.
            override fun onError(e: Exception?) {
                LoadingDialogUtil.dismissLoadingDialog(context)
                e?.printStackTrace()
            }

            override fun onAuthResult(isAuth: Boolean) {
                LoadingDialogUtil.dismissLoadingDialog(context)
                if (isAuth) {
                    action()
                } else {
                    // Users who are not authorized are sent to the join page instead of the
                    // requested one.
                    WebViewComponent.getInstance().open(context, joinPageUrl())
                }
            }
        })
    }

    /**
     * 可通过该方法进行合作方的各页面调用操作
     */
    fun openPageCommon(context: Activity, url: String) {
        // Calling `init` here lets pages open even if the app never initialized the SDK; it is a
        // no-op after the first time.
        init(context)
        openPageCheckAuth(context) {
            // A URL that already contains the service URL is used as is; any other is treated as a
            // path. For example, `/x` becomes `serviceUrl()` plus `/x`, so paths need their own
            // leading slash.
            val url2 = if (url.contains(serviceUrl())) {
                url
            } else {
                serviceUrl() + url
            }
            WebViewComponent.getInstance().open(context, url2)
        }
    }

    /**
     * 打开合作方的任务中心页面
     */
    fun openTaskPage(context: Activity) {
        init(context)
        openPageCheckAuth(context) {
            WebViewComponent.getInstance().open(context, taskPageUrl())
        }
    }

    fun login() {
        // Logging in before `init` is skipped, because the SDK is not configured yet.
        if (!hasInit) return//未初始化无需进行登录
        LoginManager.getInstance().login()
    }

    fun logout() {
        if (!hasInit) return//未初始化无需进行退出登录
        LoginManager.getInstance().logout()
    }
}
