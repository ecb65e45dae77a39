/*
 * Walks the user through turning on the vehicle's virtual key. On start it asks TelematicsManager
 * for the vehicle and, once that arrives, asks the vehicle for its MegaVirtualKeyManager, storing
 * both in fields. A click on the activate button enables the key, then re-reads the enable status.
 * If the status is enabled, it shows a success dialog and requests the key. Closing that dialog
 * either returns a result to the caller or opens the key management screen, depending on the
 * launch extra. Because the manager is filled in asynchronously, a click before it is ready does
 * nothing.
 */
package com.rentafen.car.telematics.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.LoadingDialog
import com.rentafen.car.R
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.toolkit.extension.onClick
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.activity_activation_virtual_key.*

class ActivateVirtualKeyActivity : BaseKtActivity<BaseKtPresenter<*>>() {
    companion object {

        /**
         * 用于从Fragment中启动ActivateVirtualKeyActivity
         */
        @JvmStatic
        fun launch(fragment: Fragment, requestCode: Int) {
            // The request code is also stored as the "type" extra, because the success dialog
            // later compares that extra with 1023 to choose between returning a result and opening
            // the management screen.
            val intent = Intent(fragment.context, ActivateVirtualKeyActivity::class.java)
            intent.putExtra("type", requestCode)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
    /**
     * 车对象
     */
    var vehicle: MegaVehicle? = null
    /**
     * 车钥匙管理器
     */
    var virtualKeyManager: MegaVirtualKeyManager? = null


    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_activation_virtual_key, null)
    }

    override fun initData() {
        super.initData()
        // If fetching the vehicle fails, the error is only logged and the chain stops. The manager
        // then stays null, and every later activation click returns early.
        TelematicsManager.getInstance().requestVehicle(object: MegaVehicleCallback{
            override fun done(p0: MegaVehicle?, p1: MegaException?) {
                if (p1!=null){
                    Log.e(TAG, "MegaVehicle fail: $p1")
                    return
                }
                vehicle = p0
                // The manager is obtained through the vehicle, so it can only be requested after
                // the vehicle callback has stored it.
                requestVirtualKeyManager()
            }
        })

    }

    override fun initListener() {
        super.initListener()
        tvActivateVirtualKey.onClick {
            setVirtualKeyEnabled(true)
        }
    }
    //退出
    override fun onTopBarRightClick(v: View?) {
        finish()
    }

    override fun setToolbarTitle(): Int? {
        val cancel = getString(R.string.cancel)
        setTopBarRightText(cancel)
        showTopBarShowBack(false)
        return R.string.activate_virtual_key
    }


    /**
     * 获取virtualKeyManager
     * 通过车对象来获取虚拟车钥匙管理器，所以管理器的初始化，需要先获取车对象。
     */
    private fun requestVirtualKeyManager() {
        vehicle?.getVirtualKeyManager(object : MegaResponseCallback<MegaVirtualKeyManager> {
            override fun done(p0: MegaVirtualKeyManager?, p1: MegaException?) {
                // A failure here is dropped without logging, and virtualKeyManager stays null.
                if (p1!=null){
                    return
                }
                virtualKeyManager = p0
            }
        })

    }
    fun getCurrentVirtualKeyManager():MegaVirtualKeyManager?{
        return virtualKeyManager
    }

    /**
     * 查询使能状态，已使能则提示激活成功并获取钥匙
     */
    fun checkVirtualKeyEnabled() {
        // With no manager, the loading dialog is closed here and the safe call below does nothing,
        // so the spinner is not left on screen.
        if (virtualKeyManager == null) {
            LoadingDialog.dismissLoading(currActivity)
        }
        virtualKeyManager?.getVirtualKeyEnableStatus(object :
            MegaResponseCallback<Boolean> {
            override fun done(isEnabled: Boolean?, e: MegaException?) {
                if (e != null) {
                    Log.e(TAG, "getVirtualKeyEnableStatus e:$e")
                    LoadingDialog.dismissLoading(currActivity)
                    return
                }
                // On an enabled status, the success dialog is shown first and closes the loading
                // dialog itself. The key request that follows only logs a failure and leaves the
                // dialog in place.
                Log.e(TAG, "使能状态:$isEnabled")
                if (isEnabled!!) {
                    showActivationSuccessDialog()
                    getCurrentVirtualKeyManager()!!.getVirtualKey("", object : MegaNormalCallback {
                        override fun done(e: MegaException?) {
                            if (e != null) {
                                Log.e(TAG, "getVirtualKey 异常处理:${e}")
                            }
                        }
                    })

                } else {
                    // If the key is still disabled, the loading dialog closes without any message
                    // to the user.
                    LoadingDialog.dismissLoading(currActivity)
                }
            }
        })
    }

    /**
     * 设置虚拟车钥匙可用（使能）
     */
    private fun setVirtualKeyEnabled(enabled: Boolean) {
        // This returns before the loading dialog is shown, so a click that arrives too early
        // leaves no spinner behind.
        if (null == virtualKeyManager) {
            return
        }
        LoadingDialog.showLoading(currActivity)
        virtualKeyManager?.setVirtualKeyEnableStatus(enabled, object : MegaNormalCallback {
            override fun done(e: MegaException?) {
                if (e != null) {
                    Log.e(TAG, "setVirtualKeyEnableStatus e:$e")
                    LoadingDialog.dismissLoading(currActivity)
                    showToast("操作失败，请检查手机网络设置")
                    return
                }
                // A successful set is not trusted on its own. The status is queried again, and
                // that query is now responsible for closing the loading dialog.
                checkVirtualKeyEnabled()
            }
        })
    }

    /**
     *    钥匙激活成功
     */
    private fun showActivationSuccessDialog() {
        LoadingDialog.dismissLoading(currActivity)
        val msgSpc = SpannableStringBuilder("手机钥匙激活成功")
        // The green colour covers the whole message, from index 0 to its length.
        msgSpc.setSpan(
            ForegroundColorSpan(Color.parseColor("#1ABD55")),
            0,
            msgSpc.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        LoadingDialog.showResultDialog(
            this, msgSpc, R.drawable.ic_resultstate_success,
            "",
            "", "知道了", object : BaseDialogFragment.OnDialogHandleListener {
                override fun onDialogHandle(data: Bundle?, tag: Int) {
                    // When launched with type 1023, RESULT_OK is set with an empty intent for the
                    // caller. Otherwise the management screen is opened. In both cases this
                    // activity then finishes.
                    if (intent.getIntExtra("type",0)==1023){
                        val resultIntent = Intent()
                        setResult(Activity.RESULT_OK, resultIntent)
                    }else{
                        VirtualKeyManagementActivity.launch(this@ActivateVirtualKeyActivity)

                    }
                    finish()
                }

            })
    }
}
