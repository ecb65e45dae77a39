/*
 * Shows the pre-parking screen, runs a parking self-check through the view model and, on the
 * result, navigates to the parking screen or the parking error screen with the car image as a
 * shared element. The view model is scoped to the activity, so the isParkingIn flag set outside
 * this fragment decides whether an enter transition is applied. checkSelf is called only after the
 * result observer is attached.
 */
package com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.databinding.FragmentParkingPreBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment

class CarMaintenancParkingPreFragment :
    BaseMvvmFragment<FragmentParkingPreBinding, CarMaintenanceParkingViewModel>() {
    override fun createViewModel(): CarMaintenanceParkingViewModel {
        // Scoped to requireActivity() so fragments of the same activity get this same view model
        // instance and share its state.
        return ViewModelProvider(
            requireActivity(),
            DefaultFactory.instance
        ).get(CarMaintenanceParkingViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_pre
    }

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel

        // The image-transform enter transition is applied only when isParkingIn is false.
        if (!mViewModel.isParkingIn){
            sharedElementEnterTransition =
                TransitionInflater.from(requireContext())
                    .inflateTransition(R.transition.change_image_transform)
        }


        // The fragment is the lifecycle owner, so results arrive only while it is active. Result
        // types other than these two trigger no navigation.
        mViewModel.parkSelfCheckResult().observe(this) {
            when(it){
                is ParkSelfCheckCallBack.ParkSelfCheckSuccessful ->{
                    // ivCar is paired with the shared transition name so the car image animates
                    // into the next screen. No arguments or options are passed.
                    findNavController().navigate(
                        R.id.action_carMaintenancParkingPreFragment_to_carMaintenancParkingFragment,
                        null,
                        null,
                        FragmentNavigatorExtras(mViewDataBinding.ivCar to getString(R.string.anim_share_car_name))
                    )
                }
                is ParkSelfCheckCallBack.ParkSelfCheckError ->{
                    findNavController().navigate(
                        R.id.action_carMaintenancParkingPreFragment_to_carMaintenancParkingErrorFragment,
                        null,
                        null,
                        FragmentNavigatorExtras(mViewDataBinding.ivCar to getString(R.string.anim_share_car_name))
                    )
                }
            }
        }

        // Starts the self-check, and its outcome reaches the observer above.
        mViewModel.checkSelf()

    }
}
