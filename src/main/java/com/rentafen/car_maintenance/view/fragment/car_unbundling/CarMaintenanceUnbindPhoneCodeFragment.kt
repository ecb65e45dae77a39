/*
 * Runs a phone verification step in an unbinding flow. The bottom button asks the shared view
 * model to send a code and starts a 60-step countdown that keeps the button disabled. A
 * four-character entry in the code field is submitted through the view model. On success the
 * returned passwordCode is stored on the view model and navigation moves on; on failure the field
 * is cleared for another try. startTime and stopTime share the countdown disposable, and onStop
 * ends the countdown so the button is restored.
 */
package com.rentafen.car_maintenance.view.fragment.car_unbundling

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
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceUnbindingViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.VibrateHelp
import com.rentafen.toolkit.rx.RxJavaUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CarMaintenanceUnbindPhoneCodeFragment : BaseMvvmFragment<FragmentPhoneCodeBinding, CarMaintenanceUnbindingViewModel>() {

    /**
     * Holds the live countdown subscription. startTime checks it so a second countdown is not
     * started, and stopTime disposes it.
     */
    @JvmField
    var disposable: Disposable? =null


    override fun createViewModel(): CarMaintenanceUnbindingViewModel {
        // Scoped to the activity, so this view model and the phoneVerificationCode written here
        // are shared with other fragments of the same activity.
        return ViewModelProvider(requireActivity(), DefaultFactory.instance).get(CarMaintenanceUnbindingViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_phone_code
    }

    override fun initView() {

        mViewDataBinding!!.uiData = mViewModel.view_data_phone

        mViewDataBinding!!.tvBottom.setOnClickListener(this)

        mViewDataBinding!!.editCode.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {

            // Last submitted code. A completed entry equal to it is skipped, so the same four
            // characters are not sent twice unless failure resets it.
            var oldCode = ""

            override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun onInputCompleted(s: CharSequence) {

                // A request is made only for a full four-character code that differs from the last
                // submission.
                if (s.length == 4 && oldCode != s.toString()) {

                    oldCode = s.toString()

                    KeyboardUtil.hideKeyboardForced(mViewDataBinding!!.editCode)

                    LoadingDialogUtil.showLoadingDialog(requireActivity(), "加载中")
                    mViewModel.subPhoneCode(oldCode).observe(
                            this@CarMaintenanceUnbindPhoneCodeFragment
                            , object : NetResultObserver<SubPhoneData>() {

                        override fun successful(data: SubPhoneData?) {

                            if (data != null) {

                                LoadingDialogUtil.dismissLoadingDialog(requireActivity())
                                // Stored on the activity-scoped view model so the screen reached
                                // by the navigation below can read it.
                                mViewModel.phoneVerificationCode = data.passwordCode

                                findNavController().navigate(R.id.action_carMaintenanceUnbindPhoneCodeFragment_to_carMaintenanceUnbindFragment)
                            }
                        }

                        override fun failure(errorCode: Int, errorMsg: String) {

                            LoadingDialogUtil.dismissLoadingDialog(requireActivity())
                            VibrateHelp.vSimple(requireContext())
                            // Clearing the field and oldCode lets the user type a code again,
                            // including the same one.
                            oldCode = ""
                            mViewDataBinding!!.editCode.setText("")
                            toastShortShow(this@CarMaintenanceUnbindPhoneCodeFragment, errorMsg)
                        }
                    }
                    )
                }
            }
        })
    }


    override fun onClick(view: View) {
        when {
            view == mViewDataBinding!!.tvBottom -> {

                // The countdown starts before the request so the button is disabled at once;
                // failure calls stopTime to enable it again.
                startTime()

                mViewModel.sendPhoneCode().observe(
                        this, object : NetResultObserver<Any>() {
                    override fun successful(data: Any?) {
                        toastShortShow(this@CarMaintenanceUnbindPhoneCodeFragment, "请求成功")

                        KeyboardUtil.showKeyboard(mViewDataBinding!!.editCode)
                    }

                    override fun failure(errorCode: Int, errorMsg: String) {
                        toastShortShow(this@CarMaintenanceUnbindPhoneCodeFragment, errorMsg)

                        stopTime()
                    }
                })

            }
        }
    }

    fun startTime() {

        mViewDataBinding!!.tvBottom.isEnabled = false
        // The label shows 60 until the first onNext replaces it with the value emitted by the
        // countdown.
        mViewDataBinding!!.tvBottom.text = "已发送 (60)"
        mViewDataBinding!!.editCode.isEnabled = true
        mViewDataBinding!!.editCode.isFocusable = true

        // If a countdown is still live, only the views are reset and the existing subscription
        // keeps updating the label.
        if (disposable != null && !disposable!!.isDisposed) return

        RxJavaUtils.observableCountdown(60).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(t: Long) {
                mViewDataBinding!!.tvBottom.text = "已发送 (${t})"
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {
                // Completion after the last tick re-enables the button and restores its label.
                stopTime()
            }
        })
    }

    fun stopTime() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }

        mViewDataBinding!!.tvBottom.isEnabled = true
        // The !! requires view_data_phone to hold a value whenever the timer stops, including when
        // it stops from onStop.
        mViewDataBinding!!.tvBottom.text =
            mViewModel.view_data_phone.value!!.bottom_btn_content
    }

    override fun onStop() {
        super.onStop()

        // Ending the countdown when the fragment stops means later ticks no longer update the
        // binding, and the button is enabled when the user returns.
        stopTime()
    }

}
