/*
 * Shows why parking failed, using the latest value of parkSelfCheckResult from the activity-scoped
 * parking view model. If that value is a ParkSelfCheckError, the page reports its error codes to
 * GrowingIO. It then fills the list with one message per code. The back button pops the navigation
 * stack.
 */
package com.rentafen.car_maintenance.view.fragment.spa.spa1d0_1d5

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.SpaParkSelfCheckAdapter
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaErrorBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.utils.YgErrorMsgUtils
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.google.gson.Gson

import org.json.JSONObject

/**
 * 泊车失败页
 */
@StabilityInferred(parameters = 0)
class SpaParkingErrorFragment : BaseMvvmFragment<FragmentParkingSpaErrorBinding, CarMaintenanceSpaParkingViewModel>() {
    /**
     * Created with the fragment and attached to the list in initView; rows are set only there.
     */
    val adapter = SpaParkSelfCheckAdapter()
    override fun createViewModel(): CarMaintenanceSpaParkingViewModel {
        return ViewModelProvider(requireActivity(), DefaultFactory.instance)
                .get(CarMaintenanceSpaParkingViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_spa_error
    }

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.rvContent.adapter = adapter
        mViewDataBinding.tvBack.setOnClickListener(this)
        // A safe cast yields null for a missing value or any other result type, and in that case
        // the list keeps no rows.
        val result = mViewModel.parkSelfCheckResult().value as? ParkSelfCheckCallBack.ParkSelfCheckError
        if (result != null) {
            buriedPointPage(result)
        }
        if (result is ParkSelfCheckCallBack.ParkSelfCheckError) {
            // An empty error list still shows one row, the "unknown error (empty list)" text, so
            // the page is never blank.
            if (result.errorOptions.isEmpty())
                adapter.setData(mutableListOf("未知异常(异常列表为空)"))
            else
                adapter.setData(result.errorOptions.map { YgErrorMsgUtils.getErrorMsg(it.errorCode)
                        ?: "泊车条件缺失" }.toMutableList())
        }
    }

    fun buriedPointPage(result: ParkSelfCheckCallBack.ParkSelfCheckError) {
        var pInfo = JSONObject()
        // Without options the property is the literal text "[]"; otherwise it is a JSON array of
        // the error codes, one per option, in list order.
        pInfo.put("checkException_condition",
                if (result.errorOptions.isNullOrEmpty()) "[]" else Gson().toJson(result.errorOptions.map { it.errorCode }))
        GrowingIOHelper.track("checkExceptionPageView", pInfo)
    }

    override fun onClick(view: View) {
        // Matches the clicked view by equality against the bound back button; other views are
        // ignored.
        when (view) {
            mViewDataBinding.tvBack -> findNavController().popBackStack()
        }
    }

}
