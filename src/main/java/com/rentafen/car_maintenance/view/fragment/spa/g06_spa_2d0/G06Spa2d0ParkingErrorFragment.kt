/*
 * Shows the parking self-check errors and leaves the screen when asked. The view model is shared
 * across the activity. Each non-null, non-zero self-check result refills the list adapter with the
 * view model's error messages. The fragment pops back when the back view is tapped, or when the
 * parking title changes to the checking text. buriedPointPage reports the error codes as a
 * tracking event.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.SpaParkSelfCheckAdapter
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaErrorG062d0Binding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.google.gson.Gson
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 2.0 spa泊车自检异常页
 */
class G06Spa2d0ParkingErrorFragment :
    BaseMvvmFragment<FragmentParkingSpaErrorG062d0Binding, CarMaintenanceSpaParking062d0ViewModel>() {

    @JvmField
    val adapter = SpaParkSelfCheckAdapter()

    override fun createViewModel(): CarMaintenanceSpaParking062d0ViewModel {
        // Scoped to the activity, so this fragment reads the same parking state as the other
        // screens hosted there.
        return ViewModelProvider(
            requireActivity(),
            DefaultFactory.instance
        )[CarMaintenanceSpaParking062d0ViewModel::class.java]
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_spa_error_g06_2d0
    }

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.rvContent.adapter = adapter
        mViewModel.selfParkingTitle.observe(viewLifecycleOwner) {
            if (it.equals("泊车条件检测中...")) {
                // Fires the click listener set below, so a restarted condition check leaves this
                // page through the same back path.
                mViewDataBinding.tvBack.callOnClick()
            }
        }
        mViewDataBinding.tvBack.setOnClickListener(this)
        lifecycleScope.launch {
            mViewModel
                .selfCheckResult()
                .collectIndexed { index, value ->
                    if (value == null || value == 0) {
                        return@collectIndexed
                    }
                    // The emitted value and index are not used; the messages are read fresh from
                    // the view model.
                    adapter.setData(mViewModel.selfCheckErrorMsg())
                }
        }
    }

    fun buriedPointPage(result: ParkSelfCheckCallBack.ParkSelfCheckError) {
        val jsonObject = JSONObject()
        // A null or empty list is recorded as "[]", so the field is always a JSON array string;
        // two options give a two-element array of their codes.
        if (result.errorOptions.isNullOrEmpty()) {
            jsonObject.put("checkException_condition", "[]")
        } else {
            jsonObject.put(
                "checkException_condition",
                Gson().toJson(result.errorOptions!!.map { it.errorCode })
            )
        }
        GrowingIOHelper.track("checkExceptionPageView", jsonObject)
    }

    override fun onClick(v: View) {
        // Only the back view is handled; clicks from any other view do nothing.
        when (v) {
            mViewDataBinding.tvBack -> {
                findNavController().popBackStack()
            }
        }
    }
}
