/*
 * Pairs the phone with the current vehicle over Bluetooth and shows a pairing code with a progress
 * bar. initView fetches the current vehicle and then, in its callback, the Bluetooth control
 * manager; it also fills in the code from the "data" extra when one is passed. initData registers
 * a BleEventListener with BleManager, and onDestroy removes it. The listener toggles the progress
 * bar on each state change, shows a success dialog on READY and updates the code when a new one
 * arrives. The pair button calls connectDevice, and both back paths ask the manager to disconnect
 * first.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.LogTraceTag
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.telematics007.BleManager
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.callback.BleEventListener
import com.rentafen.toolkit.extension.setOnRxClick
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.tencent.mars.xlog.Log

class BleConnectActivity : BaseActivity() {
    var mMegaVehicle: MegaVehicle? = null
    /**
     * Null until getBLeControlManager succeeds; every call on it uses ?., so scan, connect and
     * disconnect do nothing before then.
     */
    var mBLeControlManager: MegaBleControlManager? = null

    /**
     * Checked in onActivityResult; a scan follows only when this request returns OK and GPS is on.
     */
    private val REQUEST_CODE_OPEN_GPS = 1024

    var bleEventListener: BleEventListener? = null

    /**
     * Starts from the launch extra and is overwritten by onBlePareCode.
     */
    var blePinCode: String? = null //蓝牙配对码
    /**
     * Written by scanBleDevice from the most recent device found.
     */
    var bleMac: String? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_ble_connect
    }

    override fun initView() {
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle { vehicle, e ->
            if (e != null) {
                Log.e(TAG, "MegaVehicle fail: $e")
                return@getCurrentMegaVehicle
            }
            mMegaVehicle = vehicle
            getBLeControlManager()
        }
        blePinCode = intent.getStringExtra("data")
        // The progress bar shows only when a code came with the launch; with an empty or missing
        // code the field and bar keep their layout state.
        if(!TextUtils.isEmpty(blePinCode)){
            fv<TextView>(R.id.blePareCode).text = blePinCode
            fv<View>(R.id.mProgressBar).visibility = View.VISIBLE
        }
    }

    override fun initData() {
        bleEventListener = object : BleEventListener(){
            override fun onBleState(state: BleState?) {
                Log.e(TAG, "bleState : ${state?.description}")
                // States are compared by description, not by identity. BONDED shows the bar and
                // every other state hides it; the hide goes through post, which runs it on the
                // view's UI thread.
                if(state?.description == BleState.BONDED.description){
                    fv<View>(R.id.mProgressBar).visibility = View.VISIBLE
                    Log.i(TAG, "bleState : ${state?.description}")
                }else{
                    fv<View>(R.id.mProgressBar).post {
                        fv<View>(R.id.mProgressBar).visibility = View.GONE
                    }
                    Log.i(TAG, "bleState :****** ")
                }
                // READY is checked apart from the bar logic. A READY state therefore hides the bar
                // and also opens the success dialog, whose button closes the screen.
                if((state?.description?:null) == BleState.READY.description){
                    val promptMsg = SpannableStringBuilder("配对成功")
                    promptMsg.setSpan(
                        ForegroundColorSpan(Color.parseColor("#44BD2B")),
                        0,
                        promptMsg.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    DialogUtil.show2LineAlertDialog(
                        this@BleConnectActivity,
                        promptMsg,
                        R.drawable.ic_resultstate_success,
                        "手机已与车辆配对成功",
                        "",
                        "知道了"
                    ) { _, _ ->
                        finish()
                    }
                }

            }

            override fun onBlePareCode(pCode: String) {
                Log.i(TAG, "配对码: ***")
                // Kept in the field as well, so blePinCode holds the latest code the vehicle sent.
                blePinCode = pCode
                fv<TextView>(R.id.blePareCode).text = pCode
            }
        }
        // Paired with removeBleEventListener in onDestroy, so the listener does not outlive this
        // screen.
        BleManager.addBleEventListener(bleEventListener)
        fv<View>(R.id.tvPareToConnect).setOnRxClick() {
                connectDevice()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match. GPS is checked again because the result
        // alone does not say whether the provider is on.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_OPEN_GPS) {
            if (this.checkGPSIsOpen()) {
                scanBleDevice()
            }
        }
    }

    fun getBLeControlManager() {
        mMegaVehicle?.getBLeControlManager { manager, e ->
            if (e == null) {
                mBLeControlManager = manager
            }
        }
    }

    fun scanBleDevice() {
        mBLeControlManager?.scanDevice { device, e ->
                if (e != null) {
                    Log.e(TAG, "scanDevice e=$e")
                    // Errors are sent both to the log and to LogUploadHelper with the error code
                    // and message. A null device with no error is only logged.
                    LogUploadHelper.triggerTag(LogTraceTag.dalviren007BleConnectError,0,"${e.errorCode}(${e.message})")
                    return@scanDevice
                }
                if(device == null){
                    Log.e(TAG, "扫描码mac: $device")
                    return@scanDevice
                }
                bleMac = device.mac
                Log.e(TAG, "扫描码mac: $bleMac")
                Log.e(TAG, "扫描码isPaired: ${device.isPaired}")
            }
    }

    fun connectDevice(){
        Log.e(TAG, "配对连接: ")
        // On success, opens the same dialog the READY state shows, and its button closes the
        // screen.
        mBLeControlManager?.connectDevice(true) { e ->
            if (e != null) {
                Log.e(TAG, "connectDevice e=$e")
                return@connectDevice
            }
            Log.e(TAG, "connectDevice: ok" )
            val promptMsg = SpannableStringBuilder("配对成功")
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
                "手机已与车辆配对成功",
                "",
                "知道了"
            ) { _, _ ->
                finish()
            }
        }
    }

    fun checkGPSIsOpen(): Boolean {
        val locationManager =
            this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Checks only the GPS provider, so this returns false even when other location providers
        // are on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun onDestroy() {
        // Removed before super so that BleManager stops calling into a screen that is being torn
        // down.
        BleManager.removeBleEventListener(bleEventListener)
        super.onDestroy()
    }

    override fun onTopBarBack(view: View?) {
        disConnect()
        super.onTopBarBack(view)
    }

    override fun onBackPressed() {
        disConnect()
        // The disconnect is asynchronous and finish() does not wait for its callback; the outcome
        // is only logged.
        finish()
    }

    fun disConnect(){
        mBLeControlManager?.disconnect { e ->
            if (e != null) {
                Log.e(TAG, "disconnect e=$e")
                return@disconnect
            }
            Log.e(TAG, "disconnect: ok" )
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, pCode: String) {
            val intent = Intent(context, BleConnectActivity::class.java)
            intent.putExtra("data", pCode)
            // The code passed in becomes the "data" extra that initView shows.
            context.startActivity(intent)
        }
    }
}
