/*
 * Handles car activation after a QR code is scanned. start packs the raw QR text and an integer
 * car type into the intent, and initView copies both into the view model and derives a vehicle
 * series from them. The layout is bound to the view model, and activeViewStatus controls the back
 * button and the success vibration and confetti.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceActivateBKeyBinding
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel
import com.rentafen.toolkit.app.VibrateHelp

class CarMaintenanceActivateCarActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceActivateBKeyBinding, CarMaintenanceActivateBKeyViewModel>() {

    companion object {
        val QR_TEXT = "QR_TEXT"
        val CAR_TYPE = "CAR_TYPE"

        /**
         * @param qrText 二维码原始文本
         * @param carType 车型类型
         */
        fun start(context: Context, qrText: String, carType: Int) {
            val intent = Intent().apply {
                setClass(context, CarMaintenanceActivateCarActivity::class.java)
                putExtra(QR_TEXT, qrText)
                putExtra(CAR_TYPE, carType)
            }
            context.startActivity(intent)
        }
    }

    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_activate_b_key

    override fun initView() {
        // Missing extras become an empty string and 0, so the vehicle series is then chosen on the
        // issuer path below.
        mViewModel.qrText = intent?.getStringExtra(QR_TEXT) ?: ""
        mViewModel.carType = intent?.getIntExtra(CAR_TYPE,0) ?: 0
        // Car type 1 always maps to "G05". For any other type, an issuer of "0312" gives "G06",
        // and a missing issuer or an unmatched prefix also falls back to "G06".
        mViewModel.vehicleSeries =
            if (mViewModel.carType == 1) {
                "G05"
            } else {
                val issuer = getIssuer(mViewModel.qrText)
                when {
                    issuer.startsWith("01") -> "007"
                    issuer.startsWith("02") -> "G05"
                    issuer.startsWith("03") -> "G06"
                    issuer.startsWith("04") -> "G08"
                    issuer.startsWith("05") -> "G05-A"
                    issuer.startsWith("06") -> "G06-A"
                    else -> "G06"
                }
            }
        mViewDataBinding.viewmodel = mViewModel
        mViewModel.activeViewStatus.observe(this) {
            // 状态为 2、3 时隐藏返回按钮；状态为 2 时震动并播放彩带动画
            mViewDataBinding.topBarView.showBack =
                (it != 2 && it != 3)
            if (it == 2) {
                VibrateHelp.vSimple(this)
                mViewDataBinding.lottieConfetti.playAnimation()
            }
        }
    }

    /**
     * 从二维码文本中取出 issuer 参数的值
     */
    fun getIssuer(qrResult: String): String {
        // The QR text is split on '&' and every segment containing "issuer" is checked. The second
        // '='-separated piece of the last such segment wins, so "a=1&issuer=0312" returns "0312",
        // and no matching segment returns "".
        val splitText =
            qrResult.split("&")

        var issuer = ""
        splitText.forEach {
            if (it.contains("issuer")) {
                issuer = it.split("=")[1]
            }
        }
        return issuer
    }
}
