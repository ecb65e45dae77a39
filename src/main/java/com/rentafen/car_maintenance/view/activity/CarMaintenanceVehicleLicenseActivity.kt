/*
 * Shows the persons authorized for the car in two lists, one for current and one for expired
 * authorizations, each fed by its own adapter observing view-model data. Tapping an item opens its
 * authorization details, and the add button opens the screen for a new authorization.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.AuthorizedPersonAdapter
import com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceVehicleLicenseBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceVehicleLicenseViewModel

class CarMaintenanceVehicleLicenseActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceVehicleLicenseBinding, CarMaintenanceVehicleLicenseViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceVehicleLicenseActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_maintenance_vehicle_license
    }

    override fun initView() {
        // Gives the layout's binding expressions access to the view model.
        mViewDataBinding.viewmodel = mViewModel
        val adpterNormalUse = AuthorizedPersonAdapter(this)
        mViewDataBinding.maintenanceRv.adapter = adpterNormalUse
        val adpterExpire = AuthorizedPersonAdapter(this)
        mViewDataBinding.maintenanceRvExpire.adapter = adpterExpire

        // Each adapter is itself the observer, so a new list goes straight to it, and observation
        // ends when the activity is destroyed.
        mViewModel.personsAuthorizedCarNormal.observe(this, adpterNormalUse)
        mViewModel.personsAuthorizedCarExpire.observe(this, adpterExpire)

        mViewDataBinding.ivBtnAdd.setOnClickListener(this)
    }

    override fun customViewClickEvent(data: Any) {
        // Only PersonsAuthorizedCar items react; a null data_user makes the !! throw.
        if (data is PersonsAuthorizedCar) {
            CarMaintenanceAddAuthorizationDetailsActivity.start(
                this, data.data_user!!
            )
        }
    }

    override fun onClick(v: View) {
        // Views are matched by identity; clicks on any other view do nothing.
        when (v) {
            mViewDataBinding.ivBtnAdd -> {
                val intent = Intent()
                intent.setClass(
                    this,
                    CarMaintenanceAddAuthorizationActivity::class.java
                )
                startActivity(intent)
            }
        }
    }
}
