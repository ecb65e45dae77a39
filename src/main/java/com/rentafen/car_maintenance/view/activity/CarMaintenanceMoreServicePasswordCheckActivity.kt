package com.rentafen.car_maintenance.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.vcedittext.VerificationAction
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceServicePasswordCheckBinding
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository
import com.rentafen.car_maintenance.rn.command.CheckSafePwdCommandImpl
import com.rentafen.car_maintenance.utils.RsaUtil
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.VibrateHelp
import com.rentafen.toolkit.extension.toastShortShow

/**
 * Asks for the six-digit security service password. The code is RSA-encrypted and checked with
 * the server; on success the checked code is kept for later car controls and the page closes
 * with RESULT_OK, on failure the field is cleared for another try. Started plainly (after the password is
 * set from the React Native check's prompt) no screen waits for its result, so it answers that check itself:
 * passed, or failed when it closes without the right password.
 */
@Route(path = "/car_maintenance/CarMaintenanceMoreServicePasswordCheckActivity")
class CarMaintenanceMoreServicePasswordCheckActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceServicePasswordCheckBinding, CarMaintenanceMoreServicePasswordCheckViewModel>() {

    companion object {
        private const val ANSWERS_CHECK = "ANSWERS_CHECK"

        fun start(context: Context) {
            context.startActivity(Intent(context, CarMaintenanceMoreServicePasswordCheckActivity::class.java).putExtra(ANSWERS_CHECK, true))
        }

        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, CarMaintenanceMoreServicePasswordCheckActivity::class.java),
                requestCode
            )
        }
    }

    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_service_password_check

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        val editCode = mViewDataBinding.editCode
        editCode.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        KeyboardUtil.showKeyboardForced(editCode)
        editCode.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {
            override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun onInputCompleted(s: CharSequence) {
                if (s.length != 6) return
                checkPassword(RsaUtil.encrypt(s.toString()))
            }
        })
    }

    private fun checkPassword(rsaCode: String) {
        mViewModel.checkPwd(rsaCode).observe(this, object : NetResultObserver<Any>() {
            override fun successful(data: Any?) {
                SmartSecurityServiceRepository.instance.saveAfterCheckingSecurityCode(rsaCode)
                setResult(Activity.RESULT_OK)
                if (intent.getBooleanExtra(ANSWERS_CHECK, false)) CheckSafePwdCommandImpl.checkSuccess()
                finish()
            }

            override fun failure(errorCode: Int, errorMsg: String) {
                VibrateHelp.vSimple(this@CarMaintenanceMoreServicePasswordCheckActivity)
                mViewDataBinding.editCode.setText("")
                toastShortShow(this@CarMaintenanceMoreServicePasswordCheckActivity, errorMsg)
            }
        })
    }

    override fun onDestroy() {
        // Closed without the right password (after it, the check is answered already and this does nothing)
        if (isFinishing && intent.getBooleanExtra(ANSWERS_CHECK, false)) CheckSafePwdCommandImpl.checkCancelOrFail()
        super.onDestroy()
    }
}
