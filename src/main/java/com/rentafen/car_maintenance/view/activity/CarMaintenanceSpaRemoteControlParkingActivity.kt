/*
 * Hosts the remote-control or SPA parking screen. The companion starters set a boolean extra, and
 * initView turns it into a species value on the view model unless the view model is already ready.
 * The screen observes two view-model streams. A successful self-check swaps the more icon for the
 * power-off button and marks the view model ready. A parking exception shows a termination dialog.
 * The power-off button and the back key both confirm through DialogUtil dialogs and report
 * GrowingIO events, which carry the garage mode and the screen orientation.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.navigation.findNavController
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.bean.isG06
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack
import com.rentafen.car_maintenance.databinding.ActivityParkingSpaBinding
import com.rentafen.car_maintenance.enum_.SpaSpeciesEnum
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.YgErrorMsgUtils
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.storage.SPUtils
import org.json.JSONObject

class CarMaintenanceSpaRemoteControlParkingActivity :
    DefaultFactoryActivity<ActivityParkingSpaBinding, CarMaintenanceSpaParkingViewModel>() {
    companion object {
        /**
         * Intent extra key read in initView. True selects SPECIES1D5; false or absent selects
         * SPECIES1D0.
         */
        const val PARK_IS1D5_MODEL = "PARK_IS1D5_MODEL"
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceSpaRemoteControlParkingActivity::class.java)
            intent.putExtra(PARK_IS1D5_MODEL, false)
            context.startActivity(intent)
        }

        /**
         * Same as start, but the extra is true, so the 1.5 species is seeded.
         */
        fun startStraight(context: Context) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceSpaRemoteControlParkingActivity::class.java)
            intent.putExtra(PARK_IS1D5_MODEL, true)
            context.startActivity(intent)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_parking_spa
    }

    /**
     * Left empty because all observers are registered in initView.
     */
    override fun doInitViewModel(viewModel: CarMaintenanceSpaParkingViewModel) {

    }

    override fun initView() {
        mViewDataBinding.root.setBackgroundColor(getColor(R.color.backgroundPlaceholder))
        mViewDataBinding.tvTitle.text = rightTitle
        // Posted to the root view so the nav_park lookup and graph inflation run after the current
        // initialisation pass rather than inside it.
        mViewDataBinding.root.post {
            val pNavController = findNavController(R.id.nav_park)
            val graph = pNavController.navInflater.inflate(R.navigation.nav_spa_remote_parking)
            pNavController.graph = graph
        }
        mViewDataBinding.ivMore.setOnClickListener(this)
        mViewDataBinding.btnElectricity.setOnClickListener(this)

        // Only ParkSelfCheckSuccessful is acted on. Setting isReady makes a later initView on the
        // same view model take the ready branch, and it makes onBackPressed ask before leaving.
        mViewModel.parkSelfCheckResult().observe(this){
            when(it){
                is ParkSelfCheckCallBack.ParkSelfCheckSuccessful->{
                    mViewDataBinding.ivMore.gone()
                    mViewDataBinding.btnElectricity.visible()
                    mViewModel.isReady = true
                }
                else->{ }
            }
        }

        // A view model that is already ready keeps its species, so the intent extra is not
        // reapplied.
        if (mViewModel.isReady) {
            mViewDataBinding.ivMore.gone()
            mViewDataBinding.btnElectricity.visible()
        } else {
            var hasSwitch1d5 = intent.getBooleanExtra(PARK_IS1D5_MODEL, false)
            var spaSpeciesEnum: SpaSpeciesEnum;
            if (hasSwitch1d5) {
                mViewModel.hasSwitch1d5 = true
                spaSpeciesEnum = SpaSpeciesEnum.SPECIES1D5
            } else {
                spaSpeciesEnum = SpaSpeciesEnum.SPECIES1D0
            }
            mViewModel.lastSpaSpeciesEnum = spaSpeciesEnum

            // lastSpaSpeciesEnum was assigned just above, so the !! cannot throw here. Its value
            // is published to the spaSepecies LiveData.
            mViewModel.spaSepecies.value = mViewModel.lastSpaSpeciesEnum!!.value

            mViewDataBinding.ivMore.visible()
            mViewDataBinding.btnElectricity.gone()
        }


        Log.d(TAG, "initView: 注册监听")
        // Only SpaExceptionData is handled. Every other callback type is ignored here.
        mViewModel.parkingResultUnPeek().observe(this) {
            when (it) {
                is ParkingSpaCallBack.SpaExceptionData -> {
                    val parkingCallBack = it
                    // Only the first reported exception is used. With an empty list, no tracking
                    // event is sent and a fixed fallback message is shown instead.
                    val exit = parkingCallBack.exception.firstOrNull()
                    val errorMsg: String

                    if (exit != null) {
                        buriedPointExitException(exit.errorCode)
                        errorMsg = YgErrorMsgUtils.getErrorMsg(exit.errorCode, exit.errorMsg)
                    } else {
                        errorMsg = "App 意外中断或退出，请及时上车接管"
                    }
                    DialogUtil.show2LineAlertDialog(
                        this@CarMaintenanceSpaRemoteControlParkingActivity,
                        rightTitle + "已终止",
                        0,
                        errorMsg,
                        "",
                        "退出"
                    ) { bundle, which ->
                        DialogUtil.dismissAlertDialog(this@CarMaintenanceSpaRemoteControlParkingActivity)
                        // Only which == 1 closes the activity. Any other value only dismisses the
                        // dialog.
                        if (which == 1)
                            finish()
                    }
                }
                else -> {}
            }
        }

        // lottieLand is nullable, so the overlay exists only in layouts that define it. The
        // preference defaults to true and is set false before playing, so the animation shows once
        // per install.
        mViewDataBinding.lottieLand?.apply {
            val spaParkingActivityShowL = SPUtils.getBoolean(
                "CarMaintenanceSpaParkingActivity_SHOW_L",
                true
            )
            if (spaParkingActivityShowL) {
                SPUtils.put("CarMaintenanceSpaParkingActivity_SHOW_L", false)
                setAnimation("motion_hengp_meiditu.json")
                visible()
                playAnimation()
                setOnClickListener(this@CarMaintenanceSpaRemoteControlParkingActivity)
            }
        }
        // Fullscreen depends on whether the layout has lottieLand at all, not on whether the
        // animation played this time.
        if (mViewDataBinding.lottieLand == null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onClick(v: View) {
        if (v == mViewDataBinding.ivMore) {
            // A missing car or missing series counts as G05.
            val series = VCPCarCommonRepository.getInstance().car?.vehicleSeries ?: "G05"
            // G05 opens the remote-control parking screen already agreed. Any other series opens
            // the agreement page with parkType "1" and isNeedAgreed false.
            if (series == "G05") {
                ReactNativeWrapService.getInstance().startRnActivity(
                    ScreenEnum.remoteControlCarParking.screenType,
                    true,
                    hashMapOf<String, Any>("isAgreed" to true),
                    false
                )
            } else {
                ReactNativeWrapService.getInstance().startRnActivity(
                    ScreenEnum.spaAgreementPage.screenType,
                    true,
                    hashMapOf<String, Any>(
                        "parkType" to "1",
                        "isNeedAgreed" to false,
                        "isShow" to true
                    )
                )
            }
        } else if (v == mViewDataBinding.btnElectricity) {
            // Confirms power-off. Choosing which == 1 calls underCarMachineElectricity and then
            // finishes, so the request is issued before the screen closes.
            DialogUtil.show2LineAlertDialog(
                this@CarMaintenanceSpaRemoteControlParkingActivity,
                "结束" + rightTitle,
                0,
                "结束${rightTitle}后，车辆会自动下电并锁车。",
                "继续泊车",
                "下电并锁车"
            ) { bundle, which ->
                DialogUtil.dismissAlertDialog(this@CarMaintenanceSpaRemoteControlParkingActivity)
                if (which == 1) {
                    mViewModel.underCarMachineElectricity()
                    finish()
                }
            }
            // Tracked when the dialog is shown, whichever button the user later picks.
            buriedPointLockCarClick()
        } else if (v == mViewDataBinding.lottieLand) {
            mViewDataBinding.lottieLand?.gone()
            mViewDataBinding.lottieLand?.cancelAnimation()
        }
    }


    /**
     * Reports a lock-car click with the view model's garage mode and the 0/1 screen model.
     */
    fun buriedPointLockCarClick() {
        val param = JSONObject()
        param.put("garage_model",mViewModel.buriedPointGarageMode())
        param.put("screen_model",buriedPointScreenModel())
        GrowingIOHelper.track("lockCarClick", param)
    }

    /**
     * Before the self-check succeeds, back exits at once with exit type 0. When ready, a dialog is
     * shown first. If hasExit is false, the dialog offers continue or exit and logs 0. If hasExit
     * is true, the left button is null and exiting logs 1.
     */
    override fun onBackPressed() {
        if(mViewModel.isReady ){
            if(mViewModel.hasExit.not()){
                DialogUtil.show2LineAlertDialog(
                    this@CarMaintenanceSpaRemoteControlParkingActivity, "", 0,
                    "退出${rightTitle}？", "继续泊车", "退出泊车"
                ){ bundle, which ->
                    DialogUtil.dismissAlertDialog(this@CarMaintenanceSpaRemoteControlParkingActivity)
                    if (which == 1) {
                        // The activity is popped before the exit event is tracked.
                        super.onBackPressed()
                        buriedPointExit(0)
                    }
                }
            }else{
                DialogUtil.show2LineAlertDialog(
                    this@CarMaintenanceSpaRemoteControlParkingActivity, "", 0,
                    "退出${rightTitle}？", null, "退出泊车"
                ) { bundle, which ->
                    DialogUtil.dismissAlertDialog(this@CarMaintenanceSpaRemoteControlParkingActivity)
                    if (which == 1) {
                        super.onBackPressed()
                       buriedPointExit(1)
                    }
                }
            }
        }else{
            buriedPointExit(0)
            super.onBackPressed()
        }
    }
    /**
     * exitType is the value chosen in onBackPressed: 0 for a normal exit, 1 once hasExit is set.
     */
    fun buriedPointExit(exitType:Int){
        val param = JSONObject()
        param.put("garage_model",mViewModel.buriedPointGarageMode())
        param.put("screen_model",buriedPointScreenModel())
        param.put("logout_type",exitType)
        GrowingIOHelper.track("logoutSpaClick",param)
    }
    /**
     * Reports an abnormal end using the error code of the first exception.
     */
    fun buriedPointExitException(errorCode:Int){
        val param = JSONObject()
        param.put("anomalyLogout_reason",errorCode)
        GrowingIOHelper.track("spaAnomalyLogoutReporte",param)
    }
    /**
     * Evaluated on every read against the current car, so the title follows whatever car the
     * repository holds at that moment.
     */
    val rightTitle: String
        get() = if (VCPCarCommonRepository.getInstance().car.isG06) "遥控泊车" else " SPA泊车"
    /**
     * Returns 0 only when requestedOrientation equals SCREEN_ORIENTATION_LANDSCAPE exactly.
     * Unspecified, sensor or other landscape variants all give 1.
     */
    fun buriedPointScreenModel():Int{
       return if(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            0 else 1
    }
}
