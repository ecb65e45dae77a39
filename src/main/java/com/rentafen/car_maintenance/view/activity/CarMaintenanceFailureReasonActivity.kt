/*
 * Shows a failure title and HTML-formatted content from the view model, and lets the user go back
 * or retry. Callers open it through start() with their own route string, which initView reads from
 * the intent and passes to the view model. Each time failureReasonLiveData emits, the screen fills
 * the title and content and uses that route to decide whether the retry button shows. Retry saves
 * this screen's route in SPUtils before finishing, while back only finishes.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.richtext.are.android.inner.Html
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceFailureReasonBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceFailureReasonViewModel
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.storage.SPUtils

/**
 * desc :失败原因
 **/
@Route(path = "/car_maintenance/CarMaintenanceFailureReasonActivity")
class CarMaintenanceFailureReasonActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceFailureReasonBinding,CarMaontenanceFailureReasonViewModel>() {
    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_maintenance_failure_reason
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
    /**
     * Route of the calling screen, read from the intent in initView and used to pick the retry
     * button's state.
     */
    @JvmField
    var fromType: String = ""

    override fun initView() {
        fromType = intent?.getStringExtra("FAILURE_REASON_FROM_TYPE")!!
        mViewModel.setFromType(fromType)
        mViewModel.failureReasonLiveData.observe(this){
            mViewDataBinding.failureReasonTitle.text=it.title
            mViewDataBinding.failureReasonContent.text=Html.fromHtml(it.content, 1)
            // The sentinel-model route hides retry, and real-time monitoring shows it and makes it
            // clickable. Any other route leaves the button as the layout sets it.
            when(fromType){
                "/car_maintenance/CarMaintenanceSentinelModelActivity"->{
                    mViewDataBinding.retryRealTimeMonitoring.setVisible(false)
                }
                "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity"->{
                    mViewDataBinding.retryRealTimeMonitoring.setOnClickListener(this)
                    mViewDataBinding.retryRealTimeMonitoring.setVisible(true)
                }
                else->{}
            }
        }
        // This listener is set outside the observer, so back works before any data arrives.
        mViewDataBinding.failureBack.backView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Views are matched by equality against binding views, so any other view does nothing.
        when (v) {
            mViewDataBinding.retryRealTimeMonitoring->{
                // Stores this screen's route under the same key the intent uses, so a later reader
                // of that key sees a retry request.
                SPUtils.put("FAILURE_REASON_FROM_TYPE","/car_maintenance/CarMaintenanceFailureReasonActivity")
                finish()
            }
            mViewDataBinding.failureBack.backView->{
                finish()
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    override fun customViewClickEvent(data: Any) {
        //暂不需要考虑
    }
    companion object{
        /**
         * fromType becomes the FAILURE_REASON_FROM_TYPE extra that initView reads.
         */
        fun start(context: Context,fromType:String){
            val intent=Intent(context, CarMaintenanceFailureReasonActivity::class.java)
            intent.putExtra("FAILURE_REASON_FROM_TYPE",fromType)
            context.startActivity(intent)
        }
    }
}
