/*
 * Hosts a two-step flow inside a navigation host and keeps the top bar title in step with the
 * current destination. start() launches it with no extras. initView first hands the view model to
 * the binding. It then waits for a posted callback to look up the NavController and registers a
 * listener that rewrites the title on every destination change.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import android.os.Bundle
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarUnbindingBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceUnbindingViewModel

class CarMaintenanceCarUnbindlingActivity :
    DefaultFactoryActivity<ActivityCarUnbindingBinding, CarMaintenanceUnbindingViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceCarUnbindlingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_unbinding
    }

    override fun initView() {
        // Gives layout binding expressions access to the view model.
        mViewDataBinding.viewmodel = mViewModel

        // Posting defers the lookup until after the layout is attached, so the navigation host
        // view exists; findNavController throws IllegalStateException when no controller is found
        // for that id.
        mViewDataBinding.root.post {
            val navigationController =
                findNavController(R.id.nav_security_service_fragment)
            // The Navigation library also calls a newly added listener with the current
            // destination, so the title is set right away, not only after the first navigation.
            navigationController.addOnDestinationChangedListener(object :
                NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                    controller: NavController,
                    destination: NavDestination,
                    arguments: Bundle?
                ) {

                    // Only the phone-code destination counts as step 1. Every other destination,
                    // including any added later, shows step 2 of 2.
                    if (destination.id == R.id.carMaintenanceUnbindPhoneCodeFragment) {
                        mViewDataBinding.topBarView.setTitleText("第 1/2 步")
                    } else {
                        mViewDataBinding.topBarView.setTitleText("第 2/2 步")
                    }
                }

            })
        }


    }

    override fun onTopBarBack(view: View) {
        super.onTopBarBack(view)
    }


    override fun onClick(v: View) {

    }

}
