/*
 * Confirms and performs unbinding of the car. The view model comes from the host activity, which
 * makes it the same CarMaintenanceUnbindingViewModel instance the phone-code step gets, so
 * whatever that step stored is available to unBind(). Tapping tvBottom opens a confirmation
 * dialog. Confirming observes unBind(), then shows either a success dialog whose button leads back
 * to the main screen or a failure dialog with the server's message.
 */
package com.rentafen.car_maintenance.view.fragment.car_unbundling

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.FragmentCarUnbindBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceUnbindingViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus
import com.rentafen.toolkit.router.ARouterManager
import io.reactivex.disposables.Disposable

class CarMaintenanceUnbindFragment : BaseMvvmFragment<FragmentCarUnbindBinding, CarMaintenanceUnbindingViewModel>() {

    @JvmField
    var disposable: Disposable? =null


    override fun createViewModel(): CarMaintenanceUnbindingViewModel {
        return ViewModelProvider(requireActivity(), DefaultFactory.instance).get(CarMaintenanceUnbindingViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_car_unbind
    }


    override fun initView() {

        // Refreshes view model state before its view_data_phone is bound to the layout's uiData.
        mViewModel.updateUiData()

        mViewDataBinding!!.uiData = mViewModel.view_data_phone

        mViewDataBinding!!.tvBottom.setOnClickListener(this)
    }


    override fun onClick(view: View) {
        when {
            view == mViewDataBinding!!.tvBottom -> {
                DialogUtil.show2LineAlertDialog(requireActivity(),
                        "确定解绑车辆吗？", 0,
                        "解绑车辆后，将清除本车辆账号相关的所有内容或信息且不可以找回。",
                        "我再想想", "确定") { _: Bundle?, which: Int ->
                    DialogUtil.dismissAlertDialog(requireActivity())
                    // Only a which other than 0 continues. With 0 the dialog just closes, because
                    // the dismiss call above runs for every button.
                    if (which != 0) {
                        // The result is observed with viewLifecycleOwner, so the observer goes
                        // away with this fragment's view. Each confirmation calls unBind() again
                        // and observes its new result.
                        mViewModel.unBind().observe(
                                viewLifecycleOwner,
                                object : NetResultObserver<Any>() {
                                    override fun successful(data: Any?) {
                                        DialogUtil.show2LineAlertDialog(requireActivity(),
                                                "解绑成功", R.drawable.ic_resultstate_success,
                                                "车辆已解绑", "", "返回爱车页"
                                        ) { _: Bundle?, which2: Int ->
                                            DialogUtil.dismiss2LineAlertDialog(requireActivity())
                                            if (which2 == 1) {
                                                // Only which2 == 1 routes to /main/MainActivity. The
                                                // OR-ed Android flags ask for an existing instance
                                                // to be reused and the activities above it cleared,
                                                // instead of stacking a new one, with NEW_TASK
                                                // allowing the start from outside an activity task.
                                                ARouterManager.getInstance().startActivityWithFlag(
                                                        "/main/MainActivity", "main_index", 102,
                                                        "usp_scroll_to_top", true,
                                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                )

                                                // Posts noVinCode on the PAGE_CAR_CONTROL
                                                // LiveDataBus channel, so any observer of that
                                                // channel receives it before this activity finishes.
                                                LiveDataBus.instance().with("PAGE_CAR_CONTROL"
                                                                ,String::class.java).postValue("noVinCode")
                                                requireActivity().finish()
                                            }
                                        }
                                    }

                                    // Overrides failureData, which also receives the response
                                    // body. The dialog shows errorMsg, and its only action closes
                                    // it.
                                    override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {
                                        DialogUtil.show2LineAlertDialog(requireActivity(),
                                                "解绑失败", R.drawable.act_windows_red_warn_small,
                                                errorMsg, "", "我知道了"
                                        ) { _: Bundle?, _: Int -> DialogUtil.dismiss2LineAlertDialog(requireActivity()) }
                                    }
                                }
                        )
                    }
                }
            }
        }
    }
}
