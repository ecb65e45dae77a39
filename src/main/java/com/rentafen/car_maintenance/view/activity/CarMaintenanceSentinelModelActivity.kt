/*
 * Shows a sentry-mode screen as a list whose adapter observes the view model's configItems. The
 * list is filled after setContent and setSentryModelState, which gets the flag that start puts in
 * the intent. Item taps arrive in customViewClickEvent. Child items are routed by ui_id to
 * monitoring, alarm or record screens, and a group item whose name contains 查看原因 opens the
 * failure-reason screen. onDestroy stops the view model's polling.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.CarSentinelModelItemAdapter
import com.rentafen.car_maintenance.data.ui.CarSentinelModelItem
import com.rentafen.car_maintenance.data.ui.CarSentinelModelItemChild
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceSentineModelBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceSentinelModelViewModel
import com.rentafen.toolkit.router.ARouterManager

@Route(path = "/car_maintenance/CarMaintenanceSentinelModelActivity")
class CarMaintenanceSentinelModelActivity : DefaultFactoryActivity<ActivityCarMaintenanceSentineModelBinding,CarMaontenanceSentinelModelViewModel>(){

    /**
     * Logs when connected and does nothing on disconnect.
     */
    val connSentryModelService = object : ServiceConnection{
        override fun onServiceDisconnected(componentName: ComponentName) {

        }

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Log.e("ServiceConnection", "ServiceConnection")
        }
    }

    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_sentine_model

    override fun getIMultipleStatusView(): MultipleStatusViewKt = mViewDataBinding.statusView;

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        val adapter = CarSentinelModelItemAdapter(this)
        mViewDataBinding.recyclerView.adapter = adapter
        // The adapter itself is the observer, registered with this activity as lifecycle owner. It
        // is hooked up before setContent and setSentryModelState so that the items they produce
        // reach the list.
        mViewModel.configItems.observe(this,adapter)
        mViewModel.setContent(this)
        // A missing extra defaults to false, so a launch that skips start treats sentry mode as
        // off.
        mViewModel.setSentryModelState(intent.getBooleanExtra("isOpenSentryModel",false));
    }

    override fun customViewClickEvent(data: Any) {
        if (data is CarSentinelModelItemChild){
            // ui_id 1 starts real-time monitoring directly by class, 3 opens the alarm screen by
            // route path, and 2 opens the record screen by route path. Any other id is ignored.
            when(data.ui_id){
                1 -> {
                       startActivity(Intent().also {
                           it.setClass(this,CarMaintenanceRealTimeMonitoringActivity::class.java)
                       })
                }
                3->{
                    ARouterManager.getInstance().startARActivityPble(
                        "/car_maintenance/CarMaintenanceSentryAlarmActivity",
                        Intent())
                }
                2 -> {
                    ARouterManager.getInstance().startARActivityPble(
                        "/car_maintenance/CarMaintenanceMonitoringRecordActivity", Intent().also {
                            // The record screen receives RECORD_TYPE as -1 in the router intent.
                            it.putExtra("RECORD_TYPE", -1);
                        })
                }
            }
        }else if(data is CarSentinelModelItem ) {
           // A group item only acts when its groupName contains 查看原因. This screen's own route path
           // is passed to the failure-reason screen.
           if(data.groupName.contains("查看原因")){
               CarMaintenanceFailureReasonActivity.start(this,"/car_maintenance/CarMaintenanceSentinelModelActivity")
          }
        }
    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {

        super.onDestroy()
        // Polling is disposed after super.onDestroy, so it stops when the activity is destroyed.
        mViewModel.disposePolling()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
    /**
     * Stores the flag under the same "isOpenSentryModel" key that initView reads.
     */
    fun start(context: Context, isOpenSentryModelFirstClient: Boolean) {
        context.startActivity(Intent(context, CarMaintenanceSentinelModelActivity::class.java).also {
            it.putExtra("isOpenSentryModel",isOpenSentryModelFirstClient)
        })
    }
}
}
