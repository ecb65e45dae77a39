/*
 * Hosts the automated parking screen for both the park-in and park-out flows, picking which
 * navigation graph to load from a boolean launch extra copied into the view model. The view
 * model's parking-result stream drives a termination dialog, and the header buttons open an
 * agreement page or end the session by powering down and locking the car. Every exit that goes
 * through finish asks the view model to cancel parking first. Analytics events record lock clicks
 * and abnormal terminations along with the screen orientation.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack
import com.rentafen.car_maintenance.databinding.ActivityParkingBinding
import com.rentafen.car_maintenance.helper.CapabilityG06MemoryCacheHelper
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.YgErrorMsgUtils
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import org.json.JSONObject

/**
 * 一键泊车界面
 */
class CarMaintenanceSpaParking06Activity :
    DefaultFactoryActivity<ActivityParkingBinding, CarMaintenanceSpaParking06ViewModel>() {

    companion object {
        const val PARK_OUT = "PARK_OUT"
        /**
         * The flag is stored under PARK_OUT even though it means park-in; doInitViewModel reads
         * the same key with the same default true, so a launch without the extra opens the park-in
         * flow.
         */
        fun start2d5(context: Context, isParkIn: Boolean = true) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceSpaParking06Activity::class.java)
            intent.putExtra(PARK_OUT, isParkIn)
            context.startActivity(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-applies the launch flag and resets the selected direction through doInitViewModel,
        // then calls enableParkIn, whenever the running activity receives a new intent.
        if (intent != null && mViewModel != null) {
            doInitViewModel(mViewModel)
            mViewModel.enableParkIn()
        }
    }

    override fun doInitViewModel(viewModel: CarMaintenanceSpaParking06ViewModel) {
        viewModel.isParkIn = intent.getBooleanExtra(PARK_OUT, true)
        viewModel.updateSelectDirection(null)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_parking
    }

    override fun initView() {
        mViewDataBinding.tvTitle.text = titleStr
        // Deferred with post, so isParkIn has been set by doInitViewModel and the views are
        // attached before the graph is inflated.
        mViewDataBinding.root.post {
            findNavController(R.id.nav_park).apply {
                graph = navInflater.inflate(
                    if (mViewModel.isParkIn) {
                        R.navigation.nav_spa_one_key_into_06
                    } else {
                        R.navigation.nav_spa_one_key_out_06
                    }
                )
            }
        }
        mViewDataBinding.ivMore.setOnClickListener(this@CarMaintenanceSpaParking06Activity)
        mViewDataBinding.btnElectricity.setOnClickListener(this@CarMaintenanceSpaParking06Activity)
        mViewModel.parkingResultUnPeek().observe(this) {
            if (it is ParkingSpaCallBack.SpaExceptionData) {
                // Only the first exception is reported and tracked; an empty list skips tracking
                // and falls back to a fixed message.
                val errorMsg = if (it.exception.firstOrNull() != null) {
                    buriedPointExitException(it.exception.first().errorCode)
                    YgErrorMsgUtils.getErrorMsg(
                        it.exception.first().errorCode,
                        it.exception.first().errorMsg
                    )
                } else {
                    "App 意外中断或退出，请及时上车接管"
                }
                DialogUtil.show2LineAlertDialog(
                    this,
                    "泊车功能已终止",
                    0,
                    errorMsg,
                    "",
                    "退出"
                ) { bundle: Bundle?, index: Int ->
                    DialogUtil.dismissAlertDialog(this)
                    // Index 1 is the second button, the only one labelled in this dialog; it
                    // finishes the activity, which also cancels parking.
                    if (index == 1) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v == mViewDataBinding.ivMore) {
            ReactNativeWrapService.getInstance().startRnActivity(
                ScreenEnum.spaAgreementPage.screenType,
                true, hashMapOf<String, Any>().apply {
                    // parkType is "2.5_plus" when the current VIN has the 2.5-plus capability,
                    // otherwise "2.5".
                    put(
                        "parkType",
                        if (CapabilityG06MemoryCacheHelper.haveSpaAbility2d5plus(
                                VCPCarCommonRepository.getInstance().vin
                            )
                        ) "2.5_plus" else "2.5"
                    )
                    put("isNeedAgreed", false)
                    put("isShow", true)
                }
            )
        } else if (v == mViewDataBinding.btnElectricity) {
            DialogUtil.show2LineAlertDialog(
                this,
                "结束 $titleStr",
                0,
                "结束 $titleStr，车辆会自动下电并锁车。",
                "继续泊车",
                "下电并锁车"
            ) { bundle: Bundle?, index: Int ->
                DialogUtil.dismissAlertDialog(this)
                // Powers down and locks before finish, and finish then calls cancelPark.
                if (index == 1) {
                    mViewModel.underCarMachineElectricity()
                    finish()
                }
            }
            // Tracked as soon as the dialog is shown, whichever button the user later picks.
            buriedPointLockCarClick()
        }
    }


    //埋点行为：下电并锁车按钮点击
    fun buriedPointLockCarClick() {
        GrowingIOHelper.track("lockCarClick", JSONObject().apply {
            put("garage_model", mViewModel.parkMode())
            put("screen_model", buriedPointScreenModel())
        })
    }

    /**
     * Back goes through a confirmation dialog; only the second button runs the default back
     * behaviour.
     */
    override fun onBackPressed() {
        DialogUtil.show2LineAlertDialog(
            this,
            "",
            0,
            "退出${titleStr}？",
            "继续泊车",
            "退出泊车"
        ) { bundle: Bundle?, index: Int ->
            DialogUtil.dismissAlertDialog(this)
            if (index == 1) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Recomputed on each access from the current VIN's capability, so the title and the dialog
     * texts follow the capability cache.
     */
    val titleStr: String
        get() = run {
            if (CapabilityG06MemoryCacheHelper.haveSpaAbility2d5plus(
                    VCPCarCommonRepository.getInstance().getVin()
                )
            ) {
                "一键泊车"
            } else {
                "一键泊入"
            }
        }

    override fun finish() {
        // Cancelling here covers every exit that calls finish: the termination dialog, power-down
        // and lock, and the back confirmation.
        mViewModel.cancelPark()
        super.finish()
    }

    fun hideMoreIcon(visibility: Boolean) {
        // true shows the more icon and hides the power-off button, and false does the reverse, so
        // exactly one of the two is visible after each call.
        if (visibility) {
            mViewDataBinding.ivMore.visible()
            mViewDataBinding.btnElectricity.gone()
        } else {
            mViewDataBinding.ivMore.gone()
            mViewDataBinding.btnElectricity.visible()
        }
    }

    //埋点行为：泊车功能终止
    fun buriedPointExitException(errorCode: Int) {
        // Sends the raw numeric error code, not the message text shown to the user.
        GrowingIOHelper.track("spaAnomalyLogoutReporte", JSONObject().apply {
            put("anomalyLogout_reason", errorCode)
        })
    }

    //埋点自定义：屏幕样式
    fun buriedPointScreenModel(): Int = if (requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
        // 0 only for SCREEN_ORIENTATION_LANDSCAPE; portrait, unspecified and every other requested
        // orientation give 1.
        0
    } else {
        1
    }
}
