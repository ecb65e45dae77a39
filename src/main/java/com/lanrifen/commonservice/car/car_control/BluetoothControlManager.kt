/*
 * Builds one shared manager that collects every IBluetoothControl the service loader finds,
 * keeping them in load order, and routes calibration to one of them. The list is filled once, in
 * the constructor, and never changes afterwards.
 */
package com.lanrifen.commonservice.car.car_control

import androidx.lifecycle.LiveData

import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.rentafen.toolkit.utils.GwServiceLoader

class BluetoothControlManager private constructor() {

    companion object {
        /**
         * The synchronized lazy delegate creates only one instance, even when first accessed from
         * several threads, so service loading runs once.
         */
        val instance: BluetoothControlManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BluetoothControlManager()
        }

    }

    private val TAG:String = "BluetoothControlManager"
    private val mBluetoothControls = ArrayList<IBluetoothControl>()
    init {
        val iterable = GwServiceLoader.load(IBluetoothControl::class.java)
        // A null result from the loader leaves the list empty, so getAliveControls and
        // calibrateBle then return null.
        if (iterable != null) {
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val bluetoothControl = iterator.next()
                mBluetoothControls.add(bluetoothControl)
            }
        }
        CommonSimpleLog.d(TAG, "看看看: ${mBluetoothControls.size}","flyme")
    }

    /* Delegates to the first control that reports itself alive */
    fun calibrateBle(): LiveData<BletoothControlCallBack>? {
        val control = getAliveControls()
        return control?.calibrateBle()
    }

    fun getAliveControls(): IBluetoothControl? {
        // Load order sets priority, and later controls are never probed once an earlier one
        // reports alive.
        for (control in mBluetoothControls){
            if(control.isAlive()){
                return control
            }
        }
        return null
    }
}
