/*
 * Connects to a car before activation. While a loading animation plays and the title shows the
 * name from carName(), it observes the LiveData returned by the shared view model's pre() call. A
 * usable result is stored in qrData, and the navigation graph moves on to the activation step. A
 * null payload, a payload without vin, or a network failure each open
 * CarMaintenanceActivateCarFailureActivity and finish the host activity, so the user does not come
 * back to this screen.
 */
package com.rentafen.car_maintenance.view.fragment.active_car

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bigkoo.utils.DalvirenBugReport
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.LogTraceTag
import com.rentafen.car_maintenance.data.SubQrCodeData
import com.rentafen.car_maintenance.databinding.FragmentActivateCarPreBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.view.activity.CarMaintenanceActivateCarFailureActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.google.gson.Gson

class CarMaintenanceActivateCarPreFragment :
    BaseMvvmFragment<FragmentActivateCarPreBinding, CarMaintenanceActivateBKeyViewModel>() {

    /**
     * The view model is scoped to the host activity rather than this fragment, so the qrData
     * written below outlives the navigation and is the same instance other fragments of this
     * activity get.
     */
    override fun createViewModel(): CarMaintenanceActivateBKeyViewModel {
        return ViewModelProvider(
            requireActivity(),
            DefaultFactory.instance
        ).get(CarMaintenanceActivateBKeyViewModel::class.java)
    }

    override fun getRootLayoutId() = R.layout.fragment_activate_car_pre

    override fun initView() {

        mViewDataBinding.loadingProgress.playAnimation()

        mViewDataBinding.title.text = "正在连接 ${mViewModel.carName()}"

        mViewModel.pre().observe(this, object : NetResultObserver<SubQrCodeData>() {

            override fun successful(data: SubQrCodeData?) {

                // There is no server error code here, so -1 is passed, and the uploaded log
                // records the request's qrText with response:null.
                if (data == null) {
                    CarMaintenanceActivateCarFailureActivity.start(requireContext(), -1)
                    LogUploadHelper.triggerTag(LogTraceTag.vcpServiceError,
                            1,
                            "api:/vcp/code/simpleAuth/front/ssn/v3.2.12/subQrcode,request:${mViewModel.qrText},response:null")
                    requireActivity().finish()
                    return
                }

                // A payload without vin is rejected like a null one. It is also reported as a
                // RuntimeException and logged with the whole payload serialized by Gson.
                if (data.vin == null) {
                    DalvirenBugReport.report(RuntimeException("vin 不应该为null $data"))
                    LogUploadHelper.triggerTag(LogTraceTag.vcpServiceError,
                            1,
                            "api:/vcp/code/simpleAuth/front/ssn/v3.2.12/subQrcode,request:${mViewModel.qrText},response:${Gson().toJson(data)}")
                    CarMaintenanceActivateCarFailureActivity.start(requireContext(), -1)
                    requireActivity().finish()
                    return
                }

                // This is set before navigating, so the view model already holds the data when
                // this fragment leaves the screen.
                mViewModel.qrData = data
                findNavController().navigate(R.id.action_carMaintenanceActivateCarPre_to_carMaintenanceActivateCar)
            }

            // On a transport or server failure, the failure activity gets the server's errorCode
            // instead of -1.
            override fun failure(errorCode: Int, errorMsg: String) {
                CarMaintenanceActivateCarFailureActivity.start(requireContext(), errorCode)
                requireActivity().finish()
                CommonSimpleLog.e(TAG, "failure: 获取激活配置数据失败：${errorMsg}", "flyme")
            }
        })
    }

}
