/*
 * Shows the parking start screen: it plays the parking animation, then waits for the self-check
 * result held by the shared view model. A successful check moves to the parking screen with the
 * car image as a shared element, and any other result moves to the error screen. The observer is
 * attached before enableParkIn is called, and a page variable is recorded last.
 */
package com.rentafen.car_maintenance.view.fragment.spa.spa1d0_1d5

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController

import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment

class SpaParkingStartFragment :
    BaseMvvmFragment<FragmentParkingSpaBinding, CarMaintenanceSpaParkingViewModel>() {

    /**
     * The view model is scoped to the activity, so it outlives this fragment and is shared with
     * any other fragment of the activity that asks for the same class.
     */
    override fun createViewModel(): CarMaintenanceSpaParkingViewModel {
        return ViewModelProvider(requireActivity(), DefaultFactory.instance)
            .get(CarMaintenanceSpaParkingViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_spa
    }

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.lottieParking.playAnimation()
        // The observer is tied to the view lifecycle, so it stops when this view is destroyed.
        mViewModel.parkSelfCheckResult().observe(viewLifecycleOwner) {
            if (it is ParkSelfCheckCallBack.ParkSelfCheckSuccessful) {
                // The car image is passed with the shared name from resources, so the next screen
                // can animate the same car into place.
                findNavController().navigate(
                    R.id.action_spaParkingStartFragment_to_spaParkingFragment,
                    null, null,
                    FragmentNavigatorExtras(
                        mViewDataBinding.ivCar to getString(R.string.anim_share_car_name)
                    )
                )
            } else {
                // Every value that is not ParkSelfCheckSuccessful comes here, whatever its type.
                findNavController().navigate(R.id.action_spaParkingStartFragment_to_spaParkingErrorFragment)
            }

        }
        mViewModel.enableParkIn()
        buriedPointPage()
    }

    fun buriedPointPage() {
        GrowingIOHelper.setPageVariable(this,"spaPreparationPageView","")
    }
}
