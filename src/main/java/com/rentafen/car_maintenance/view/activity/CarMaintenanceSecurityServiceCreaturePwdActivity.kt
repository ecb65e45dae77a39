/*
 * Hosts the security-center screens in a Compose NavHost, where every route except the blank
 * default draws a screen bound to one shared view model. The screen shown is taken from the view
 * model's drawerShouldBeOpened flow, and the same value is kept in curS for back handling. When
 * the activity is opened for a result, initData runs the view model's biometric check at once. A
 * non-empty answer finishes with RESULT_OK, while a failure or API error 5002 opens the password
 * check activity, whose result onActivityResult passes back before finishing. A separate collector
 * offers a system Settings shortcut whenever notSetBiometric emits true.
 */
package com.rentafen.car_maintenance.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.rn.command.CheckSafePwdCommandImpl
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.theme.contentBackgroundPlaceholder
import com.rentafen.car_maintenance.view.activity.compose.SSFaceIdAuthenticationScreen
import com.rentafen.car_maintenance.view.activity.compose.SSGesturesScreen
import com.rentafen.car_maintenance.view.activity.compose.SSGesturesValidationScreen
import com.rentafen.car_maintenance.view.activity.compose.SSMainScreen
import com.rentafen.car_maintenance.view.activity.compose.SecurityServiceCreatureScreen
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServiceCreaturePwdViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.launch
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 更多服务-安全中心
 */
class CarMaintenanceSecurityServiceCreaturePwdActivity : FragmentActivity() {

    // 视图
    private var curS: SecurityServiceCreatureScreen? = null

    /**
     * TYPE is the extra key read in initData, and the request code is shared by both result
     * launches in start and by the password-check launch, so onActivityResult handles all of them
     * through one check.
     */
    companion object {

        // 开启类型
        private const val TYPE = "SECURE_PASSWORD_AUTHENTICATION_TYPE"

        // 开启码
        val SECURE_PASSWORD_AUTHENTICATION_CODE = 10010

        /**
         * 开启安全密码界面
         *
         * @param activity 发起跳转的界面
         * @param type 跳转至操作界面 0:没有结果返回 1:有结果返回
         */
        fun start(activity: Activity, type: Int) {
            // Only 0 means a plain start with no extra, which makes initData stop early. Any other
            // value, not just 1, takes the result path and stores 1 in the extra.
            if (type == 0) {
                val intent = Intent()
                intent.setClass(
                    activity,
                    CarMaintenanceSecurityServiceCreaturePwdActivity::class.java
                )
                activity.startActivity(intent)
            } else {
                val intent = Intent()
                intent.setClass(
                    activity,
                    CarMaintenanceSecurityServiceCreaturePwdActivity::class.java
                )
                intent.putExtra(TYPE, 1)
                activity.startActivityForResult(intent, SECURE_PASSWORD_AUTHENTICATION_CODE)
            }
        }

        /**
         * Same as the Activity overload, but the launch goes through the fragment, so the result
         * under request 10010 comes back to that fragment.
         */
        fun start(fragment: Fragment, type: Int) {
            if (type == 0) {
                val intent = Intent()
                val context = fragment.context
                context?.also {
                    intent.setClass(
                        it,
                        CarMaintenanceSecurityServiceCreaturePwdActivity::class.java
                    )
                }
                fragment.startActivity(intent)
            } else {
                val intent = Intent()
                val context = fragment.context
                context?.also {
                    intent.setClass(
                        it,
                        CarMaintenanceSecurityServiceCreaturePwdActivity::class.java
                    )
                }

                intent.putExtra(TYPE, 1)
                fragment.startActivityForResult(intent, SECURE_PASSWORD_AUTHENTICATION_CODE)
            }
        }
    }

    /**
     * The factory is supplied by DefaultFactory.instance, and onCreate also adds this view model
     * as a lifecycle observer, so it sees this activity's lifecycle events.
     */
    private val viewModel: CarMaintenanceSecurityServiceCreaturePwdViewModel by viewModels { DefaultFactory.instance }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with AppManager before initData, whose biometric check opens its prompt on the current
        // activity (this one); removed in onDestroy.
        AppManager.getAppManager().addActivity(this)
        // 初始化
        initData()

        // 集成生命周期
        lifecycle.addObserver(viewModel)

        // Content is drawn behind the system bars, and the transparent status bar set below lets
        // it show through.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            DalvirenComposeTheme(darkTheme = false) {
                ProvideWindowInsets(false, false) {
                    // 标题栏 沉浸
                    val systemUiController = rememberSystemUiController()
                    systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true)
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = contentBackgroundPlaceholder
                    ) {
                        val navController = rememberNavController()
                        // Until the flow emits, the value is null and the start destination falls
                        // back to ScreenDefault, whose route draws nothing. curS is rewritten on
                        // each recomposition, so onBackPressed reads the latest screen.
                        val drawerShouldBeOpened = viewModel.drawerShouldBeOpened.collectAsState(
                            initial = null
                        )
                        curS = drawerShouldBeOpened.value

                        // navController is passed to no screen and navigate is never called here,
                        // so the route shown follows only from this start destination.
                        NavHost(
                            navController = navController,
                            startDestination = (drawerShouldBeOpened.value
                                ?: SecurityServiceCreatureScreen.ScreenDefault).getName()
                        ) {
                            composable(SecurityServiceCreatureScreen.ScreenMain.name) {
                                SSMainScreen(viewModel = viewModel)
                            }

                            composable(SecurityServiceCreatureScreen.ScreenGestures.name) {
                                SSGesturesScreen(viewModel = viewModel)
                            }

                            composable(SecurityServiceCreatureScreen.ScreenDefault.name) {}

                            composable(
                                SecurityServiceCreatureScreen.ScreenGesturesValidation.name
                            ) {
                                SSGesturesValidationScreen(viewModel = viewModel)
                            }

                            composable(
                                SecurityServiceCreatureScreen.ScreenFaceIdAuthentication.name
                            ) {
                                // This route gets only faceIdCertification, not the whole view
                                // model like the other routes.
                                SSFaceIdAuthenticationScreen(
                                    viewModel.faceIdCertification
                                )
                            }
                        }
                    }
                }
            }
        }

        // 人脸/指纹是否存在
        lifecycleScope.launch {
            // This collector runs in lifecycleScope for the activity's whole life and shows a new
            // dialog on every true emission. The dialog is always dismissed, and when the callback
            // reports which == 1 the general system Settings screen opens.
            viewModel.notSetBiometric.collect {
                if (it) {
                    val msg = "您的设备尚未设置指纹/人脸 ID，请\n先设置后再开启验证。"
                    DialogUtil.showAlertDialog(
                        this@CarMaintenanceSecurityServiceCreaturePwdActivity,
                        msg, "取消", "去设置"
                    ) { _, which ->
                        DialogUtil.dismissAlertDialog(
                            this@CarMaintenanceSecurityServiceCreaturePwdActivity
                        )

                        if (which == 1) {
                            val intent = Intent(Settings.ACTION_SETTINGS)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    private fun initData() {
        // If the intent or the extra is missing, the value is 0, so the return below skips both
        // the biometric check and the apiException collector.
        viewModel.type = (intent?.getIntExtra(TYPE, 0) ?: 0)
        // 用来开启返回值的，现在开启指纹
        if (viewModel.type == 0) return

        viewModel.launch(
            {
                // TextUtils.isEmpty treats null as empty. A null or empty result therefore leaves
                // the activity open with no result set and the current screen kept.
                val checkResult = viewModel.biometric()
                if (!TextUtils.isEmpty(checkResult)) {
                    // The result is set before finish, so a caller using request 10010 receives
                    // RESULT_OK. checkSuccess gives the same success report that onActivityResult
                    // gives for a passed password check.
                    setResult(Activity.RESULT_OK)
                    // 认证通过
                    CheckSafePwdCommandImpl.checkSuccess()
                    finish()
                }
            },
            {
                // 认证出错时跳转到密码验证界面
                CarMaintenanceMoreServicePasswordCheckActivity.startForResult(
                    this@CarMaintenanceSecurityServiceCreaturePwdActivity,
                    SECURE_PASSWORD_AUTHENTICATION_CODE
                )
                return@launch true
            }
        )

        // Only errorCode 5002 has an effect here: it opens the password check under the shared
        // request code. Null values and all other codes are ignored, and the else branch does
        // nothing.
        lifecycleScope.launch {
            viewModel.apiException.collect {
                it?.also { ex ->
                    when (ex.errorCode) {
                        5002 -> CarMaintenanceMoreServicePasswordCheckActivity.startForResult(
                            this@CarMaintenanceSecurityServiceCreaturePwdActivity,
                            SECURE_PASSWORD_AUTHENTICATION_CODE
                        )
                        else -> null
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        AppManager.getAppManager().finishActivity(this)
    }

    override fun onBackPressed() {
        // Back is held only while the gestures screen is shown. Choosing which == 1 asks the view
        // model to return to the main screen, and either choice dismisses the dialog. Other
        // screens use the default back handling, which does not call setResult.
        if (SecurityServiceCreatureScreen.ScreenGestures == curS) {
            DialogUtil.showAlertDialog(
                this,
                "是否要退出手势密码设置？",
                "取消", "退出设置"
            ) { _, which ->
                if (which == 1) {
                    viewModel.goBackMain()
                }

                DialogUtil.dismissAlertDialog(this)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the superclass. For example, if the password check
        // returns RESULT_CANCELED, that same code is forwarded to this activity's caller and
        // checkCancelOrFail is reported.
        if (requestCode == SECURE_PASSWORD_AUTHENTICATION_CODE) {
            setResult(resultCode)
            if (resultCode == Activity.RESULT_OK) {
                CheckSafePwdCommandImpl.checkSuccess()
            } else {
                CheckSafePwdCommandImpl.checkCancelOrFail()
            }

            // The activity finishes whether the password check passed or not, so the caller always
            // gets its result from this path.
            finish()
        }
    }
}
