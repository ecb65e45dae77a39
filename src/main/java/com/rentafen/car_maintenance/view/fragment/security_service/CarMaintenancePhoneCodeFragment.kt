/*
 * Drives a code-entry screen: tapping the bottom button asks the view model to send a code and
 * starts a countdown that keeps the button disabled, and completing a four-character entry submits
 * that code. The view model is scoped to the activity, so the passwordCode saved after a
 * successful submission is still there after navigating to the password fragment. The countdown's
 * subscription lives in disposable, which startTime fills and stopTime disposes. stopTime also
 * restores the button label from view_data_phone. A failed submission clears both the field and
 * the remembered code, so any entry can be tried again.
 */
package com.rentafen.car_maintenance.view.fragment.security_service

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.lanrifen.commonui.vcedittext.VerificationAction
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.SubPhoneData
import com.rentafen.car_maintenance.databinding.FragmentPhoneCodeBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.helper.toastShortShow
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServicePasswordViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.VibrateHelp
import com.rentafen.toolkit.rx.RxJavaUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CarMaintenancePhoneCodeFragment : BaseMvvmFragment<FragmentPhoneCodeBinding, CarMaintenanceSecurityServicePasswordViewModel>(){

    /**
     * The activity is the owner, so every fragment in this activity that asks for this class gets
     * the same instance and the same fields.
     */
    override fun createViewModel(): CarMaintenanceSecurityServicePasswordViewModel {
        return ViewModelProvider(
            requireActivity(),
            DefaultFactory.instance
        ).get(CarMaintenanceSecurityServicePasswordViewModel::class.java)
    }

    /**
     * Holds the running countdown's subscription. It is non-null and not disposed only while a
     * countdown is active, which is how startTime avoids starting a second one.
     */
    var disposable: Disposable? = null

    override fun getRootLayoutId(): Int = R.layout.fragment_phone_code

    override fun initView() {
        // Binds the layout to the shared view_data_phone, the same data stopTime reads to restore
        // the button label.
        mViewDataBinding.uiData = mViewModel.view_data_phone
        mViewDataBinding.tvBottom.setOnClickListener(this)
        mViewDataBinding.editCode.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener{

            var oldCode = ""

            override fun onVerCodeChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun onInputCompleted(charSequence: CharSequence) {
                // Entries of any other length are ignored.
                if (charSequence.length == 4) {
                    // Skips resubmitting identical text. oldCode is cleared on failure, so
                    // retyping the same code sends it again.
                    if (oldCode != charSequence.toString()) {
                        oldCode = charSequence.toString()
                        KeyboardUtil.hideKeyboardForced(mViewDataBinding.editCode)
                        LoadingDialogUtil.showLoadingDialog(requireActivity(), "加载中");
                        mViewModel.subPhoneCode(oldCode).observe(this@CarMaintenancePhoneCodeFragment, object : NetResultObserver<SubPhoneData>() {
                            override fun successful(data: SubPhoneData?) {
                                data?.let {
                                    LoadingDialogUtil.dismissLoadingDialog(requireActivity())
                                    // The code is saved in the activity-scoped view model before
                                    // navigating, so the destination fragment can read it.
                                    mViewModel.phoneVerificationCode = it.passwordCode
                                    findNavController().navigate(
                                        R.id.action_carMaintenancePhoneCodeFragment_to_carMaintenancePasswordFragment
                                    )
                                }
                            }

                            override fun failure(errorCode: Int, errorMsg: String) {
                                LoadingDialogUtil.dismissLoadingDialog(requireActivity())
                                VibrateHelp.vSimple(requireContext())
                                oldCode = ""
                                // Emptying the field readies it for a new entry after a rejected
                                // code.
                                mViewDataBinding.editCode.setText("")
                                toastShortShow(this@CarMaintenancePhoneCodeFragment, errorMsg)
                            }

                        })

                    }
                }
            }

        })
    }

    override fun onClick(v: View) {
        if (v == mViewDataBinding.tvBottom) {
            // The countdown starts before the request returns, so the button is disabled at once.
            // If the request fails, stopTime re-enables the button.
            startTime()
            mViewModel.sendPhoneCode().observe(this, object : NetResultObserver<Any>(){
                override fun successful(data: Any?) {
                    toastShortShow(this@CarMaintenancePhoneCodeFragment, "请求成功")
                    KeyboardUtil.showKeyboardForced(mViewDataBinding.editCode)
                }

                override fun failure(errorCode: Int, errorMsg: String) {
                    toastShortShow(this@CarMaintenancePhoneCodeFragment, errorMsg)
                    stopTime()
                }
            })
        }
    }

    fun startTime() {
        mViewDataBinding.tvBottom.isEnabled = false
        mViewDataBinding.tvBottom.text = "已发送 (60)"
        mViewDataBinding.editCode.isEnabled = true
        mViewDataBinding.editCode.isFocusable = true

        // A countdown that is already running is left as is, so its remaining time is kept. The
        // view changes above still apply.
        if (disposable != null && !disposable!!.isDisposed) {
            return
        }

        RxJavaUtils.observableCountdown(60)
            .subscribe(object : Observer<Long> {
                override fun onNext(aLong: Long) {
                    // Each emitted value replaces the number shown in the label.
                    mViewDataBinding.tvBottom.text = "已发送 ($aLong)"
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // When the countdown ends, the button is re-enabled with its normal text.
                override fun onComplete() {
                    stopTime()

                }

                override fun onError(e: Throwable) {

                }
            })
    }

    fun stopTime() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        mViewDataBinding.tvBottom.isEnabled = true
        // This throws if view_data_phone holds no value, so it must be set before this runs,
        // including when called from onStop.
        mViewDataBinding.tvBottom.text = mViewModel.view_data_phone.value!!.bottom_btn_content
    }

    override fun onStop() {
        super.onStop()
        // Stopping the countdown here means no tick updates the view while the fragment is
        // stopped. The button is back in its normal state when the fragment returns.
        stopTime()
    }
}
