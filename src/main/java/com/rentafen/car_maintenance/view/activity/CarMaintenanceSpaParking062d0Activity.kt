/*
 * Remote parking screen: the activity owns the top bar, the power-down-and-lock flow and the exit
 * dialogs, while the parking content comes from a navigation graph inflated after layout. Two
 * coroutines watch for outcomes. The view model's interrupt flow shows a termination dialog and
 * cancels parking. The repository's operation results end a power-down by closing the loading
 * dialog and stopping the timeout. Power-down runs in a fixed order: the user confirms, the view
 * model sends the command, the timeout is armed with a loading dialog, and then either a POWER_OFF
 * result or the timeout closes it.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.lanrifen.commonui.widget.CustomToast
import com.lanrifen.commonui.widget.CustomUiHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityParkingBinding
import com.rentafen.car_maintenance.helper.TimeOutRunnable
import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class CarMaintenanceSpaParking062d0Activity :
    DefaultFactoryActivity<ActivityParkingBinding, CarMaintenanceSpaParking062d0ViewModel>() {
    /**
     * Computed getter with a fixed title, reused in the bar and in the end and exit dialog texts.
     */
    val titleStr: String
        get() = "远程泊车"

    override fun getRootLayoutId(): Int {
        return R.layout.activity_parking
    }

    override fun initView() {
        mViewDataBinding.tvTitle.text = titleStr
        // The graph is set inside a post so that the nav host in the layout has been attached when
        // findNavController looks it up.
        mViewDataBinding.root.post {
            findNavController(R.id.nav_park).apply {
                graph = navInflater.inflate(R.navigation.nav_spa_2d0_06)
            }
        }
        mViewDataBinding.ivMore.setOnClickListener(this)
        mViewDataBinding.btnElectricity.setOnClickListener(this)
        // Null emissions are skipped. Each non-null one shows a dialog using errMsg, or a default
        // message when errMsg is null.
        lifecycleScope.launchWhenCreated {
            mViewModel.spaInterruptException().collect {
                it?.let {
                    DialogUtil.show2LineAlertDialog(
                        this@CarMaintenanceSpaParking062d0Activity,
                        "泊车功能已终止",
                        0,
                        it.errMsg ?: "App 意外中断或退出，请及时上车接管",
                        "",
                        "退出泊车"
                    ) { _: Bundle, which: Int ->
                        DialogUtil.dismissAlertDialog(this@CarMaintenanceSpaParking062d0Activity)
                        // Only button index 1 (exit) finishes; any other index just closes the
                        // dialog.
                        if (which == 1) {
                            finish()
                            CustomUiHelper.getInstance().postToastMsg("已退出泊车", 800)
                        }
                    }
                    // Parking is cancelled as soon as the dialog appears, not when the user taps
                    // it.
                    mViewModel.cancelPark()
                }
            }
        }
        // Only results whose action equals the POWER_OFF code are handled; all other actions pass
        // through unnoticed.
        lifecycleScope.launch {
            MqttSpaParkingG06Repository.getInstance().getOptResult().collectLatest {
                if (it != null && it.action == MqttSpaParkingG06Repository.SpaOpt.POWER_OFF.code) {
                    // Resending stops and the timer is halted, so the timeout's own failure dialog
                    // does not also appear.
                    MqttSpaParkingG06Repository.getInstance().cancelSendCommand()
                    DialogUtil.dismissLoadingDialog(this@CarMaintenanceSpaParking062d0Activity)
                    timeOutRunnable.stop()
                    // Result 1 counts as success and closes the screen with a toast. Any other
                    // value, including 0, shows the failure dialog, whose only button also
                    // finishes.
                    if (it.result == 1) {
                        finish()
                        CustomUiHelper.getInstance().postToastMsg("已下电锁车", 800)

                    } else {
                        // The dialog is attached to whichever activity AppManager reports as
                        // current, not to this one.
                        DialogUtil.show2LineAlertDialog(
                            AppManager.getAppManager().currentActivity(),
                            "远程下电失败",
                            0,
                            "远程下电失败,泊车功能已退出,车辆将保持上锁设防状态,并在30分钟内自动下电",
                            "",
                            "退出泊车"
                        ) { bundle, which ->
                            DialogUtil.dismissAlertDialog(AppManager.getAppManager().currentActivity())
                            finish()
                        }
                    }
                    CommonSimpleLog.i(
                        TAG,
                        "onCreate: MqttSpaParkingG06Repository--->>>" + it.result + "," + AppManager.getAppManager().currentActivity().javaClass.simpleName,
                        "flyme"
                    )
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Opens the agreement page in React Native with parkType "2.0", isNeedAgreed false and
            // isShow true.
            mViewDataBinding.ivMore -> {
                ReactNativeWrapService.getInstance().run {
                    startRnActivity(
                        ScreenEnum.spaAgreementPage.screenType,
                        true,
                        HashMap<String, Any>().apply {
                            put("parkType", "2.0")
                            put("isNeedAgreed", false)
                            put("isShow", true)
                        }
                    )
                }
            }
            // Confirming with button 1 sends the power-down and arms the timeout. The lock-click
            // event below is tracked on every tap of the button, confirmed or not.
            mViewDataBinding.btnElectricity -> {
                DialogUtil.show2LineAlertDialog(
                    this,
                    "结束 $titleStr",
                    0,
                    "结束 $titleStr" + "后，车辆会自动下电并锁车。",
                    "继续泊车",
                    "下电并锁车"
                ) { _: Bundle, which: Int ->
                    DialogUtil.dismissAlertDialog(this)
                    if (which == 1) {
                        mViewModel.underCarMachineElectricity()
                        startUnderCarMachineElectricityTimeOut()
                    }
                }
                buriedPointLockCarClick()

            }
        }
    }

    /**
     * Set once power-down starts and not cleared in this class, so from then on back presses are
     * ignored.
     */
    private var beginPowerDown = false


    val timeOutRunnable: TimeOutRunnable<Any> =
        object : TimeOutRunnable<Any>(30000) {
            // Runs the failure path, the same as a non-1 result, but skips it when the activity is
            // already destroyed.
            override fun check() {
                if (!isDestroyed) {
                    DialogUtil.dismissLoadingDialog(this@CarMaintenanceSpaParking062d0Activity)
                    DialogUtil.show2LineAlertDialog(
                        AppManager.getAppManager().currentActivity(),
                        "远程下电失败",
                        0,
                        "远程下电失败,泊车功能已退出,车辆将保持上锁设防状态,并在30分钟内自动下电",
                        "",
                        "退出泊车"
                    ) { _: Bundle?, which: Int ->
                        DialogUtil.dismissAlertDialog(AppManager.getAppManager().currentActivity())
                        finish()
                    }
                }
            }
        }

    fun startUnderCarMachineElectricityTimeOut() {
        // The timer starts before the flag and loading dialog. A POWER_OFF result stops it through
        // the collector in initView.
        timeOutRunnable.start()
        beginPowerDown = true
        DialogUtil.showLoadingDialog(this)
    }


    /**
     * Open toasts are cancelled whenever the screen loses focus.
     */
    override fun onPause() {
        super.onPause()
        CommonSimpleLog.d(
            TAG,
            "onPause: MqttSpaParkingG06Repository:",
            "flyme"
        )
        CustomToast.cancel()
    }

    /**
     * Sends the lock-click event with the fixed garage model and the orientation code from
     * buriedPointScreenModel.
     */
    fun buriedPointLockCarClick() {
        val properties = JSONObject()
        properties.put("garage_model", "SPA2.0")
        properties.put("screen_model", buriedPointScreenModel())
        GrowingIOHelper.track("lockCarClick", properties)
    }

    /**
     * super is never called, so back never closes the screen directly. Before power-down it asks
     * for confirmation; after power-down it does nothing.
     */
    override fun onBackPressed() {
        if (!beginPowerDown) {
            DialogUtil.show2LineAlertDialog(
                this,
                "退出$titleStr",
                0,
                "退出泊车后,请及时上车接管。",
                "继续泊车",
                "退出泊车"
            ) { _: Bundle, which: Int ->
                DialogUtil.dismissAlertDialog(this)
                if (which == 1) {
                    finish()
                    CustomUiHelper.getInstance().postToastMsg("已退出泊车", 800)
                }
            }
        }
    }

    /**
     * Parking is cancelled before closing. Every dialog exit and a successful power-off route
     * through here.
     */
    override fun finish() {
        mViewModel.cancelPark()
        super.finish()
    }

    /***
     * 传入 true 显示更多按钮并隐藏下电按钮，传入 false 则相反
     */
    fun hideMoreIcon(visibility: Boolean) {
        if (visibility) {
            mViewDataBinding.ivMore.visible()
            mViewDataBinding.btnElectricity.gone()
        } else {
            mViewDataBinding.ivMore.gone()
            mViewDataBinding.btnElectricity.visible()
        }
    }

    @Throws(JSONException::class)
    fun buriedPointExitException(errorCode: Int) {
        val properties = JSONObject()
        properties.put("anomalyLogout_reason", errorCode)
        GrowingIOHelper.track("spaAnomalyLogoutReporte", properties)
    }

    /**
     * Compares against exact landscape only, so a sensor-landscape request also yields 1, the same
     * as portrait.
     */
    fun buriedPointScreenModel(): Int {
        //屏幕方向
        return if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            0
        } else {
            1
        }
    }

    /**
     * Acts only when exact landscape was requested: the top bar is hidden and the window goes full
     * screen. Otherwise nothing changes.
     */
    fun hideTopView() {
        //横屏状态下隐藏控制栏，让界面全屏
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mViewDataBinding.spa2d0Top.gone()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // 隐藏虚拟按键
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, CarMaintenanceSpaParking062d0Activity::class.java)
            context.startActivity(intent)
        }
    }
}
