/*
 * Explains why a car activation failed. start passes an error code that defaults to -1, and
 * initView maps that code through title, hint and bottomHint to three texts and through showBtn to
 * the visibility of the rescan button. The button opens the QR scan screen by its route and closes
 * this screen.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceActivateFailBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.DefaultViewModel
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.router.ARouterManager

class CarMaintenanceActivateCarFailureActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceActivateFailBinding, DefaultViewModel>() {

    companion object {

        const val ERROR_CODE = "ERROR_CODE"
        fun start(context: Context, errorCode: Int = -1) {
            val intent = Intent(context, CarMaintenanceActivateCarFailureActivity::class.java)
            intent.putExtra(ERROR_CODE, errorCode)
            context.startActivity(intent)
        }
    }

    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_activate_fail

    override fun initView() {
        // A missing extra reads as 0, which, like -1, gets the generic text in every mapping and
        // keeps the scan button visible.
        val code = intent.getIntExtra(ERROR_CODE, 0)
        mViewDataBinding.title.text = title(code)
        mViewDataBinding.tvHint.text = hint(code)
        mViewDataBinding.tvErrorBottom.text = bottomHint(code)
        mViewDataBinding.btnScan.setVisible(showBtn(code))
        mViewDataBinding.btnScan.setOnClickListener {
            ARouterManager.getInstance()
                .startARActivity("/community/QrScanActivity")
            // Finishing here means going back from the scanner does not return to this failure
            // screen.
            finish()
        }
    }

    // 错误码：5010 为账号验证错误，20008、20016 为二维码过期
    fun bottomHint(errorCode: Int) = when (errorCode) {
        5010 -> {
            "激活过程仅支持主用车人登记的手机号码进行验证，若主用车人身份设置有误，请与工作人员联系。"
        }
        20008, 20016 -> {
            "激活过程请将车停放于有信号区域，避免网络问题造成激活失败。"
        }
        else -> {
            "若多次激活失败，请与工作人员联系。"
        }

    }

    /**
     * 20008 and 20016 share a title but get different hints. 5010 has its own text in all three
     * mappings.
     */
    fun hint(errorCode: Int) = when (errorCode) {
        20008 -> {
            "车机二维码已刷新，请使用最新的二维码完成激活操作"
        }
        20016 -> {
            "请刷新二维码后重试"
        }
        5010 -> {
            "请使用已登记的主用车人账号完成激活操作"
        }
        else -> {
            "请保持网络通畅，并刷新二维码后重试"
        }
    }

    /**
     * The rescan button is hidden only for the account-verification code, since a fresh QR code
     * would not change that result.
     */
    fun showBtn(errorCode: Int) = errorCode != 5010

    fun title(errorCode: Int) = when (errorCode) {
        20008, 20016 -> {
            "二维码已过期"
        }
        5010 -> {
            "账号验证错误"
        }
        else -> {
            "激活失败"
        }
    }

}
