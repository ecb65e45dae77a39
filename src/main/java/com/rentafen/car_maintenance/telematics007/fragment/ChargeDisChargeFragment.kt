/*
 * Shows a vehicle's charging figures on a screen with two rounded, shadowed panels. initView
 * styles both panels, and updateChargingStatus converts one MegaVehicleStatus into current, power
 * and estimated time text. Nothing is shown if the status has no socStatus.
 */
package com.rentafen.car_maintenance.telematics007.fragment

import android.view.View
import com.bigkoo.katafoundation.fragment.BaseLazyFragment
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.screen.DpPxUtil
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus

class ChargeDisChargeFragment : BaseLazyFragment(), View.OnClickListener {

    override fun initView() {
        initShasowLayout()
    }

    override fun getLayoutResID(): Int {
        return R.layout.main_charge_discharge_view
    }

    override fun initData() {
    }

    /**
     * 初始化阴影圆角布局
     */
    fun initShasowLayout() {
        findViewById<QMUILinearLayout>(R.id.shasowLayout)?.apply {
            // Both panels get the same colour, a 4 dp corner radius, a 5 dp shadow and 0.3 shadow
            // alpha, with dp converted to pixels first.
            setShadowColor(-15115444)
            setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(5f), 0.3f)
        }

        findViewById<QMUILinearLayout>(R.id.shasowLayout2)?.apply {
            setShadowColor(-15115444)
            setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(5f), 0.3f)
        }
    }

    /**
     * 充电界面数据更新
     */
    fun updateChargingStatus(megaVehicleStatus: MegaVehicleStatus) {

        // 更新充电电流
        megaVehicleStatus.socStatus?.let { soc ->

            val current = if (soc.chargerType == 3) {

                // 直流电压直接读
                if (soc.dcInVolt > 0f) {
                    (soc.chargePower / soc.dcInVolt).toInt()
                } else {
                    // A voltage of zero or less gives 0 rather than dividing, which with floats
                    // would yield Infinity or NaN.
                    0
                }
            } else {
                // Any chargerType other than 3 divides power by AC input voltage, e.g. 7000 / 220
                // = 31.8, which toInt truncates to 31.
                if (soc.acInVolt > 0f) {
                    (soc.chargePower / soc.acInVolt).toInt()
                } else {
                    0
                }
            }

            fvT(R.id.tvChargeCurrent)?.text = "${current}安"

            // 更新充电功率
            val power = (megaVehicleStatus.socStatus.chargePower / 1000f).toInt()

            // chargePower is divided by 1000 and truncated, so 7500 shows as 7.
            fvT(R.id.tvChargePower)?.text = "${power}千瓦"

            // 估算充电时间 xx小时
            val time = (megaVehicleStatus.socStatus.estimateChargeTime / 60f)

            // estimateChargeTime is divided by 60 and shown with one decimal, e.g. 90 becomes 1.5.
            fvT(R.id.tvEstimateChargeTime)?.text = String.format("%.1f小时", time)
        }
    }

    override fun onClick(v: View?) {
    }


    companion object {

        @JvmStatic
        fun newInstance(): ChargeDisChargeFragment = ChargeDisChargeFragment()
    }
}
