/*
 * Shows the parking self-check screen. It plays the Lottie animation, hides the host activity's
 * extra icon and asks the view model to enable parking. While the fragment is resumed, it then
 * watches the self-check result flow. A result of 0 moves to the parking control screen. Any other
 * non-null result moves to the error screen, but only when the view model has an error message.
 * Finally it records the page for analytics.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaSelfCheckG062d0Binding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking062d0Activity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment

import kotlinx.coroutines.flow.collectIndexed

@StabilityInferred(parameters = 0)
class G06Spa2d0ParkingStartFragment : BaseMvvmFragment<FragmentParkingSpaSelfCheckG062d0Binding, CarMaintenanceSpaParking062d0ViewModel>() {
    override fun createViewModel(): CarMaintenanceSpaParking062d0ViewModel {
        // Scoping to the activity gives this fragment the same view model instance as any other
        // fragment of that activity that asks for the same class.
        return ViewModelProvider(requireActivity(),
                DefaultFactory.instance)
                .get(CarMaintenanceSpaParking062d0ViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_spa_self_check_g06_2d0
    }

    /**
     * Highest flow index handled so far; it is a fragment field, so it outlives one collection. If
     * initView runs again, the new collection restarts at index 0. Values are then skipped until
     * the index passes the old highest; for example, with lastIndex 2, indexes 0 to 2 of the new
     * run are ignored.
     */
    var lastIndex = -1
    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.lottieParking.playAnimation()
        //进入自检页面 标题与底部隐藏
        (requireActivity() as CarMaintenanceSpaParking062d0Activity).hideMoreIcon(true)
        //泊车自检
        mViewModel.enablePark()
        // The block starts only once the fragment is resumed and suspends while it is below
        // resumed. It stays tied to the fragment's lifecycle, not the view's.
        lifecycleScope.launchWhenResumed {
            mViewModel.selfCheckResult().collectIndexed { index, value ->
                if (lastIndex < index) {
                    CommonSimpleLog.i(TAG, "selfCheckResult: $value", "flyme")
                    lastIndex = index
                    if (value != null) {
                        // Navigation only happens while this fragment is the current destination.
                        // Navigating with this action from another destination would throw
                        // IllegalArgumentException.
                        if (findNavController().currentDestination?.id == R.id.g06Spa2d0ParkingStartFragment) {
                            if (value == 0) {
                                CommonSimpleLog.i(TAG, "自检成功跳转泊车控制页", "flyme")
                                //自检成功跳转到控制页面
                                findNavController().navigate(R.id.action_g06Spa2d0ParkingStartFragment_to_g06Spa2d0ParkingFragment)
                            } else {
                                // A non-zero result with an empty error message is only logged and
                                // leaves the user on this screen.
                                if (!mViewModel.selfCheckErrorMsg().isEmpty()) {
                                    // The timeout is cancelled before leaving for the error
                                    // screen.
                                    mViewModel.cancelTimeOut()
                                    CommonSimpleLog.i(TAG, "自检失败跳说明页", "flyme")
                                    //自检失败跳转到提示页
                                    findNavController().navigate(R.id.action_g06Spa2d0ParkingStartFragment_to_g06Spa2d0ParkingErrorFragment)
                                } else {
                                    CommonSimpleLog.e(TAG, "selfCheckResult: result empty:" + value, "flyme")
                                }
                            }
                        }
                    }
                }
            }
        }

        buriedPointPage()
    }

    /**
     * Sets the analytics page variable once for each call of initView.
     */
    fun buriedPointPage() {
        GrowingIOHelper.setPageVariable(this, "spaPreparationPageView", "") //泊车准备页
    }

}
