/*
 * Hosts the thermostatic cockpit screen, which is drawn in Compose inside a data-bound layout and
 * backed by a view model. start puts the current car's vin into an Intent and routes to this
 * activity by its path. initView reads the vin from an Intent extra stored under that same path,
 * passes it to the view model and rebuilds the Compose content. onCreate ties view-model state and
 * the pull-to-refresh layout to initView and freshData.
 */
package com.rentafen.car_maintenance.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceThermostaticCockpitBinding
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.activity.compose.ThermostaticCockpitView
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel
import com.rentafen.toolkit.router.ARouterManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 恆溫座艙
 */
@Route(path = "/car_maintenance/CarMaintenanceThermostaticCockpitActivity")
class CarMaintenanceThermostaticCockpitActivity : DefaultFactoryActivity<ActivityCarMaintenanceThermostaticCockpitBinding,CarMaontenanceThermostaticCockpitViewModel>() {
    companion object {
        @JvmField
        val carMsgRepository = VCPCarCommonRepository.getInstance()
        fun start(context: Context) {
            val intent = Intent()
            // Falls back to an empty string when the repository has no car or the car has no vin.
            intent.putExtra("vin",carMsgRepository.car?.vin?:"")
            ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceThermostaticCockpitActivity", intent)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_maintenance_thermostatic_cockpit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers are tied to this activity's lifecycle;
        // each change rebuilds the whole Compose content.
        mViewModel.rawCabinTemp.observe(this) { initView() }
        this.lifecycleScope.launch {
            mViewModel.freshDataStatus.collect {
                // A value of -1 is skipped. Any other value ends the refresh animation, which
                // counts as a success only when the value is 0.
                if (it != -1) {
                    mViewDataBinding.smartRefreshRoot.finishRefresh(it == 0)
                    initView()
                }
            }
        }
        mViewModel.thermostaticCockpitTasks.observe(this) { initView() }
        mViewModel.isRoundTheClock.observe(this) { initView() }
        mViewModel.configThermostaticCockpitTaskState.observe(this) {
            // After 500 ms, this reads the state's current value rather than the value that fired
            // the observer. If that value is true, the task list is queried again. Either way, the
            // content is rebuilt and the loading dialog is closed.
            MainScope().launch {
                delay(500L)
                if (mViewModel.configThermostaticCockpitTaskState.value == true) {
                    mViewModel.queryThermostaticCockpitTask()
                }
                initView()
                DialogUtil.dismissLoadingDialog(this@CarMaintenanceThermostaticCockpitActivity)
            }
            Log.i(
                "configThermostaticCockpitTaskState",
                "configThermostaticCockpitTaskState:${mViewModel.configThermostaticCockpitTaskState.value}"
            )
        }
        mViewDataBinding.smartRefreshRoot.setOnRefreshListener { mViewModel.freshData() }
    }

    @SuppressLint("StateFlowValueCalledInComposition")
    override fun initView() {
        // The vin is nested inside a parcelable Intent extra keyed by the route path. When that
        // extra is missing, setVin is skipped and the view model keeps the vin it already had.
        val vin = this.intent.getParcelableExtra<Intent>("/car_maintenance/CarMaintenanceThermostaticCockpitActivity")?.getStringExtra("vin")
        if (vin!=null) {
            mViewModel.setVin(vin)
        }

        mViewDataBinding.thermostaticCockpitComposeView.apply {
            setContent {
                DalvirenComposeTheme(false) {
                    val carSelectSettingView = ThermostaticCockpitView(context)
                    // Passing clientCustom lets the Compose view ask the activity for a full
                    // rebuild.
                    carSelectSettingView.ThermostaticSeatView(mViewModel,::clientCustom)
                }
            }
        }
    }

    /**
     * Callback used by the Compose view. It runs initView again, which also sets the vin again.
     */
    fun clientCustom() {
        initView()
    }
}
