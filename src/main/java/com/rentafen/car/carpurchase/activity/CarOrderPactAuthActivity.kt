/*
 * Collects a signer's name, mobile number, ID card number and SMS code, and submits them for
 * real-name approval before the electronic contract opens. The presenter sends the code and
 * submits the approval. It reports back through verifySuccess, which passes the returned URL to
 * ElectronContractActivity and closes this screen. A 60 s CountDownTimer locks the send-code
 * button after each send, and text watchers enable or disable the send-code and confirm buttons.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarOrderPactAuthView
import com.rentafen.car.carpurchase.presenter.CarOrderPactAuthPresenter
import com.rentafen.car.databinding.ActivityCarOrderPactAuthBinding
import com.rentafen.car.modularity.webview.ElectronContractActivity
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.string.ValidateUtil
import com.rentafen.toolkit.theme.DayNightManager

/**
 * 电子签约验证方法
 */
class CarOrderPactAuthActivity : BaseKtActivity<CarOrderPactAuthPresenter>(), CarOrderPactAuthView {

    /**
     * The binding is inflated lazily on first access, and every view lookup in this class goes
     * through it.
     */
    val binding by lazy { ActivityCarOrderPactAuthBinding.inflate(layoutInflater) }
    override fun setContentViewToRoot(): LinearLayout = binding.root

    // 倒计时器
    private var mCountDownTime: CountDownTimer? = null
    
    override fun initView() {
        super.initView()
        topBarView.setTitleText("")
    }

    override fun initListener() {
        super.initListener()

        // The timer is created here but only started from the send-code click. A total of 60,000
        // ms with 1,000 ms ticks gives about 60 label updates. Each tick shows whole seconds by
        // integer division, so 59,400 ms remaining reads as 59.
        mCountDownTime = object : CountDownTimer(COUNTDOWNTIMERTOTAL, COUNTDOWNIMERINTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvSendCode.text = "${millisUntilFinished / 1000} 秒后重发"
                binding.tvSendCode.isEnabled = false
                binding.tvSendCode.setTextColor(DayNightManager.getModeColor(baseContext, R.color.contentLight))
            }

            // Restores the send-code button's enabled state, label and primary colour once the 60
            // s have run out.
            override fun onFinish() {
                binding.tvSendCode.isEnabled = true
                binding.tvSendCode.text = "发送验证码"
                binding.tvSendCode.setTextColor(DayNightManager.getModeColor(baseContext, R.color.primary))
            }
        }
        // ValidateUtil.mobile returns an error message or null. Only on null does the countdown
        // start, and it starts before the presenter request is issued.
        binding.tvSendCode.setOnRxClick {
            val mobile = binding.etPhone.text.toString()
            val mobileError = ValidateUtil.mobile(mobile)
            if (mobileError != null) {
                toastShortShow(mobileError)
            } else {
                mCountDownTime?.start()
                presenter.sendVerifyCode(mobile)
            }

        }
        // The name, ID card and code watchers each call checkSendStatus, so the confirm button
        // tracks whether those fields are filled.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                checkSendStatus()
            }
        })
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // This watcher only toggles the send-code button by number validity and does not call
            // checkSendStatus.
            override fun afterTextChanged(s: Editable?) {
                val mobileError = ValidateUtil.mobile(binding.etPhone.text.toString())
                if (mobileError != null) {
                    binding.tvSendCode.isEnabled = false
                    binding.tvSendCode.setTextColor(DayNightManager.getModeColor(baseContext, R.color.contentLight))
                } else {
                    binding.tvSendCode.isEnabled = true
                    binding.tvSendCode.setTextColor(DayNightManager.getModeColor(baseContext, R.color.primary))
                }
            }
        })
        binding.etCardNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                checkSendStatus()
            }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                checkSendStatus()
            }
        })

        // The order id is read once during listener setup. A missing extra becomes an empty
        // string, which is still passed to the approval request.
        val orderId = intent.getStringExtra(ORDER_ID) ?: ""
        binding.tvContact.setOnRxClick {
            DialogUtil.showAlertDialog(
                this@CarOrderPactAuthActivity,
                R.string.confirm_sign_contact,
                R.string.cancel, R.string.has_confirm
            ) { _, which ->
                // 0 为取消按钮
                if (which == 0) {
                    DialogUtil.dismissAlertDialog(this@CarOrderPactAuthActivity)
                } else {
                    // The fields are read at confirmation time. The presenter's argument order is
                    // phone, ID card number, name, order id, then code.
                    val phone = binding.etPhone.text.toString()
                    val username = binding.etName.text.toString()
                    val idCardNo = binding.etCardNo.text.toString()
                    val checkCode = binding.etCode.text.toString()
                    presenter.subApproveRealName(phone, idCardNo, username, orderId, checkCode)
                }
            }
        }
    }


    override fun sendSuccess() {

    }

    /**
     * A null URL is ignored and the screen stays open. Otherwise the contract page opens under the
     * R.string.bug_car_pact title and this activity finishes.
     */
    override fun verifySuccess(url: String?) {
        url?.let {
            ElectronContractActivity.start(this@CarOrderPactAuthActivity,
                it, getString(R.string.bug_car_pact))
            finish()
        }
    }

    /**
     * 校验确认电子协议按钮的可用状态
     */
    fun checkSendStatus() {
        // Content is not validated here, only emptiness, so a malformed ID number still enables
        // the confirm button.
        if (!TextUtils.isEmpty(binding.etName.text) &&
            !TextUtils.isEmpty(binding.etPhone.text) &&
            !TextUtils.isEmpty(binding.etCardNo.text) &&
            !TextUtils.isEmpty(binding.etCode.text)
        ) {
            binding.tvContact.isEnabled = true
        } else {
            binding.tvContact.isEnabled = false
        }
    }

    companion object {

        const val ORDER_ID = "ORDER_ID"

        const val SMS_VERIFICATION_TIME = 60

        const val FINISHED_TIMER = 5 * 1000L

        const val COUNTDOWNTIMERTOTAL = SMS_VERIFICATION_TIME * 1000L

        const val COUNTDOWNIMERINTERVAL = 1000L

        /**
         * Launches this screen carrying the order id that initListener reads back.
         */
        @JvmStatic
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, CarOrderPactAuthActivity::class.java).apply {
                putExtra(ORDER_ID, orderId)
            }
            context.startActivity(intent)
        }
    }

}
