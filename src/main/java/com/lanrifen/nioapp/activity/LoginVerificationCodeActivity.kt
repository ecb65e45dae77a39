/*
 * Runs the second step of SMS login: the mobile number and third code arrive as intent extras, and
 * typing a 4-character code sends the login through the presenter. The resend button asks for a
 * new SMS code; when the server returns picCode 1, a slider captcha must be checked before the
 * countdown restarts. Presenter results come back through the BaseDetailView callbacks.
 * onHttpError sends most error codes to the handler created in initData, and code 668 opens phone
 * binding. On success the screen stores the user, starts the IM login, posts events and finishes.
 * initData must run before the listeners fire, because it sets mobile and weakHandler.
 */
package com.lanrifen.nioapp.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseVBDetailActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bigkoo.kataframework.mvpview.BaseDetailView
import com.lanrifen.common.bean.UserInfoBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonui.JsonUtil
import com.lanrifen.commonui.dialog.CaptchaDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.dialog.ImageVerificationCodeDialog
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.lanrifen.commonui.textview.CountDownView
import com.lanrifen.commonui.vcedittext.VerificationCodeEditText
import com.lanrifen.nioapp.AppBuglyUtil
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.databinding.ActivityLoginVerificationCodeBinding
import com.lanrifen.nioapp.presenter.LoginPresenter
import com.rentafen.toolkit.HapticsUtil
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.string.ValidateUtil
import com.dalviren.chat.ImLoginUtils
import com.dalviren.community.bean.SmsBean
import com.dalviren.community.service.HttpAuthService
import com.tencent.qcloud.tim.uikit.base.IMLoginCallBack
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * 验证码登录页面
 */

@Route(path = "/main/LoginVerificationCodeActivity")
class LoginVerificationCodeActivity : BaseVBDetailActivity<LoginPresenter>(),
    BaseDialogFragment.OnDialogHandleListener, BaseDetailView {

    companion object {
        val MOBILE = "MOBILE"
        val THIRDCODE = "THIRDCODE"

        /**
         * Builds an explicit intent that carries mobile and thirdCode under the MOBILE and
         * THIRDCODE keys; initData reads them back.
         */
        @JvmStatic
        fun start(content: Activity, mobile: String, thirdCode: String) {
            val intent = Intent()
            intent.putExtra(MOBILE, mobile)
            intent.putExtra(THIRDCODE, thirdCode)
            intent.setClass(content, LoginVerificationCodeActivity::class.java)
            content.startActivity(intent)
        }
    }
    /**
     * 手机号
     */
    private lateinit var mobile: String
    /**
     * This is read from the intent and handed to the presenter in initData; the 668 path forwards
     * the presenter's copy, not this field.
     */
    private lateinit var thirdCode: String
    /**
     * 图片验证码弹框
     */
    private var imageVerificationCodeDialog: ImageVerificationCodeDialog? = null
    //弱引用handler
    private var weakHandler: LoginVerificationCodeActivity.WeakHandler? = null

    /**
     * Inflated once, on first access; setContentViewToRoot hands its root to the base activity,
     * and the lazy views below all come from this same instance.
     */
    private val binding: ActivityLoginVerificationCodeBinding by lazy {
        ActivityLoginVerificationCodeBinding.inflate(layoutInflater)
    }

    private val editCode: VerificationCodeEditText by lazy {
        binding.editCode
    }

    private val tvCountDown: CountDownView by lazy {
        binding.tvCountDown
    }
    private val verificationPhone: TextView by lazy {
        binding.verificationPhone
    }
    /**
     * A new instance is created for each send-code response with picCode 1; verifyFromServer uses
     * it with !!, so it must have been set before the slider reports back.
     */
    private var captchaDialog:CaptchaDialog? = null
    /**
     * Set from the send-code response that asked for the captcha, and sent back with the slider
     * offset in verifyFromServer.
     */
    private var uuid:String?=null
    override fun setContentViewToRoot(): ConstraintLayout {
        return binding.root
    }

    override fun initView() {
        editCode.showKeyBoard(this)
    }

    override fun initListener() {
        super.initListener()
        tvCountDown.setOnClickListener {
            onSendCode(it)
        }
        editCode.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Login fires only when the length is exactly 4, so typing the fourth digit of "1234"
            // calls goLogin("1234"), while clearing the field (length 0) does not; s!! throws if
            // the editor ever passes null.
            override fun afterTextChanged(s: Editable?) {
               Log.e(TAG,"afterTextChanged: "+s!!.length)
                if(s.length == 4){
                    goLogin(s.toString())
                }
            }
        })
    }

    /*
        * 登录
        */
    private fun goLogin(code: String) {
        DialogUtil.showLoadingDialog(this)
        // A non-empty tip means the code failed validation; validateToast shows it, and login
        // stops before the keyboard is hidden.
        val validateTips = ValidateUtil.smsCode(code)
        if (validateToast(validateTips)) return
        hideKeyboard()
        presenter.onLogin(mobile, code)
    }

    /**
     * Returns true, meaning the caller must stop, only when the tip is non-empty, after showing it
     * as a toast; a null or empty tip counts as valid.
     */
    private fun validateToast(validateTips: String?): Boolean {
        if (!TextUtils.isEmpty(validateTips)) {
            showToast(validateTips)
            return true
        }
        return false
    }

    override fun initData() {
        // Missing extras become empty strings, so the lateinit fields are always set; with an
        // empty mobile the setup block below is skipped, and onSendCode later rejects the number
        // through ValidateUtil.mobile.
        mobile= intent.getStringExtra(MOBILE)?:""
        thirdCode = intent.getStringExtra(THIRDCODE) ?: ""
        presenter.setThirdCode(thirdCode)
        if(!TextUtils.isEmpty(mobile)){
            val typeface = Typeface.createFromAsset(resources.assets, "Saira-Regular.ttf")
            verificationPhone.typeface = typeface
            verificationPhone.setText(mobile)
            // The countdown starts and the resend button is disabled as soon as the screen opens
            // with a number, so no second code can be requested right away.
            tvCountDown.onCountDownTimerStart()
            tvCountDown.setEnabled(false)
            editCode.requestFocus()
            //拉起输入框
            KeyboardUtil.showKeyboardForced(editCode)
        }
        // Receives the messages built in onHttpError: msg.what holds the error code and msg.obj
        // holds the server text.
        weakHandler = object : LoginVerificationCodeActivity.WeakHandler(this) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // For 478 the toast is shown, any image-code dialog is closed, and the typed
                    // code is cleared so the user re-enters it; clearing gives length 0 and does
                    // not trigger login.
                    478 -> {
                        showToastLong(msg.obj.toString())
                        if (imageVerificationCodeDialog != null) {
                            DialogUtil.dismissDialog(
                                this@LoginVerificationCodeActivity,
                                "ImageVerificationCodeDialog"
                            )
                        }
                        editCode.setText("")
                        editCode.requestFocus()
                        KeyboardUtil.showKeyboard(editCode)
                    }
                    488 -> {
                        // The image-code dialog is created on the first 488 only, then shown and
                        // reset on every 488.
                        if(imageVerificationCodeDialog == null){
                            imageVerificationCodeDialog =
                                ImageVerificationCodeDialog.newInstance(this@LoginVerificationCodeActivity)
                        }
                        showToast(msg.obj.toString())
                        DialogUtil.showDialog(
                            this@LoginVerificationCodeActivity,
                            imageVerificationCodeDialog,
                            "ImageVerificationCodeDialog"
                        )
                        imageVerificationCodeDialog?.reSet()
                    }
                    else -> {
                        // For any other code the text is shown, and an image-code dialog that is
                        // still open is reset for a fresh attempt.
                        showToast(msg.obj.toString())
                        if (imageVerificationCodeDialog != null && imageVerificationCodeDialog!!.isShowing)
                            imageVerificationCodeDialog!!.reSet()
                    }
                }
            }
        }
    }


    /**
     * Checks the mobile number and the network first, then requests a new code; the loading dialog
     * shown here is dismissed in onComplete, whatever the outcome.
     */
    fun onSendCode(v: View?) {
        //先验证手机号码
        val validateTips = ValidateUtil.mobile(mobile)
        if (!TextUtils.isEmpty(validateTips)) {
            showToastLong(validateTips)
            return
        }
        //验证网络
        if (!NetWorkUtil.isConnected(AppInfoManager.getInstance().context)) {
            showToast(R.string.networkError)
            return
        }
        // Clears the old digits before the request; the empty text has length 0, so it cannot
        // trigger login.
        editCode.setText("")
        DialogUtil.showLoadingDialog(currActivity)
        var presenter = presenter as LoginPresenter
        var httpService = HttpServiceGenerator.create(HttpAuthService::class.java)
        presenter.onCallHttpRequest(
            httpService.getNewSmsCode(
                mobile
            ), object : HttpResultObserver<SmsBean>() {
                override fun onHttpSuccess(data: SmsBean, msg: String) {
                    // picCode 1 shows the slider captcha with the returned images and stores uuid
                    // for verifyFromServer; on this path the countdown starts only after the
                    // captcha check succeeds.
                    if (data.picCode == 1){
                        captchaDialog = CaptchaDialog.newInstance(this@LoginVerificationCodeActivity)
                        captchaDialog?.setData(data.bgImgUrl,data.slideImgUrl)
                        uuid = data.uuid
                        captchaDialog?.showDialog(this@LoginVerificationCodeActivity)
                        HapticsUtil.setHaptics()
                        hideKeyboard()
                    }else {
                        tvCountDown.onCountDownTimerStart()
                        tvCountDown.setEnabled(false)
                        editCode.requestFocus()
                        //拉起输入框
                        KeyboardUtil.showKeyboardForced(editCode)
                    }
                }

                // Re-enables the resend button so the user can retry after a failed request.
                override fun onHttpFail(code: Int, msg: String) {
                    tvCountDown.setEnabled(true)
                    showToast(msg)
                }

                override fun onNetWorkError(msg: String) {
                    showToast(msg)
                    tvCountDown.setEnabled(true)
                }

                override fun onComplete() {
                    DialogUtil.dismissLoadingDialog(currActivity)
                }
            })
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        // peekDecorView returns null while the window has no decor yet; in that case nothing is
        // hidden.
        val v = window.peekDecorView()
        if (null != v) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * 显示键盘
     */
    private fun showKeyBoard() {
        val view = window.peekDecorView()
        view?.let {
            KeyboardUtil.showKeyboardForced(it)
        }

    }

    /**
     * Dialogs report back through the id in from: the slider sends its offset under "data", and id
     * 1 carries the image-code answer for presenter.onLoginValidate; data!! assumes every callback
     * includes a bundle.
     */
    override fun onDialogHandle(data: Bundle?, from: Int) {
        when(from){
            R.id.captChaThumb ->{
                val x = data!!.getInt("data")
                verifyFromServer(x)
            }
            1 -> { //验证码是否正确回调
                val validateCode = data!!.getString("validateCode") //验证码
                val randomStr = data.getString("randomStr") //随机串
                DialogUtil.showLoadingDialog(this)
                presenter.onLoginValidate(randomStr, validateCode)
            }
        }
    }

    //需要调用的验证接口
    private fun verifyFromServer(progress: Int) {
        // The body pairs the uuid from the last captcha response with the slider offset; uuid!!
        // throws if no such response has been received.
        val extra = HashMap<String, Any>()
        extra["uuid"] = uuid!!
        extra["code"] = progress
        presenter.onCallHttpRequest(
            HttpServiceGenerator.create(HttpAuthService::class.java)
                .smsCodeCheck(JsonUtil.generateBody(extra)),
            object : HttpResultObserver<Any?>() {
                // On success the captcha closes and the countdown starts, which matches the path
                // where no captcha was needed.
                override fun onHttpSuccess(data: Any?, msg: String) {
                    HapticsUtil.setHaptics()
                    showToast(msg)
                    captchaDialog!!.dismissDialog()
                    editCode.requestFocus()
                    tvCountDown.onCountDownTimerStart()
                    tvCountDown.setEnabled(false)
                }

                override fun onHttpFail(code: Int, msg: String) {
                   showToast(msg)
                    // Resets the slider so the user can try again in the same dialog.
                    captchaDialog!!.reset()
                }

                override fun onNetWorkError(msg: String) {
                    showToast(msg)
                    captchaDialog!!.reset()
                }
            })
    }


    /**
     * The loading, empty, network-error and refresh callbacks are left empty; loading is shown
     * through DialogUtil instead and dismissed in onHttpCompleted.
     */
    override fun onStatusLoading() {

    }

    override fun onHttpEmptySuccess(msg: String?) {

    }

    override fun onHttpNetworkError(msg: String?) {

    }


    override fun onRefreshing(refreshing: Boolean) {

    }

    override fun onHttpError(code: Int, msg: String?) {
        // Only 668 with no image-code dialog ever created opens binding. For example, 668 after a
        // 488 goes to the handler's else branch and shows a toast. Every other code also goes to
        // the handler.
        if (code == 488 || imageVerificationCodeDialog != null) {
            var message = weakHandler!!.obtainMessage()
            message.what = code
            message.obj = msg
            weakHandler!!.sendMessage(message)
        } else if(code != 668){
            var message = weakHandler!!.obtainMessage()
            message.what = code
            message.obj = msg
            weakHandler!!.sendMessage(message)
        }
        else {
            // Passes the presenter's third code under "code", then clears it so a later 668 does
            // not reuse it.
            val intent = Intent(this, BindingPhoneActivity::class.java)
            intent.putExtra("code", presenter.getThirdCode())
            startActivity(intent)
            //清空thirdcode
            presenter.setThirdCode("")
        }
    }

    override fun onHttpDataGet(data: Any?) {
        // Casts the result to UserInfoBean and stores it; the analytics user id and the
        // crash-report user info are refreshed after the store, so they see the new user.
        UserInfoManager.getInstance().setUserInfo(data as UserInfoBean?)
        //设置用户id上传GrowingIO及重设buglyUI信息
        GrowingIOHelper.setUserId()
        AppBuglyUtil.updateBuglyUserInfo()
        //IM登录
        ImLoginUtils.imLogin(this!!,object : IMLoginCallBack{
            override fun onLoginError() {

            }

            override fun onLogining() {
            }

            override fun onLoginSuccess() {
                (presenter as LoginPresenter).post("im_login_success")
            }

        })
        presenter.post("updateUserInfoEvent")
        finish()
    }

    /**
     * Dismisses the loading dialog shown by goLogin or by the image-code callback.
     */
    override fun onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this)
    }

    /**
     * Base for the anonymous handler in initData. The no-argument Handler() binds to the looper of
     * the constructing thread, here the main thread, and keeps the given activity in a
     * WeakReference.
     */
    private open class WeakHandler(activity: Activity) : Handler() {
        private val activity: WeakReference<Activity>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }

        init {
            this.activity = WeakReference(activity)
        }
    }
}
