/*
 * Shows the failures from the latest parking self-check and reports them to analytics. The view
 * model is shared through the activity, so the result set by the start screen is read here.
 * initView fills the list once from that result: each error code becomes a message, and a
 * page-view event is recorded with the raw codes. The back control pops the navigation stack. It
 * is also clicked from code when the view model's title shows the checking text again, so the user
 * returns to the previous screen.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_one_key_parking

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.SpaParkSelfCheckAdapter
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaErrorG06Binding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.utils.YgErrorMsgUtils
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.google.gson.Gson
import org.json.JSONObject

class G06SpaParkingErrorFragment :
    BaseMvvmFragment<FragmentParkingSpaErrorG06Binding, CarMaintenanceSpaParking06ViewModel>() {
    val adapter: SpaParkSelfCheckAdapter = SpaParkSelfCheckAdapter()

    /**
     * Scoped to the activity, not the fragment, so this screen gets the same instance and
     * self-check result as the other parking screens.
     */
    override fun createViewModel() = ViewModelProvider(
        requireActivity(),
        DefaultFactory.instance
    ).get(CarMaintenanceSpaParking06ViewModel::class.java)

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_spa_error_g06
    }

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.apply {
            rvContent.adapter = adapter
        }
        mViewModel.selfParkingTitle.observe(viewLifecycleOwner) {
            // A new self-check has started, so leave the error page
            if (it == "泊车条件检测中...") {
                mViewDataBinding.tvBack.callOnClick()
            }
        }
        mViewDataBinding.tvBack.setOnClickListener(this)
        // The result is read once, not observed, so a later result will not refresh the list; a
        // null or non-error result leaves the list empty and tracks nothing.
        val result = mViewModel.parkSelfCheckResult().value
        if (result != null && result is ParkSelfCheckCallBack.ParkSelfCheckError) {
            buriedPointPage(result)
            // An error with no options still gets one fallback row, so the page never shows an
            // empty list.
            if (result.errorOptions.isEmpty()) {
                val datas = mutableListOf<String>()
                datas.add("未知异常(异常列表为空)")
                adapter.setData(datas)
            } else {
                adapter.setData(result.errorOptions.map {
                    // Codes that YgErrorMsgUtils cannot map fall back to a generic text, so the
                    // list always has one row per error option.
                    YgErrorMsgUtils.getErrorMsg(it.errorCode) ?: "泊车条件缺失"
                }.toMutableList())
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            mViewDataBinding.tvBack -> findNavController().popBackStack()
        }
    }

    fun buriedPointPage(parkSelfCheckError: ParkSelfCheckCallBack.ParkSelfCheckError) {
        val checkException_condition = JSONObject()
        // With no options the property is the literal text "[]"; otherwise it is a JSON array of
        // the error codes in list order.
        if (parkSelfCheckError.errorOptions.isNullOrEmpty()) {
            checkException_condition.put("checkException_condition", "[]")
        } else {
            checkException_condition.put(
                "checkException_condition", Gson().toJson(
                    parkSelfCheckError.errorOptions.map {
                        it.errorCode
                    }
                )
            )
        }
        GrowingIOHelper.track("checkExceptionPageView", checkException_condition)
    }
}
