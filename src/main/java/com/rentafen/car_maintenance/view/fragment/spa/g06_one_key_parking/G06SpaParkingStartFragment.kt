/*
 * Runs the self-check step: it calls enableParkIn, plays the parking animation and hides the
 * activity's more icon. It then waits for the shared self-check result to choose the next screen.
 * A successful check shows the icon again and opens the parking screen, with the car image as a
 * shared element. Any other result goes to the error screen, which reads the same result from the
 * shared view model.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_one_key_parking

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaSelfCheckG06Binding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking06Activity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment

class G06SpaParkingStartFragment :
    BaseMvvmFragment<FragmentParkingSpaSelfCheckG06Binding, CarMaintenanceSpaParking06ViewModel>() {

    override fun createViewModel() = ViewModelProvider(
        requireActivity(),
        DefaultFactory.instance
    ).get(CarMaintenanceSpaParking06ViewModel::class.java)

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_spa_self_check_g06
    }

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        mViewModel.enableParkIn()
        mViewDataBinding.lottieParking.playAnimation()
        (requireActivity() as CarMaintenanceSpaParking06Activity).hideMoreIcon(true)
        // Each emitted value navigates away, and every non-successful type counts as failure, not
        // only ParkSelfCheckError.
        mViewModel.parkSelfCheckResult().observe(viewLifecycleOwner) {
            if (it is ParkSelfCheckCallBack.ParkSelfCheckSuccessful) {
                (requireActivity() as CarMaintenanceSpaParking06Activity).hideMoreIcon(false)
                // The car image is tagged with the anim_share_car_name transition name; the target
                // layout must use the same name for the animation to link the two views.
                findNavController().navigate(
                    R.id.action_carMaintenancParkingPreFragment06_to_carMaintenancParkingFragment06,
                    null,
                    null,
                    FragmentNavigatorExtras(
                        mViewDataBinding.ivCar to getString(R.string.anim_share_car_name)
                    )
                )
            } else {
                (requireActivity() as CarMaintenanceSpaParking06Activity).hideMoreIcon(true)
                findNavController().navigate(R.id.action_carMaintenancParkingPreFragment06_to_carMaintenancParkingErrorFragment06)
            }
        }
        buriedPointPage()
    }

    fun buriedPointPage() {
        // Tags this fragment with the spaPreparationPageView page variable for GrowingIO; it runs
        // once per initView.
        GrowingIOHelper.setPageVariable(this, "spaPreparationPageView", "")
    }
}
