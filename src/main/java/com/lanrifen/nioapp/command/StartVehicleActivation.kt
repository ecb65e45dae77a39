/*
 * Handles the "startVehicleActivation" command by bringing MainActivity forward, making sure
 * Bluetooth is on, and then starting vehicle activation through the Bluetooth repository that
 * matches the car's series. When Bluetooth is off, a two-button dialog asks the user to turn it
 * on. Choosing the second button sends the system enable request and registers mReceiver, which
 * waits for STATE_ON, unregisters itself and calls active(). When Bluetooth is already on,
 * active() runs straight away.
 */
package com.lanrifen.nioapp.command

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.nioapp.activity.MainActivity
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.toolkit.BaseApplication
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class StartVehicleActivation : IRnCommand {
    override val name: String = "startVehicleActivation"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val activity = AppManager.getAppManager().currentActivity()
        // Any other foreground activity makes the stack unwind back to MainActivity, and the
        // dialog below reads currentActivity() again after this step.
        if (activity !is MainActivity) {
            AppManager.getAppManager().returnToActivity(MainActivity::class.java)
        }

        val adapter = BluetoothAdapter.getDefaultAdapter()
        // A device with no Bluetooth adapter (null) is handled the same way as one with Bluetooth
        // turned off.
        if (adapter?.isEnabled != true) {
            DialogUtil.show2LineAlertDialog(
                AppManager.getAppManager().currentActivity(),
                 "未开启蓝牙", 0, "当前手机蓝牙关闭，是否打开以连接车辆？",
                 "取消", "开启"
             ) { bundle, idx ->
                if (idx == 1) {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // started from the application context
                    BaseApplication.getInstance().startActivity(intent)
                    BaseApplication.getInstance().registerReceiver(mReceiver, makeFilter())
                }
            }
        } else {
            active()
        }
    }

    /**
     * The default 0 for a missing EXTRA_STATE never equals STATE_ON, so every other transition
     * leaves the receiver registered until the adapter is fully on.
     */
    val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        0
                    )
                    if (state == BluetoothAdapter.STATE_ON) {
                        BaseApplication.getInstance().unregisterReceiver(this)
                        active()
                    }
                }
            }
        }
    }

    fun makeFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        return intentFilter
    }

    /**
     * Only the exact series string "G05" takes the silent activation path. A null car or any other
     * series initialises the G06 Bluetooth key for the last car id and passes whether the user
     * owns the car.
     */
    fun active() {
        val car = VCPCarCommonRepository.instance.car
        if ("G05" == car?.vehicleSeries) {
            BluetoothCarControlRepository.instance.silentActive()
        } else {
            val lastCarId = CarHomeControlImpl.getInstance().lastCarId
            BluetoothCarControlG06Repository.instance.initBluetoothKey(
                lastCarId,
                VCPCarCommonRepository.instance.car.isCarOwner(), true
            )
        }
    }
}
