/*
 * Enables the phone virtual key for the current vehicle and then reports the outcome. initData
 * fetches the current vehicle, and that callback fetches its virtual key manager into
 * mVirtualKeyManager. Until both lookups succeed, tapping the activate button does nothing. The
 * tap sends an enable request and then reads the status back; only a true status shows the success
 * dialog and requests the key itself. The "type" extra written by start decides whether closing
 * that dialog returns a result or opens the management screen.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.toolkit.extension.setOnRxClick
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager
import com.tencent.mars.xlog.Log

class ActivateVirtualKeyActivity : BaseKtActivity<BaseKtPresenter<*>>() {
    /**
     * Set from the vehicle callback in initData; if that lookup reports an error it stays null,
     * and so does the manager.
     */
    var mMegaVehicle: MegaVehicle? = null
    /**
     * Null until getVirtualKeyManager's callback succeeds; setVirtualKeyEnableStatus and
     * getVirtualKeyStatus both stop early while it is null.
     */
    var mVirtualKeyManager: MegaVirtualKeyManager? = null

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_activation_virtual_key, null)
    }

    override fun initData() {
        super.initData()
        // The vehicle and manager lookups are chained: the manager lookup starts only after the
        // vehicle arrives without an error.
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle { vehicle, e ->
            if (e != null) {
                Log.e(TAG, "MegaVehicle fail: $e")
                return@getCurrentMegaVehicle
            }
            mMegaVehicle = vehicle
            getVirtualKeyManager()
        }
    }

    override fun setToolbarTitle(): Int? {
        // A right-side text button replaces the back arrow, and onTopBarRightClick closes the
        // screen without setting a result.
        setTopBarRightText(getString(R.string.cancel))
        showTopBarShowBack(false)
        return R.string.activate_virtual_key
    }

    override fun onTopBarRightClick(v: View?) {
        finish()
    }

    override fun initListener() {
        super.initListener()
        fv<View>(R.id.tvActivateVirtualKey).setOnRxClick {
            // Always passes true; this screen has no path that disables the key.
            setVirtualKeyEnableStatus(true)
        }
    }

    fun getVirtualKeyManager() {
        mMegaVehicle?.getVirtualKeyManager { manager, e ->
            if (e == null)
                // An error here is not logged, and mVirtualKeyManager stays null.
                mVirtualKeyManager = manager
        }
    }

    //设置虚拟钥匙使能状态
    fun setVirtualKeyEnableStatus(flag: Boolean) {
        // Returns before the loading dialog is shown, so no dialog is left open when the manager
        // is not ready.
        if (mVirtualKeyManager == null) return
        // Closed by whichever path ends the flow: the error branch below or one of the branches in
        // getVirtualKeyStatus.
        DialogUtil.showLoadingDialog(currActivity)
        mVirtualKeyManager?.setVirtualKeyEnableStatus(flag) { e ->
            if (e != null) {
                Log.e(TAG, "setVirtualKeyEnableStatus e:$e")
                DialogUtil.dismissLoadingDialog(currActivity)
                showToast("操作失败，请检查手机网络设置")
                return@setVirtualKeyEnableStatus
            }
            // Success is confirmed by reading the status back rather than taken from the set call
            // alone.
            getVirtualKeyStatus()
        }
    }

    //获取虚拟钥匙使能状态
    fun getVirtualKeyStatus() {
        if (mVirtualKeyManager == null) {
            // This method continues setVirtualKeyEnableStatus, so it must close the loading dialog
            // that method opened.
            DialogUtil.dismissLoadingDialog(currActivity)
            return
        }
        mVirtualKeyManager?.getVirtualKeyEnableStatus { b, e ->
            if (e != null) {
                Log.e(TAG, "getVirtualKeyEnableStatus e:$e")
                DialogUtil.dismissLoadingDialog(currActivity)
                return@getVirtualKeyEnableStatus
            }
            Log.e(TAG, "使能状态:$b")
            // Only a true status counts as activation. The dialog opens before getVirtualKey,
            // whose errors are only logged and do not change what the user sees.
            if (b) {
                showActivateSucceesDialog()
                mVirtualKeyManager!!.getVirtualKey("") { e ->
                    if (e != null) {
                        Log.e(TAG, "getVirtualKey 异常处理:$e")
                    }
                }
            } else {
                DialogUtil.dismissLoadingDialog(currActivity)
            }
        }
    }

    fun showActivateSucceesDialog() {
        DialogUtil.dismissLoadingDialog(currActivity)
        val promptMsg = SpannableStringBuilder("手机钥匙激活成功")
        promptMsg.setSpan(
            ForegroundColorSpan(Color.parseColor("#44BD2B")),
            0,
            promptMsg.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        DialogUtil.show2LineAlertDialog(
            this,
            promptMsg,
            R.drawable.ic_resultstate_success,
            "",
            "",
            "知道了"
        ) { _, _ ->
            //以请求码1023启动时返回结果，否则打开虚拟钥匙管理页
            if (intent.getIntExtra("type", 0) == 1023) {
                // Example: start(x, 1023) stores 1023 in "type", so the caller gets RESULT_OK. Any
                // other code, or a missing extra (default 0), opens VirtualKeyManagementActivity
                // instead.
                setResult(Activity.RESULT_OK, Intent())
            } else {
                VirtualKeyManagementActivity.startActivity(this)
            }
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, ActivateVirtualKeyActivity::class.java)
            // The request code is also stored as the "type" extra, which showActivateSucceesDialog
            // reads to choose its exit path.
            intent.putExtra("type", requestCode)
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ActivateVirtualKeyActivity::class.java)
            intent.putExtra("type", requestCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
