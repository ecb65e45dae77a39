/*
 * Result screen shown after Bluetooth calibration. The outcome arrives as the boolean extra
 * "data", put there by startActivity. initData uses it to set the title, icon and button text, and
 * shows the customer-service button only on failure. On success, the main button, the top-bar back
 * and the system back all go to the main screen through backLogic; on failure, the main button
 * just closes this screen.
 */
package com.lanrifen.commonui.buisness.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.bigkoo.katafoundation.activity.BaseVBActivity
import com.lanrifen.common.communication.CustomServiceUtils
import com.lanrifen.commonui.databinding.ActivityBleAfterCalebrationBinding
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager

class BleAfterCalibrationActivity :
    BaseVBActivity() {

    private var isSuccess: Boolean = false

    val binding by lazy { ActivityBleAfterCalebrationBinding.inflate(layoutInflater) }

    override fun initView() {

    }


    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initData() {
        with(binding) {
            // A missing extra reads as false, so the failure layout is shown.
            isSuccess = intent.getBooleanExtra("data", false)

            if (isSuccess) {
                tvBleTitle.text = "蓝牙校准成功"
                tvBleTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    com.lanrifen.commonui.R.drawable.ic_resultstate_success,
                    0,
                    0
                )
                tvRollBack.text = "返回爱车"
                tvCustomerService.visibility = View.GONE
            } else {
                tvBleTitle.text = "蓝牙校准失败"
                tvBleTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    com.lanrifen.commonui.R.drawable.act_windows_red_warn,
                    0,
                    0
                )
                tvRollBack.text = "重新校准"
                tvCustomerService.visibility = View.VISIBLE
            }

            // 点击返回爱车/重新校准
            tvRollBack.setOnRxClick {
                // isSuccess is read at click time, but it is only assigned in initData above.
                if (isSuccess) backLogic() else finish()
            }

            // 点击联系客服
            tvCustomerService.setOnRxClick {
                CustomServiceUtils.getInstance().openCustomService(currActivity)
            }
        }
    }

    override fun onTopBarBack(view: View?) {
        backLogic()
    }

    override fun onBackPressed() {
        backLogic()
    }

    /**
     * Opens the main screen first and then closes this one, so that both back paths and the
     * success button end on the same page.
     */
    fun backLogic(){
        gotoCarMain()
        finish()
    }

    fun gotoCarMain() {
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and removes the
        // activities above it, instead of stacking a new copy; the "main_index" extra 102 is
        // passed along.
        ARouterManager.getInstance().startActivityWithFlag(
            "/main/MainActivity",
            "main_index",
            102,
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }


    companion object {
        @JvmStatic
        fun startActivity(context: Context, isOk: Boolean) {
            val intent = Intent(context, BleAfterCalibrationActivity::class.java)
            intent.putExtra("data", isOk)
            context.startActivity(intent)
        }
    }

}
