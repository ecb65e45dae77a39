/*
 * Hosts a navigation graph for setting the security-service password and retitles the top bar by
 * step whenever the nav host changes destination. Callers launch it through start or
 * startForSetPwd, which both put NEED_JUMP_CHECKPWD into the intent, and doInitViewModel copies
 * that flag into the view model. Back presses are intercepted by a confirmation dialog, and the
 * screen is left only when that dialog reports which == 1.
 */
package com.rentafen.car_maintenance.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController

import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivitySecurityServiceAsswordBinding
import com.rentafen.car_maintenance.rn.command.CheckSafePwdCommandImpl
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServicePasswordViewModel

class CarMaintenanceSecurityServicePasswordActivity : DefaultFactoryActivity<ActivitySecurityServiceAsswordBinding, CarMaintenanceSecurityServicePasswordViewModel>() {

    override fun getRootLayoutId(): Int {
        return R.layout.activity_security_service_assword
    }

    override fun doInitViewModel(viewModel: CarMaintenanceSecurityServicePasswordViewModel) {
        // Falls back to false when the extra is absent, for example when the activity is launched
        // without either companion helper.
        viewModel.needJumpCheckPwd=intent.getBooleanExtra(NEED_JUMP_CHECKPWD,false)
    }

    override fun initView() {
        getMViewDataBinding().viewmodel = mViewModel
        // Posting defers the controller lookup until the root view's queued message runs, after
        // the layout holding the nav host has been set up.
        getMViewDataBinding().root.post {
            findNavController(R.id.nav_security_service_fragment).addOnDestinationChangedListener(
                object : NavController.OnDestinationChangedListener {
                    override fun onDestinationChanged(
                        controller: NavController,
                        destination: NavDestination,
                        arguments: Bundle?
                    ) {
                        // Only the phone-code destination shows step 1/2. Every other destination
                        // in the graph shows 2/2.
                        if (destination.id == R.id.carMaintenancePhoneCodeFragment) {
                            getMViewDataBinding().topBarView.setTitleText("第 1/2 步")
                        } else {
                            getMViewDataBinding().topBarView.setTitleText("第 2/2 步")
                        }
                    }
                }
            )
        }
    }

    override fun onBackPressed() {
        DialogUtil.show2LineAlertDialog(
            this, "", 0,
            "是否需要退出安全服务密码设置？",
            "取消",
            "退出设置", dialogListener = { dialog, which ->
                DialogUtil.dismissAlertDialog(this);
                if(which==1){
                    CheckSafePwdCommandImpl.checkCancelOrFail()
                    super.onBackPressed()
                }
            }
        )
    }

    companion object {
        const val NEED_JUMP_CHECKPWD = "NEED_JUMP_CHECKPWD"

        fun start(context: Context ,jumpCheckPwd:Boolean=false) {
            val intent = Intent()
            intent.setClass(
                context,
                CarMaintenanceSecurityServicePasswordActivity::class.java
            )
            intent.putExtra(NEED_JUMP_CHECKPWD, jumpCheckPwd)
            context.startActivity(intent)
        }


        /**
         * Always sends false for the jump flag and uses startActivityForResult, so the calling
         * activity receives the result under requestCode.
         */
        fun startForSetPwd(
            context: Activity ,requestCode:Int
        ) {
            val intent = Intent()
            intent.setClass(
                context,
                CarMaintenanceSecurityServicePasswordActivity::class.java
            )
            intent.putExtra(NEED_JUMP_CHECKPWD, false)
            context.startActivityForResult(intent,requestCode)
        }
    }
}
