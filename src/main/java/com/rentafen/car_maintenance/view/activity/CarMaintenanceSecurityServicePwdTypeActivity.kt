/*
 * Lists the verification options for the security-service password and keeps a checkmark drawable
 * on the one that is active. On init it observes mViewModel.pwdStatus() and maps the returned
 * checkType string to row index 1–4. Tapping any of the first four rows asks the view model to
 * change the check type, and the checkmark moves only after the request succeeds. Row 5 opens the
 * password activity with the jump flag set, row 6 confirms and then turns checking off, and row 7
 * clears a red point and opens the create-password screen. updateSelectIndex is the only place
 * that draws the checkmark.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View

import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomUiHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.HasSetPassword
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenancePwdTypeBinding
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.extension.toastShortShow

/**
 * 更多的安全服务密码验证页面
 */
class CarMaintenanceSecurityServicePwdTypeActivity :
    DefaultFactoryActivity<ActivityCarMaintenancePwdTypeBinding, CarMaintenanceMoreServicePasswordCheckViewModel>() {
    /**
     * Loaded in initView. updateSelectIndex dereferences it with !!, so marking a row before
     * initView has run throws.
     */
    var endDrawable: Drawable? = null;
    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_maintenance_pwd_type
    }
    override fun initView() {
        endDrawable = getDrawable(R.drawable.icon_choose_blue)
        getMViewDataBinding().viewmodel = mViewModel
        getMViewDataBinding().tvSsPwdItem1.setOnClickListener(this)
        getMViewDataBinding().tvSsPwdItem2.setOnClickListener(this)
        getMViewDataBinding().tvSsPwdItem3.setOnClickListener(this)
        getMViewDataBinding().tvSsPwdItem4.setOnClickListener(this)
        getMViewDataBinding().llSsPwdItem5.setOnClickListener(this)
        getMViewDataBinding().tvSsPwdItem6.setOnClickListener(this)
        getMViewDataBinding().llSsPwdItem7.setOnClickListener(this)


        // Any checkType other than the four listed strings, or null data, skips updateSelectIndex
        // and leaves the rows' drawables as the layout set them.
        mViewModel.pwdStatus().observe(this,object : NetResultObserver<HasSetPassword>() {
            override fun successful(data: HasSetPassword?) {
                data?.let {
                    when(it.checkType){
                        "ONE_CLICK_CHECK"->{
                            updateSelectIndex(1)
                        }
                        "FIVE_MINUTE_CHECK"->{
                            updateSelectIndex(2)
                        }
                        "TEN_MINUTE_CHECK"->{
                            updateSelectIndex(3)
                        }
                        "THIRTY_MINUTE_CHECK"->{
                            updateSelectIndex(4)
                        }
                    }
                }
                // The keyboard is hidden on success and on failure, so the response never leaves
                // it open.
                runOnUiThread {
                    KeyboardUtil.hideKeyboardAlways(this@CarMaintenanceSecurityServicePwdTypeActivity)
                }
            }
            override fun failureData(
                errorCode: Int,
                errorMsg: String,
                data: HasSetPassword?
            ) {
                runOnUiThread {
                    KeyboardUtil.hideKeyboardAlways(this@CarMaintenanceSecurityServicePwdTypeActivity)
                }
            }
        })
        // This also hides the keyboard right away, without waiting for the status response.
        runOnUiThread {
            KeyboardUtil.hideKeyboardAlways(this@CarMaintenanceSecurityServicePwdTypeActivity)
        }
    }

    override fun onClick(v: View) {
         if(v == getMViewDataBinding().tvSsPwdItem1){
             // Each tap calls checkTypeChange again and attaches a new observer to the LiveData it
             // returns. On failure the previous checkmark stays and errorMsg is shown as a toast.
             mViewModel.checkTypeChange("ONE_CLICK_CHECK").observe(this@CarMaintenanceSecurityServicePwdTypeActivity,object : NetResultObserver<Any>() {
                 override fun successful(data: Any?) {
                     updateSelectIndex(1)
                 }
                 override fun failureData(
                     errorCode: Int,
                     errorMsg: String,
                     data: Any?
                 ) {
                     toastShortShow(this@CarMaintenanceSecurityServicePwdTypeActivity,errorMsg)
                 }
             })

     }else if(v == getMViewDataBinding().tvSsPwdItem2){
             mViewModel.checkTypeChange("FIVE_MINUTE_CHECK").observe(this@CarMaintenanceSecurityServicePwdTypeActivity,object : NetResultObserver<Any>() {
                 override fun successful(data: Any?) {
                     updateSelectIndex(2)
                 }
                 override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {
                     toastShortShow(this@CarMaintenanceSecurityServicePwdTypeActivity,errorMsg)
                 }
             })

     }else if(v == getMViewDataBinding().tvSsPwdItem3){
             mViewModel.checkTypeChange("TEN_MINUTE_CHECK").observe(this@CarMaintenanceSecurityServicePwdTypeActivity,object : NetResultObserver<Any>() {
                 override fun successful(data: Any?) {
                     updateSelectIndex(3)
                 }
                 override fun failureData(
                     errorCode: Int,
                     errorMsg: String,
                     data: Any?
                 ) {
                     toastShortShow(this@CarMaintenanceSecurityServicePwdTypeActivity,errorMsg)
                 }
             })

     }else if(v == getMViewDataBinding().tvSsPwdItem4){
             mViewModel.checkTypeChange("THIRTY_MINUTE_CHECK").observe(this@CarMaintenanceSecurityServicePwdTypeActivity,object : NetResultObserver<Any>() {
                 override fun successful(data: Any?) {
                     updateSelectIndex(4)
                 }
                 override fun failureData(
                     errorCode: Int,
                     errorMsg: String,
                     data: Any?
                 ) {
                     toastShortShow(this@CarMaintenanceSecurityServicePwdTypeActivity,errorMsg)
                 }
             })
     }else if(v == getMViewDataBinding().llSsPwdItem5){
             // Passing true sets NEED_JUMP_CHECKPWD, which that activity copies into its view
             // model's needJumpCheckPwd.
             CarMaintenanceSecurityServicePasswordActivity.start(this,true)
     }else if(v == getMViewDataBinding().tvSsPwdItem6){
         DialogUtil.show2LineAlertDialog(this,"确认关闭验证吗？",0,
             "关闭验证后将清除当前密码。","取消","关闭验证"){ dialog, which ->
                 if(which==0){
                     DialogUtil.dismissAlertDialog(this)
                 }else{
                     mViewModel.checkTypeChange("NO_CHECK").observe(this@CarMaintenanceSecurityServicePwdTypeActivity,object : NetResultObserver<Any>() {
                         override fun successful(data: Any?) {
                             DialogUtil.dismissAlertDialog(this@CarMaintenanceSecurityServicePwdTypeActivity)
                             CustomUiHelper.getInstance().postToastMsg("验证已关闭")
                             // The screen closes instead of updating a row, and the confirmation
                             // toast goes through CustomUiHelper rather than this activity's toast
                             // helper.
                             finish()
                         }
                         override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {
                             toastShortShow(this@CarMaintenanceSecurityServicePwdTypeActivity,errorMsg)
                         }
                     })
                 }
         }
         }else if(v == getMViewDataBinding().llSsPwdItem7){
             // The red point is cleared before the create-password activity starts, which is
             // called with 0 as its second argument.
             mViewModel.clickRedPoint()
             CarMaintenanceSecurityServiceCreaturePwdActivity.start(this,0)
         }
    }
    /**
     * All four option rows are cleared first, so at most one checkmark is ever shown. For example,
     * updateSelectIndex(3) empties rows 1–4 and then puts endDrawable in the right-hand slot of
     * tvSsPwdItem3. An index outside 1–4 leaves every row unmarked.
     */
    fun updateSelectIndex(index: Int) {
        getMViewDataBinding().tvSsPwdItem1.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        getMViewDataBinding().tvSsPwdItem2.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        getMViewDataBinding().tvSsPwdItem3.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        getMViewDataBinding().tvSsPwdItem4.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        when(index){
            1->{
                getMViewDataBinding().tvSsPwdItem1.setCompoundDrawablesWithIntrinsicBounds(null,null,endDrawable!!,null)
            }
            2->{
                getMViewDataBinding().tvSsPwdItem2.setCompoundDrawablesWithIntrinsicBounds(null,null,endDrawable!!,null)
            }
            3->{
                getMViewDataBinding().tvSsPwdItem3.setCompoundDrawablesWithIntrinsicBounds(null,null,endDrawable!!,null)
            }
            4->{
                getMViewDataBinding().tvSsPwdItem4.setCompoundDrawablesWithIntrinsicBounds(null,null,endDrawable!!,null)
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras, so its state comes only from the pwdStatus request
         * made in initView.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(
                context,
                CarMaintenanceSecurityServicePwdTypeActivity::class.java
            )

            context.startActivity(intent)
        }
    }
}
