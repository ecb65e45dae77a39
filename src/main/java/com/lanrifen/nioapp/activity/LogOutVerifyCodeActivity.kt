/*
 * Verifies an SMS code before opening the userReasonForCancellation React Native screen. It shows
 * a masked phone number, asks the presenter to send a code on tap, and submits the code once four
 * characters are typed. Results return through the LogOutVerifyCodeView callbacks, which dismiss
 * the loading dialog, reset input state and either retry or move on. The isRequest flag and
 * disabling the field keep one check in flight at a time.
 */
package com.lanrifen.nioapp.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseVBDataActivity
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.textview.CountDownView
import com.lanrifen.commonui.vcedittext.VerificationCodeEditText
import com.lanrifen.nioapp.databinding.ActivityLogOutVerifyCodeBinding
import com.lanrifen.nioapp.presenter.LogOutVerifyCodePresenter
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.extension.toastShortShow
import com.dalviren.community.iview.LogOutVerifyCodeView

@Route(path = "/main/LogOutVerifyCodeActivity")
class LogOutVerifyCodeActivity : BaseVBDataActivity<LogOutVerifyCodePresenter>() ,LogOutVerifyCodeView{

    val binding: ActivityLogOutVerifyCodeBinding by lazy {
        ActivityLogOutVerifyCodeBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): FrameLayout {
        return binding.root
    }

    private val editCode: VerificationCodeEditText by lazy {
        binding.editCode
    }

    private val tvPhoneMsg: TextView by lazy {
        binding.tvPhoneMsg
    }

    private val tvBottom: CountDownView by lazy {
        binding.tvBottom
    }

    /**
     * True while a code check is pending; goVerify sets it and both verify callbacks clear it.
     */
    var isRequest: Boolean = false

    private var phone: String? = null;
    override fun initView() {
        // Extras may arrive wrapped in a nested Intent stored under the route path key; without
        // one, the activity's own Intent supplies them.
        val parcelable = intent.getParcelableExtra<Intent?>("/main/LogOutVerifyCodeActivity")?:intent
        // A missing phone extra becomes an empty string, which phoneHide also returns as empty, so
        // phone holds only the masked form.
        phone = phoneHide(parcelable?.getStringExtra("phone") ?:"")
        editCode.requestFocus()
    }

    /**
     * Clears the field so old digits are not resubmitted; the loading dialog stays until a send
     * callback or onHttpCompleted dismisses it.
     */
    private fun sendCode(){
        if(phone == null){
            return
        }
        presenter.getLogOutSmsCode()
        DialogUtil.showLoadingDialog(this)
        editCode.setText("")
        editCode.requestFocus()
    }

    override fun initData() {

        phone?.also {
            tvPhoneMsg.text = it
        }
        // LinkMovementMethod lets any clickable spans in this text react to taps.
        tvPhoneMsg.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initListener() {
        tvBottom.setOnClickListener {
            sendCode()
        }

        binding.topBar.backView.setOnClickListener {
            finish()
        }

        editCode.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                // Exactly four characters starts a check. Disabling the field stops further edits
                // from firing another one until a result callback re-enables it.
                if (s.length == 4) {
                    //校验验证码
                    goVerify(s.toString())
                    editCode.isEnabled = false
                }
            }

        })
    }


    private fun goVerify(verify: String) {
        if (isRequest) return
        isRequest = true
        presenter.getCheckVerifyCode(verify)
        DialogUtil.showLoadingDialog(this)
    }

    override fun sendVerifyCodeSuccess() {
        DialogUtil.dismissLoadingDialog(this)
        // The resend countdown starts only after the send is confirmed, not on tap.
        tvBottom.onCountDownTimerStart()
        editCode.isEnabled = true
        editCode.requestFocus()
        KeyboardUtil.showKeyboardForced(editCode)
        toastShortShow(this,"验证码已发送")

    }

    override fun sendVerifyCodeFail(msg: String) {
        DialogUtil.dismissLoadingDialog(this)
        toastShortShow(this, msg)
        editCode.setText("")
        // Re-enables the resend control so the user can retry after a failed send.
        tvBottom.isEnabled = true
    }

    override fun verifyCodeSuccess() {
        DialogUtil.dismissLoadingDialog(this)
        editCode.isEnabled = true
        isRequest = false
        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userReasonForCancellation.screenType,true,null,false)
        finish()
    }

    /**
     * Replaces indices 3 to 6 with asterisks and returns an empty string for six characters or
     * fewer; for example 12345678901 becomes 123****8901 and 1234567 becomes 123****.
     */
    private fun phoneHide(phone : String):String{
        val sb = StringBuilder()
        if (TextUtils.isEmpty(phone) || phone.length <= 6) return sb.toString()
        val len: Int = phone.length
        for (index in 0 until len) {
            val c: Char = phone[index]
            if (index >= 3 && index < 7) {
                sb.append("*")
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    override fun verifyCodeFail(msg: String) {
        DialogUtil.dismissLoadingDialog(this)
        editCode.isEnabled = true
        isRequest = false
        // Clearing fires afterTextChanged with length zero, so it does not start another check.
        editCode.setText("")
        editCode.requestFocus()
        KeyboardUtil.showKeyboardForced(editCode)
        toastShortShow(this, msg)
    }


    /**
     * Loading is shown and hidden through DialogUtil directly, so these generic view hooks are
     * left empty.
     */
    override fun dismissLoading() {
    }

    override fun showLoading(msg: String?){

    }

    override fun showContent(){

    }

    override fun onRefreshing(refreshing: Boolean) {
    }

    override fun onStatusLoading() {

    }
    override fun onHttpError(code: Int, msg: String?) {
    }



    override fun onHttpDataGet(data: Any?) {
    }

    override fun onHttpEmptySuccess(msg: String?) {
    }

    override fun onHttpNetworkError(msg: String?){
    }

    /**
     * Dismisses the loading dialog when a request completes, which also covers outcomes routed
     * only to the empty onHttp hooks above.
     */
    override fun onHttpCompleted(){
        DialogUtil.dismissLoadingDialog(this)
    }
}
