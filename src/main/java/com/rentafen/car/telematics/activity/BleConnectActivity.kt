/*
 * Pairs the phone with a vehicle over Bluetooth LE through the Mega SDK. While the view is being
 * set up, it fetches the vehicle and then the vehicle's BLE control manager, both asynchronously,
 * and stores the manager in a field. Connect, disconnect and scan all go through that field and
 * silently do nothing while it is still null. A pairing code passed as the "data" extra is shown
 * next to a spinning progress bar. A registry callback is added in initData and removed in
 * onDestroy, and leaving by back or by the top bar disconnects first.
 */
package com.rentafen.car.telematics.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.bigkoo.katafoundation.activity.BaseActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.LoadingDialog
import com.rentafen.car.DrawableRes
import com.rentafen.car.LayoutRes
import com.rentafen.car.ViewIds
import com.rentafen.car.telematics.CallbackRegistry
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.car.telematics.callback.TelematicsCallback
import com.rentafen.toolkit.extension.onSingleClick
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback
import com.tencent.mars.xlog.Log

class BleConnectActivity : BaseActivity() {
    override fun getLayoutResID(): Int = LayoutRes.activity_ble_connect

    private var vehicle: MegaVehicle? = null
    private var bleControlManager: MegaBleControlManager? = null
    /**
     * Compared with the incoming request code in onActivityResult; a scan starts only when the two
     * match.
     */
    private val requestCode = 1024
    private var deviceCallback: TelematicsCallback? = null

    private var pairCode: String? = null
    /**
     * MAC address of the most recent device that scanForDevice reported; it keeps its old value
     * when a scan fails or finds nothing.
     */
    private var deviceMac: String? = null

    override fun initData() {
        // Registered with the default callback behaviour only
        deviceCallback = object : TelematicsCallback {}
        // onDestroy unregisters this same reference, so the field must not be reassigned or the
        // registered callback would be left behind.
        CallbackRegistry.register(deviceCallback)

        findViewById<TextView>(ViewIds.tvPareToConnect).onSingleClick {
            connectDevice()
        }
    }

    override fun initView() {
        // The first step of a two-step async chain. If this call fails, fetchBleControlManager is
        // never reached and every BLE action on this screen stays a no-op.
        TelematicsManager.getInstance().getVehicle(object : MegaVehicleCallback {
            override fun done(megaVehicle: MegaVehicle?, e: MegaException?) {
                if (e != null) {
                    Log.e(TAG,"MegaVehicle fail: $e")
                    return
                }
                vehicle = megaVehicle
                fetchBleControlManager()
            }
        })

        pairCode = intent.getStringExtra("data")
        // TextUtils.isEmpty is true for both null and "", so a missing extra leaves the code label
        // unset and the progress bar hidden.
        if (!TextUtils.isEmpty(pairCode)) {
            val pareCodeTV = findViewById<TextView>(ViewIds.blePareCode)
            pareCodeTV.setText(pairCode)
            findViewById<ProgressBar>(ViewIds.mProgressBar).visibility = View.VISIBLE
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from other requests, and cancelled results, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            // With GPS off, no scan is started and the user gets no feedback.
            if (isGpsEnabled()) {
                scanForDevice()
            }
        }
    }

    override fun onBackPressed() {
        // The disconnect only starts here; finish runs at once without waiting for the callback.
        disconnectDevice()
        finish()
    }

    override fun onDestroy() {
        CallbackRegistry.unregister(deviceCallback)
        super.onDestroy()
    }

    override fun onTopBarBack(v: View?) {
        disconnectDevice()
        super.onTopBarBack(v)
    }

    private fun isGpsEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    private fun connectDevice() {
        Log.e(TAG,"配对连接: ")
        // Failures are only logged, so the user sees no error dialog. On success, the dialog's
        // handler closes the screen.
        bleControlManager?.connectDevice(true, object : MegaNormalCallback {
            override fun done(e: MegaException?) {
                if (e != null) {
                    Log.e(TAG, "connectDevice e=$e")
                    return
                }
                Log.e(TAG, "connectDevice: ok")
                val str = "配对成功"
                val ssb = SpannableStringBuilder(str)
                // The span runs from 0 to the full length, so the whole title is coloured green.
                ssb.setSpan(ForegroundColorSpan(Color.parseColor("#1ABD55")), 0, ssb.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                LoadingDialog.showResultDialog(this@BleConnectActivity, ssb, DrawableRes.ic_resultstate_success,
                    "手机已与车辆配对成功","","知道了",object : BaseDialogFragment.OnDialogHandleListener(){
                    override fun onDialogHandle(args: Bundle?, dialogId: Int) {
                        finish()
                    }
                })
            }
        })
    }

    private fun disconnectDevice() {
        bleControlManager?.disconnect(object : MegaNormalCallback {
            override fun done(e: MegaException?) {
                if (e != null) {
                    Log.e(TAG, "disconnect e=$e")
                    return
                }
                Log.e(TAG,"disconnect: ok")
            }
        })
    }

    private fun fetchBleControlManager() {
        vehicle?.getBLeControlManager(object : MegaResponseCallback<MegaBleControlManager> {
            override fun done(megaBleControlManager: MegaBleControlManager?, e: MegaException?) {
                if (e != null) {
                    // The error is dropped without logging, and bleControlManager stays null.
                    return
                }
                bleControlManager = megaBleControlManager
            }
        })
    }

    private fun scanForDevice() {
        bleControlManager?.scanDevice(object : MegaResponseCallback<MegaBleDevice> {
            override fun done(megaBleDevice: MegaBleDevice?, e: MegaException?) {
                if (e != null) {
                    Log.e(TAG, "scanDevice e=$e")
                    return
                }
                // A null device with no error is logged and ignored.
                if (megaBleDevice == null){
                    Log.e(TAG, "扫描码mac: $megaBleDevice")
                    return
                }
                deviceMac = megaBleDevice.mac
                Log.e(TAG, "扫描码mac: " + megaBleDevice.mac)
                Log.e(TAG, "扫描码isPaired: " + megaBleDevice.isPaired)
            }
        })
    }
}
