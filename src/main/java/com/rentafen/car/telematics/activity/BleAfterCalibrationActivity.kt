/*
 * Shows the outcome of a Bluetooth calibration. A boolean extra chooses between success and
 * failure text, icon and button label, and whether the customer service link is shown. Leaving
 * from the success button, the top-bar back or the system back goes through exitPage, which brings
 * up the main screen. The button on the failure screen only finishes, which returns to the screen
 * below this one in the task.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.common.communication.CommunicationRouter
import com.rentafen.car.R
import com.rentafen.toolkit.extension.onClick
import com.rentafen.toolkit.router.ARouterManager
import kotlinx.android.synthetic.main.activity_ble_after_calebration.*

class BleAfterCalibrationActivity : BaseActivity() {
    /**
     * 校准成功失败页面
     */
    companion object {

        /**
         * 用于从Context中启动
         */
        fun launch(context: Context, success: Boolean) {
            val intent = Intent(context, BleAfterCalibrationActivity::class.java)
            intent.putExtra("data", success)
            context.startActivity(intent)
        }
    }
    private var successData = false
    override fun getLayoutResID(): Int {
        return  R.layout.activity_ble_after_calebration
    }

    override fun initView() {

    }

    override fun initData() {
        // A missing extra reads as false, so the failure layout is shown by default.
        successData = intent.getBooleanExtra("data",false)
        if (successData){
            tvBleTitle.text = "蓝牙校准成功"
            tvBleTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_resultstate_success, 0, 0)
            tvRollBack.text = "返回爱车"
            tvCustomerService.visibility=View.GONE
        }else{
            tvBleTitle.text = "蓝牙校准失败"
            tvBleTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.act_windows_red_warn, 0, 0)
            tvRollBack.text = "重新校准"
            tvCustomerService.visibility=View.VISIBLE
        }
        // successData is read again when the button is clicked, so the button's action always
        // matches the layout chosen above.
        tvRollBack.onClick {
            if (successData){
                exitPage()
            }else{
                finish()
            }
        }
        tvCustomerService.onClick {
            CommunicationRouter.getInstance().openCustomerService(currActivity)
        }
    }

    override fun onTopBarBack(v: View?) {
        exitPage()
    }

    // System back is routed the same way as the top-bar back, so this screen is never simply
    // popped from the back stack.
    override fun onBackPressed() {
        exitPage()
    }

    /**
     * 退出页面
     *
     */
    private fun exitPage(){
        // The main screen is started before finish, so the task does not fall back to the
        // calibration screens below.
        openMainActivity()
        finish()
    }

    /**
     * 启动首页
     *
     */
    private fun openMainActivity() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
        // above it, instead of stacking a new instance.
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
