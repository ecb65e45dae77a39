/*
 * Collects a six-digit numeric password twice, entered and then confirmed, and submits it through
 * the activity-scoped view model. The anonymous listener object holds all the flow state: the last
 * handled input, the first entry, whether that entry was accepted, and the mismatch count. The
 * first completed entry goes to beforeSecondCheckPassword, and only a null result moves the flow
 * to the confirm step. A matching confirmation is passed through RsaUtil.encrypt and sent with
 * submitSubPassword. The observed result either opens the check activity or returns RESULT_OK and
 * finishes.
 */
package com.rentafen.car_maintenance.view.fragment.security_service

import android.app.Activity
import android.text.InputType

import androidx.lifecycle.ViewModelProvider

import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.lanrifen.commonui.vcedittext.VerificationAction
import com.lanrifen.commonui.widget.CustomUiHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.FragmentPhoneCodeBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.helper.toastShortShow
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository
import com.rentafen.car_maintenance.utils.RsaUtil
import com.rentafen.car_maintenance.view.activity.CarMaintenanceMoreServicePasswordCheckActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServicePasswordViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.VibrateHelp

class CarMaintenancePasswordFragment : BaseMvvmFragment<FragmentPhoneCodeBinding, CarMaintenanceSecurityServicePasswordViewModel>() {

    /**
     * Scoping to the activity yields the same view model instance that other fragments of this
     * activity get the same way, so values they store on it are visible here.
     */
    override fun createViewModel(): CarMaintenanceSecurityServicePasswordViewModel {
        return ViewModelProvider(
            requireActivity(),
            DefaultFactory.instance
        ).get(CarMaintenanceSecurityServicePasswordViewModel::class.java)
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_phone_code

    override fun initView() {
        mViewDataBinding.uiData = mViewModel.view_data_pwd
        mViewDataBinding.editCode.isFocusable = true
        mViewDataBinding.editCode.isEnabled = true
        val editCode = mViewDataBinding.editCode
        KeyboardUtil.showKeyboardForced(mViewDataBinding.editCode)
        // Numeric keypad with the digits masked as they are typed.
        editCode.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        editCode.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {

            // The last code handled. A completion with the same digits is skipped, and it is reset
            // to empty whenever the box is cleared so the next entry is processed.
            var oldCode = ""

            // The accepted first entry, which every confirmation is compared against.
            var firstPwd = ""

            // False while the first entry is being set. It becomes true once
            // beforeSecondCheckPassword accepts that entry, and goes back to false after three
            // mismatches or a failed submit.
            var checkPwdLegal = false

            // Counts consecutive confirmation mismatches. It returns to 0 on the third one, when
            // setup starts over.
            var failCode = 0

            override fun onVerCodeChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun onInputCompleted(charSequence: CharSequence) {
                // Any completion that is not exactly six characters is ignored.
                if (charSequence.length == 6) {
                    if (oldCode != charSequence.toString()) {
                        oldCode = charSequence.toString()
                        // First entry sets the password, the second one has to confirm it
                        val rsaCode = if (!checkPwdLegal) {
                            firstPwd = oldCode
                            mViewDataBinding.editCode.setText("")
                            oldCode = ""
                            // A non-null return is an error message, so the code vibrates, hides
                            // the keyboard, shows it as a toast and stays in first-entry mode,
                            // while null accepts the entry. In both cases the box is already
                            // cleared and the return below exits before anything is submitted.
                            mViewModel.beforeSecondCheckPassword(firstPwd)?.let {
                                VibrateHelp.vSimple(requireContext());
                                KeyboardUtil.hideKeyboardForced(mViewDataBinding.editCode);
                                toastShortShow(this@CarMaintenancePasswordFragment, it)
                            }?: run {
                                checkPwdLegal = true
                            }
                            return
                        } else {
                            if (firstPwd != oldCode) {
                                // For example, with a first entry of 123456 followed by 123455,
                                // 123450 and 111111, counts 1 and 2 show the mismatch toast. The
                                // third resets the count and checkPwdLegal and calls
                                // beforeCheckPassword.
                                failCode ++
                                mViewDataBinding.editCode.setText("")
                                oldCode = ""
                                VibrateHelp.vSimple(requireContext());
                                KeyboardUtil.hideKeyboardForced(mViewDataBinding.editCode);
                                if (failCode == 3) {
                                    failCode = 0
                                    checkPwdLegal = false
                                    toastShortShow(this@CarMaintenancePasswordFragment, "已3次密码确认错误,请重新设置密码")
                                    mViewModel.beforeCheckPassword()
                                    return
                                }

                                toastShortShow(this@CarMaintenancePasswordFragment, "与上次输入密码不一致")
                                return
                            } else {
                                // Only a confirmation equal to firstPwd reaches here, and the
                                // encrypted value becomes rsaCode for the submit and the
                                // repository save.
                                RsaUtil.encrypt(oldCode)
                            }
                        }
                        // The observer is bound to this fragment's lifecycle, so the result is not
                        // delivered once the fragment is destroyed.
                        mViewModel.submitSubPassword(rsaCode).observe(this@CarMaintenancePasswordFragment, object : NetResultObserver<Any>() {
                            override fun successful(data: Any?) {
                                // The view model flag picks between two endings. One opens the
                                // check activity and saves rsaCode through the repository, and the
                                // other hands RESULT_OK back to the caller of this activity.
                                if(mViewModel.needJumpCheckPwd) {
                                    CarMaintenanceMoreServicePasswordCheckActivity.start(requireActivity())
                                    CustomUiHelper.getInstance().postToastMsg("设置成功")
                                    SmartSecurityServiceRepository.instance.saveAfterCheckingSecurityCode(rsaCode)
                                    requireActivity().finish()
                                } else {
                                    requireActivity().setResult(Activity.RESULT_OK)
                                    requireActivity().finish()
                                    CustomUiHelper.getInstance().postToastMsg("设置成功")
                                }
                            }

                            // A rejected submit puts the flow back into first-entry mode with an
                            // empty box, so both entries must be typed again.
                            override fun failure(errorCode: Int, errorMsg: String) {
                                LoadingDialogUtil.dismissLoadingDialog(requireActivity())
                                VibrateHelp.vSimple(requireContext())
                                checkPwdLegal = false
                                oldCode = ""
                                mViewDataBinding.editCode.setText("")
                                mViewModel.beforeCheckPassword()
                                KeyboardUtil.hideKeyboardForced(mViewDataBinding.editCode);
                                toastShortShow(this@CarMaintenancePasswordFragment, errorMsg)
                            }
                        })
                    }
                }
            }
        })
    }

}
