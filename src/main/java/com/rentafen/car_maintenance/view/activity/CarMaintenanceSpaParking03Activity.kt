/*
 * Hosts a remote parking flow in the nav_park navigation host. It picks a park-in or park-out
 * graph from an intent flag, which doInitViewModel copies into the view model before the view is
 * built. Back presses are confirmed through a dialog, and every finish cancels parking in the view
 * model first.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.navigation.findNavController

import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityParkingBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel

class CarMaintenanceSpaParking03Activity : DefaultFactoryActivity<ActivityParkingBinding, CarMaintenanceParkingViewModel>() {

    override fun doInitViewModel(viewModel: CarMaintenanceParkingViewModel) {
        // Defaults to true when the extra is missing, matching the default in start.
        viewModel.isParkingIn = intent.getBooleanExtra(IS_PARKING_IN, true)
    }

    /**
     * 数据绑定
     */
    override fun getRootLayoutId(): Int = R.layout.activity_parking



    /**
     * 初始化视图控件
     */
    override fun initView() {

        // Deferred with post so that the nav controller lookup runs on a later main-thread pass,
        // after the layout containing nav_park is in place.
        mViewDataBinding.root.post {
            val navController = findNavController(R.id.nav_park)
            val inflater = navController.navInflater
            val graph =
                    inflater.inflate(if (mViewModel.isParkingIn) {
                        R.navigation.nav_spa_one_key_into_03
                    } else {
                        R.navigation.nav_spa_one_key_out_03
                    })
            // Assigning the graph opens its start destination, so the chosen direction decides the
            // first parking screen shown.
            navController.graph = graph
        }
        mViewDataBinding.ivMore.setOnClickListener(this)


    }

    override fun onClick(v: View) {
        if (v == mViewDataBinding.ivMore) {
            // Opens the parking instructions screen with isFirstLoad false and the current park-in
            // flag, so the instructions match this direction.
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.parkingInstructions.screenType, false, hashMapOf<String, Any?>("isFirstLoad" to false, "isParkIn" to mViewModel.isParkingIn));
        }
    }

    override fun onBackPressed() {
        // Back does not leave at once. The dialog is dismissed for any choice, and the screen only
        // closes when the callback reports position 1.
        DialogUtil.show2LineAlertDialog(this, "", 0, "退出遥控泊车？", "继续泊车", "退出泊车") { _, position ->
            DialogUtil.dismissAlertDialog(this@CarMaintenanceSpaParking03Activity)
            if (position == 1) {
                super.onBackPressed()
            }
        }
    }

    override fun finish() {
        // Cancels parking before super.finish. The confirmed back path also ends in finish, so it
        // cancels parking too.
        mViewModel.cancelPark()
        super.finish()
    }

    companion object{
        const val IS_PARKING_IN = "IS_PARKING_IN"
        /**
         * isParkingIn defaults to true and is stored under IS_PARKING_IN for doInitViewModel to
         * read.
         */
        fun start(context: Context, isParkingIn: Boolean = true) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceSpaParking03Activity::class.java)
            intent.putExtra(IS_PARKING_IN, isParkingIn)
            context.startActivity(intent)
        }
    }
}
