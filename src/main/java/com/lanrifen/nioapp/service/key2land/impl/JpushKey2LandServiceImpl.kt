/*
 * Drives phone-number one-tap login through the JVerificationInterface SDK and falls back to
 * LoginActivity when that path is unavailable or fails. The shared singleton first runs init to
 * start the SDK and pre-fetch the number. goLand then picks a dialog or full-screen auth page
 * built by one of the two config builders and starts loginAuth. A success token goes to goMyLogin,
 * which exchanges it for a session and user info. The outcome is reported through the callback
 * stored in LoginListenerHelper, which is cleared after each final result. The flags hasLand,
 * hasLandNum and needFixKey2Land carry state between calls and are updated by the auth-page event
 * listener.
 */
package com.lanrifen.nioapp.service.key2land.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean

import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.bigkoo.kataframework.bean.HttpResult
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.bean.UserInfoBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.login.ILoginService
import com.lanrifen.commonservice.login.helper.LoginListenerHelper
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.lanrifen.commonui.widget.CustomToast
import com.lanrifen.nioapp.AppBuglyUtil
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.activity.LoginActivity
import com.lanrifen.nioapp.service.key2land.IKey2LandService
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.rx.RxBus
import com.dalviren.chat.ImLoginUtils
import com.dalviren.community.service.HttpAuthService
import com.m7.imkfsdk.utils.ToastUtils
import com.tencent.qcloud.tim.uikit.base.IMLoginCallBack

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The constructor is private, so the only instance is the lazy companion singleton, and every flag
 * below is shared process-wide across all callers.
 */
class JpushKey2LandServiceImpl private constructor() : IKey2LandService {
    /**
     * Set on every init call; goMyLogin reads it for toasts and the IM login, so init must have
     * run before a login token arrives or the lateinit read throws.
     */
    lateinit var mContext: Context
    val TAG: String = "JpushKey2LandServiceImpl_LoginAuth"
    /**
     * True while an auth page is on screen, so a second non-dialog goLand does nothing instead of
     * stacking another page.
     */
    private var hasLand: Boolean = false
    /**
     * Guards the SDK init and pre-fetch so they run once per process even if init is called again.
     */
    private var hasInit: Boolean = false
    /**
     * Becomes true after an attempt fails before any auth page was ever shown; from then on
     * non-dialog goLand goes straight to LoginActivity.
     */
    private var needFixKey2Land: Boolean = false
    /**
     * Counts how many times an auth page has appeared. The dialog flow only runs while it is zero,
     * and failure handling in goLand uses it to tell a failure after a shown page from a failure
     * before any page appeared.
     */
    private var hasLandNum: Int = 0

    companion object {
        val instance: JpushKey2LandServiceImpl by lazy { JpushKey2LandServiceImpl() }
    }
    /**
     * mContext is replaced even on repeat calls, so it always holds the latest context passed in.
     * The SDK work below runs only on the first call.
     */
    override fun init(context: Context) {
        mContext = context
        if (hasInit) {
            return
        }
        hasInit = true
        // The init result arrives in a callback and is only logged; 8000 is the code this branch
        // logs as success.
        JVerificationInterface.init(context) { code, message ->
            if (code == 8000) {
                CommonSimpleLog.i(TAG, "一键登陆初始化成功." , "flyme", CommonSimpleLog.LABEL_PUSH)
            } else {
                CommonSimpleLog.e(TAG, "一键登陆初始化失败:code:$code,msg:$message", "flyme", CommonSimpleLog.LABEL_PUSH)
            }
        }
        // 仅在环境支持时预取号
        if (checkKey2LandVersion(context))
        // The unbraced if above governs only this call. The pre-fetch starts right after init is
        // requested, without waiting for the init callback, and passes a timeout argument of 5000;
        // code 7000 is logged as success.
        JVerificationInterface.preLogin(context, 5000
        ) { code, message ->
            if (code == 7000) {
                CommonSimpleLog.i(TAG, "一键登陆预取号成功", "flyme", CommonSimpleLog.LABEL_PUSH)
            } else {
                CommonSimpleLog.e(
                    TAG,
                    "一键登陆预取号失败:$code,$message",
                    "flyme",
                    CommonSimpleLog.LABEL_PUSH
                )
            }
        }
    }

    /**
     * Returns the SDK's environment check unchanged and logs it. init uses it to decide whether to
     * pre-fetch, and goLand uses it to choose between the one-tap page and LoginActivity.
     */
    override fun checkKey2LandVersion(context: Context): Boolean {
        //当checkVerifyEnable返回true,则表示当前终端支持该功能，
        //如果返回false，则终端不支持该功能
        val checkVerifyEnable = JVerificationInterface.checkVerifyEnable(context)
        CommonSimpleLog.i(TAG, "checkKey2LandVersion: 环境是否满足：" + checkVerifyEnable, "flyme")
        return checkVerifyEnable
    }

    /**
     * The callback is stored first so every later path, including LoginActivity and the SDK
     * callbacks, reads it from LoginListenerHelper. Example: with isDialog false, no page open,
     * the environment supported and no earlier failure, the full-screen config is set and
     * loginAuth runs. With isDialog true after a page has already appeared once, nothing is
     * started and the method returns.
     */
    override fun goLand(context: Context, cb: ILoginService.LandCallBack?, isDialog: Boolean) {
        LoginListenerHelper.updateCallBack(cb)
        var needNext = false
        if (isDialog) {
            // The dialog is offered only to a logged-out user and only if no auth page has ever
            // been shown in this process. The dialog path does not check the environment and has
            // no LoginActivity fallback.
            if (hasLandNum == 0 && (!UserInfoManager.getInstance().isLogin)) {
                JVerificationInterface.setCustomUIWithConfig(
                    getDialogLandscapeConfig(
                        context
                    )
                )
                needNext = true
            }
        } else if (!hasLand) {
            // An unsupported environment, or an earlier failure recorded in needFixKey2Land, sends
            // the user to the classic login screen instead.
            if (checkKey2LandVersion(context) && !needFixKey2Land) {
                JVerificationInterface.setCustomUIWithConfig(
                    getLandscapeConfig(
                        context
                    )
                )
                needNext = true
            } else {
                LoginActivity.startActivityForCallBack(context, LoginListenerHelper.getCallBack())
            }
        }
        // Reached without needNext when the dialog conditions fail, when a page is already open,
        // or after the LoginActivity fallback; in each case no SDK auth is started.
        if (!needNext) {
            return
        }
        JVerificationInterface.loginAuth(context, false, { code, result, operator ->
            CommonSimpleLog.d(TAG, "一键登陆结果: $code,$result,$operator", "flyme")
            // Only code 6000 with a non-empty token continues to the server exchange. Every other
            // outcome falls through to the failure handling below.
            if (code == 6000 && (!TextUtils.isEmpty(result))) {
                goMyLogin(result)
            } else {
                // hasLandNum is raised by the page-shown event, so a positive value means an auth
                // page appeared and the user saw a real failure. The caller is told and the
                // callback is dropped.
                if (hasLandNum > 0) {
                    LoginListenerHelper.getCallBack()?.landFail(result, code)
                    LoginListenerHelper.updateCallBack(null)
                } else {
                    // 当没有成功的时候,再去打开原有方式登录
                    needFixKey2Land = true
                    if (!isDialog) {
                        LoginActivity.startActivityForCallBack(
                                context,
                                LoginListenerHelper.getCallBack()
                        )
                    }
                }
            }
        }, object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String) {
                CommonSimpleLog.d(TAG, "onEvent: $cmd,$msg", "flyme")
                // Other event codes are only logged. The two handled ones keep hasLand and
                // hasLandNum in step with the page's visibility.
                when (cmd) {
                    // 授权页消失
                    1 ->  hasLand = false

                    // 授权页弹出
                    2 -> {
                        hasLand = true
                        hasLandNum++
                    }
                }
            }
        })
    }

    /**
     * Exchanges the one-tap token for a session and then loads the profile, with the network work
     * on the io scheduler and results delivered on the main thread.
     */
    private fun goMyLogin(token : String) {
        val map = HashMap<String, Any>()
        Log.d(TAG, "goMyLogin: -------->")
        map["grant_type"] = "mobile"
        map["scope"] = "server"
        // The SDK token is sent in the wxCode field together with the fixed mobile grant and
        // userSource values.
        map["wxCode"] = token
        map["userSource"] = 10
        HttpServiceGenerator.create(HttpAuthService::class.java)
            .loginByPhoneCode(map)
            .flatMap {
                // A nonzero code from the token call is rewrapped as a HttpResult<UserInfoBean>
                // with the same code and message. The chain then carries the user-info type and
                // skips the profile request, so the failure reaches the same observer.
                if (it.code != 0) {
                    Observable.create<HttpResult<UserInfoBean>> { emitter ->
                        val httpResult = HttpResult<UserInfoBean>()
                        httpResult.code = it.code
                        httpResult.msg = it.msg
                        emitter.onNext(httpResult)
                        emitter.onComplete()
                    }
                } else {
                    // The token is stored and login marked before the profile request, so that
                    // request and any listener of loginTokenEvent run with the new session.
                    UserInfoManager.getInstance().setToken(it)
                    UserInfoManager.getInstance().login()
                    RxBus.getInstance().post("loginTokenEvent")
                    HttpServiceGenerator.create(HttpAuthService::class.java)
                        .userInfo
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultObserver<UserInfoBean>() {
                // A non-null profile is saved and then fanned out to analytics, the crash
                // reporter, RxBus subscribers, React Native and the IM login, before the caller is
                // told of success.
                override fun onHttpSuccess(result: UserInfoBean?, msg: String?) {
                    CommonSimpleLog.e(TAG, "onHttpSuccess: " + result, "flyme", CommonSimpleLog.LABEL_PUSH)
                    if (result != null) {
                        UserInfoManager.getInstance().setUserInfo(result)
                        GrowingIOHelper.setUserId()
                        AppBuglyUtil.updateBuglyUserInfo()
                        RxBus.getInstance().post("updateUserInfoEvent")
                        ReactNativeWrapService.getInstance()
                            .sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_LOGIN_SUCCESSFUL, null)
                        // The IM login result does not affect the outcome reported to the caller;
                        // only its success is broadcast.
                        ImLoginUtils.imLogin(mContext!!, object : IMLoginCallBack {
                            override fun onLoginSuccess() {
                                RxBus.getInstance().post("im_login_success")
                            }

                            override fun onLogining() {}
                            override fun onLoginError() {}
                        })
                        // The success toast needs a current activity and is skipped when there is
                        // none.
                        if (AppManager.getAppManager().currentActivity() != null) {
                            CustomToast.showToast(
                                AppManager.getAppManager().currentActivity(),
                                "登录成功"
                            )
                        }
                        LoginListenerHelper.getCallBack()?.landSuccess()
                    } else {
                        // A success response without a body counts as a failure. The server
                        // message is shown if present, and the caller gets a fixed message with
                        // code -1.
                        ToastUtils.showShort(mContext!!, msg ?: "请稍后再试")
                        LoginListenerHelper.getCallBack()?.landFail("请求失败",-1)
                    }
                    // Whether the profile arrived or not, the callback is cleared and the auth
                    // page is closed, so a later result cannot reach an old caller.
                    LoginListenerHelper.updateCallBack(null)
                    JVerificationInterface.dismissLoginAuthActivity()
                }

                // Network errors report -1 as the code, while HTTP failures below pass the server
                // code through. Both clear the callback and close the auth page.
                override fun onNetWorkError(msg: String) {
                    Log.d(TAG, "onNetWorkError: ------>>> $msg")
                    LoginListenerHelper.getCallBack()?.landFail(msg,-1)
                    LoginListenerHelper.updateCallBack(null)
                    ToastUtils.showShort(mContext, msg)
                    JVerificationInterface.dismissLoginAuthActivity()
                }

                override fun onHttpFail(code: Int, msg: String) {
                    Log.d(TAG, "onNetWorkError: ------>>> $msg,$code")
                    ToastUtils.showShort(mContext, msg)
                    LoginListenerHelper.getCallBack()?.landFail(msg,code)
                    LoginListenerHelper.updateCallBack(null)
                    JVerificationInterface.dismissLoginAuthActivity()
                }
            })
    }
    /**
     * Builds the bottom-dialog auth page. The SDK renders the number field, login button and
     * privacy row, and extra views are added on top: a header line, a close icon at top right, a
     * divider at 54dp and an "other login" link at 502dp.
     */
    private fun getDialogLandscapeConfig(context: Context): JVerifyUIConfig {
        val builder = JVerifyUIConfig.Builder().setDialogTheme(
            FrameLayout.LayoutParams.MATCH_PARENT,
            370, 0, 0, true
        )
            .setLogoHidden(true)
            .setNumFieldOffsetY(90)
            .setNumberColor(Color.BLACK)
            .setLogBtnOffsetY(232)
            .setSloganHidden(true)
            .setAuthBGImgPath("default_color_bg")
            .setStatusBarColorWithNav(true)
            .setPrivacyOffsetY(170)
            .setCheckedImgPath("ic_radio_check")
            .setUncheckedImgPath("ic_radio_uncheck")
            .setPrivacyCheckboxSize(18)
            .setNumberColor(context.getColor(R.color.contentTitle))
            .setNumberSize(22)
            .setLogBtnImgPath("bg_button_status_radius_2")
            .setPrivacyState(false)
            .setLogBtnText("本机号码一键登录/注册")
            .setLogBtnHeight(50)
            .setLogBtnWidth(315)
            .setAppPrivacyColor(
                context.getColor(R.color.contentSub),
                context.getColor(R.color.primary)
            )
            .setPrivacyStatusBarTransparent(true)
            .setPrivacyStatusBarColorWithNav(true)
            .setPrivacyNavColor(context.getColor(R.color.backgroundMain))
            .setPrivacyNavTitleTextColor(context.getColor(R.color.contentTitle))
        val privacyNavReturnBtn = ImageView(context);
        privacyNavReturnBtn.setImageResource(R.drawable.ic_topbar_back_black)
        val viewParams = ViewGroup.LayoutParams(
            dp2Pix(context,44f),
            dp2Pix(context,44f)
        )
        privacyNavReturnBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        privacyNavReturnBtn.layoutParams = viewParams
        builder.setPrivacyNavReturnBtn(privacyNavReturnBtn)
        // Two agreement links are shown after the privacy prefix text, with the separators given
        // as the third argument. The checkbox starts unchecked because of setPrivacyState(false).
        val listPrivacy = arrayListOf<PrivacyBean>()
        listPrivacy += PrivacyBean("《Acme 用户协议》", H5PathConstant.getPrivacyPolicy(), "、")
        listPrivacy += PrivacyBean("《隐私政策》", H5PathConstant.getH5Policy(), "及")
        builder
            .setPrivacyNameAndUrlBeanList(listPrivacy)
            .setPrivacyText("点击代表你同意", "")
            .setPrivacyCheckboxHidden(false)
            .setPrivacyTextCenterGravity(false)
            .setPrivacyOffsetX(dp2Pix(context, 12f))
            .setPrivacyTextSize(12)
        var mLlPrivacy = LinearLayout(context)
        var privacyLP = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        privacyLP.setMargins(0, 0, 0, 0)
        privacyLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        privacyLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        privacyLP.layoutDirection = View.LAYOUT_DIRECTION_LTR
        mLlPrivacy.layoutParams = privacyLP
        var textView = TextView(context)
        textView.text = "登录享受更多精彩"
        textView.textSize = 16f
        textView.setTextColor(context.getColor(R.color.contentTitle))
        textView.gravity = Gravity.CENTER
        mLlPrivacy.addView(
            textView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                dp2Pix(context, 50f)
            )
        )
        builder.addCustomView(mLlPrivacy, false, null)
        // 关闭按钮
        val closeBtn = ImageView(context)
        var closeLP = RelativeLayout.LayoutParams(dp2Pix(context, 44f), dp2Pix(context, 44f))
        closeLP.setMargins(0, dp2Pix(context, 3f), 0, dp2Pix(context, 3f))
        closeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        closeLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        closeBtn.layoutParams = closeLP
        closeBtn.setImageResource(R.drawable.icon_common_colse_36)
        closeBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The close icon is the only custom view here added with true as the second argument; the
        // others pass false.
        builder.addCustomView(closeBtn, true, null)
        val borderView = View(context)
        val lineParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp2Pix(context, 0.5f)
        )
        borderView.layoutParams = lineParams
        borderView.setBackgroundColor(context.getColor(R.color.line))
        // The margin is set after the params were attached, which still takes effect because the
        // view holds the same LayoutParams object.
        lineParams.setMargins(0, dp2Pix(context, 54f), 0, 0)
        builder.addCustomView(borderView, false, null)
        val otherLoginView = TextView(context)
        otherLoginView.text = "其他登录方式"
        otherLoginView.textSize = 16f
        otherLoginView.setTextColor(context.getColor(R.color.primary))
        val otherLoginParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        otherLoginView.layoutParams = otherLoginParams
        otherLoginParams.setMargins(0, dp2Pix(context, 502f), 0, 0)
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        // Tapping this link opens LoginActivity with whichever callback is currently stored, not
        // one captured when the config was built.
        builder.addCustomView(otherLoginView, false
        ) { _, _ ->
            LoginActivity.startActivityForCallBack(context, LoginListenerHelper.getCallBack())
        }
        return builder.build()
    }

    /**
     * Builds the full-screen auth page with a transparent nav bar, a raw-resource video background
     * and white styling. Unlike the dialog, its login button is placed from the bottom and a toast
     * is configured for the case where the agreement box is unchecked.
     */
    private  fun getLandscapeConfig(context: Context): JVerifyUIConfig {
        val builder = JVerifyUIConfig.Builder()
            .setLogoHidden(true)
            .setNavReturnBtnWidth(25)
            .setNavReturnBtnHeight(25)
            .setNavText("")
            .setSloganHidden(true)
            .setNavTransparent(true)
            .setNavReturnImgPath("icon_common_navigationbar_white_colse")
            .setLogBtnBottomOffsetY(122)
            .setAuthBGVideoPath("android.resource://" + context.packageName + "/" + R.raw.gac_login_bg, "first_frame")
            .setStatusBarDarkMode(true)
            .setCheckedImgPath("ic_radio_check_new")
            .setUncheckedImgPath("btn_common_choose_white_nor")
            .setNumberColor(context.getColor(R.color.white))
            .setNumberFieldOffsetBottomY(276)
            .setNumberSize(24)
            .setLogBtnImgPath("bg_button_status_radius_white_2")
            .enableHintToast(true,  Toast.makeText(context, "请勾选协议", Toast.LENGTH_LONG))
            .setLogBtnText("本机号码一键登录/注册")
            .setLogBtnHeight(50)
            .setLogBtnWidth(330)
            .setLogBtnTextColor(context.getColor(R.color.contentTitle))
            .setAppPrivacyColor(
                context.getColor(R.color.white),
                context.getColor(R.color.primary)
            )
            .setPrivacyCheckboxSize(18)
            .setPrivacyOffsetY(192)
            .setPrivacyStatusBarTransparent(true)
            .setPrivacyStatusBarColorWithNav(true)
            .setPrivacyNavColor(context.getColor(R.color.backgroundMain))
            .setPrivacyNavTitleTextColor(context.getColor(R.color.contentTitle))
        val privacyNavReturnBtn = ImageView(context);
        privacyNavReturnBtn.setImageResource(R.drawable.ic_topbar_back_black)
        val viewParams = ViewGroup.LayoutParams(
            dp2Pix(context,44f),
            dp2Pix(context,44f)
        )
        privacyNavReturnBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        privacyNavReturnBtn.layoutParams = viewParams
        builder.setPrivacyNavReturnBtn(privacyNavReturnBtn)
        val listPrivacy = arrayListOf<PrivacyBean>()
        listPrivacy += PrivacyBean("《Acme 用户协议》", H5PathConstant.getPrivacyPolicy(), "、")
        listPrivacy += PrivacyBean("《隐私政策》", H5PathConstant.getH5Policy(), "及")
        builder
            .setPrivacyNameAndUrlBeanList(listPrivacy)
            .setPrivacyState(false)
            .setPrivacyText("点击代表你同意", "")
            .setPrivacyCheckboxHidden(false)
            .setPrivacyTextCenterGravity(false)
            .setPrivacyOffsetX(dp2Pix(context, 12f))
            .setPrivacyTextSize(12)

        // Only the empty LinearLayout is registered below, so the header text configured into
        // textView is not part of the built page.
        var mLlPrivacy = LinearLayout(context)
        var privacyLP = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        privacyLP.setMargins(0, dp2Pix(context, 11f), 0, 0)
        privacyLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        privacyLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        privacyLP.layoutDirection = View.LAYOUT_DIRECTION_LTR
        mLlPrivacy.layoutParams = privacyLP
        var textView = MediumBoldTextView(context, null)
        textView.typeface = Typeface.createFromAsset(context.assets,"Saira-Regular.ttf");
        textView.text = "Hello，\n欢迎来到Acme汽车"
        textView.textSize = 24f
        textView.setTextColor(context.getColor(R.color.contentTitle))
        textView.gravity = Gravity.CENTER
        var textLinearParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        builder.addCustomView(mLlPrivacy, false, null)
        val otherLoginView = TextView(context)
        otherLoginView.text = "其他登录方式"
        otherLoginView.textSize = 16f
        otherLoginView.setTextColor(context.getColor(R.color.primary))
        val otherLoginParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        otherLoginView.gravity = Gravity.CENTER_HORIZONTAL
        otherLoginView.layoutParams = otherLoginParams
        // The link is anchored 74dp above the bottom edge and centered; the margin is applied
        // through the same params object already set on the view.
        otherLoginParams.setMargins(0, 0, 0, dp2Pix(context, 74f))
        otherLoginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        builder.addCustomView(otherLoginView, false
        ) { _, _ -> LoginActivity.startActivityForCallBack(context,
                LoginListenerHelper.getCallBack()
        ) }
        return builder.build()
    }

    /**
     * Converts pixels to dp with half-up rounding. Example: 132 px at density 3.0 gives 44 + 0.5 =
     * 44.5, which truncates to 44.
     */
    private fun px2dip(context: Context, pxValue: Int): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * Converts dp to pixels with half-up rounding. Example: 44dp at density 3.0 gives 132.5, which
     * truncates to 132. If reading the density throws, the dp value itself is truncated and
     * returned.
     */
    private fun dp2Pix(context: Context, dp: Float): Int {
        var pix = dp
        try {
            pix = context.resources.displayMetrics.density * dp + 0.5f
        } catch (e: Exception) {
        }
        return pix.toInt()
    }

    /**
     * Closes whatever SDK auth page is open; it does not clear the stored callback or the hasLand
     * flag.
     */
    override fun dismiss() {
        JVerificationInterface.dismissLoginAuthActivity()
    }

}
