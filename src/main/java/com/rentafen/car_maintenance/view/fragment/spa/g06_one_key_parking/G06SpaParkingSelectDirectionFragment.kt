/*
 * Handles the direction step of the one-key parking flow. It binds the activity-shared view model
 * to the layout so the layout's bindings work on the same state as the other parking screens.
 * Tapping goNextPage moves on to the self-check screen.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_one_key_parking

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaSelectDirectionG06Binding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment

class G06SpaParkingSelectDirectionFragment :
    BaseMvvmFragment<FragmentParkingSpaSelectDirectionG06Binding, CarMaintenanceSpaParking06ViewModel>() {

    override fun createViewModel() = ViewModelProvider(
        requireActivity(),
        DefaultFactory.instance
    ).get(CarMaintenanceSpaParking06ViewModel::class.java)

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_spa_select_direction_g06
    }

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.apply {
            goNextPage.setOnClickListener {
                val navController = findNavController()
                // The action must start from this screen's destination in the nav graph; otherwise
                // navigate throws IllegalArgumentException.
                navController.navigate(R.id.action_carMaintenancParkingChooseDirectionFragment06_to_carMaintenancParkingPreFragment06)
            }
        }
    }
}
