/*
 * Shows the screen where the user confirms the parking direction. Its confirm button hides the
 * title and navigates onward. The car image is passed as a shared element, and an image-transform
 * exit transition is set so the move is animated. The view model is scoped to the activity, so
 * state picked here stays available to later screens in that activity.
 */
package com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.FragmentParkingChooseDirectionBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment

class CarMaintenancParkingChooseDirectionFragment :
    BaseMvvmFragment<FragmentParkingChooseDirectionBinding, CarMaintenanceParkingViewModel>() {

    override fun createViewModel(): CarMaintenanceParkingViewModel {
        return ViewModelProvider(requireActivity(), DefaultFactory.instance)
            .get(CarMaintenanceParkingViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_choose_direction
    }

    override fun initView() {
        // The exit transition has to be set before navigation, because it is applied when this
        // fragment leaves.
        exitTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.change_image_transform)
        mViewDataBinding.viewmodel = mViewModel
        // Passing this as the listener sends the click to onClick below.
        mViewDataBinding.tvDetermineDirection.setOnClickListener(this)
    }

    /**
     * The when compares view identity, so only the confirm button triggers navigation and other
     * views are ignored.
     */
    override fun onClick(v: View) {
        when (v) {
            mViewDataBinding.tvDetermineDirection -> {
                // INVISIBLE keeps the title's space in the layout while it is hidden for the
                // transition.
                mViewDataBinding.title.visibility = View.INVISIBLE
                findNavController().navigate(
                    R.id.go_nav_anchored_into, null, null,
                    FragmentNavigatorExtras(
                        mViewDataBinding.ivCar to getString(R.string.anim_share_car_name)
                    )
                )
            }
        }
    }
}
