/*
 * Exposes a React Native module named "VehicleInformationModule" that turns each JavaScript call
 * into a named command for ReactExtension. It uses three dispatch forms: executeCommandSync
 * returns a string to JavaScript, executeCommand takes an empty string argument, and
 * executeCommand1d1 takes a map of parameters or null. Methods without a Callback parameter pass
 * null, so JavaScript gets no result from them. Apart from two constant strings, the module holds
 * no state.
 */
package com.dalviren.rn.process_rn.module

import android.os.RemoteException
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class VehicleInformationModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {

    val moduleName = "VehicleInformationModule"
    val TAG: String = "ReactNativeModule==>"

    override fun getName(): String {
        return moduleName
    }

    /**
     * The key comes back through successCallback, not as a return value.
     */
    @ReactMethod
    @Throws(RemoteException::class)
    fun getVirtualKey(successCallback: Callback) {
        ReactExtension.executeCommand("getVirtualKey", "", successCallback)
    }

    /**
     * The callback is null, so JavaScript cannot learn whether the command ran.
     */
    @ReactMethod
    @Throws(RemoteException::class)
    fun enterLoveCar() {
        ReactExtension.executeCommand("enterLoveCar", "", null)
    }

    @ReactMethod
    @Throws(RemoteException::class)
    fun hasVehicleOrNot(successCallback: Callback) {
        ReactExtension.executeCommand("hasVehicleOrNot", "", successCallback)
    }

    /**
     * The command string sent differs from this method's name, so renaming the method does not
     * change which command runs.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @Throws(RemoteException::class)
    fun getDalviren007UserIdentity(): String? {
        return ReactExtension.executeCommandSync("getHycan007UserIdentity")
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @Throws(RemoteException::class)
    fun getSelectedOrder(): String? {
        return ReactExtension.executeCommandSync("getSelectedOrder")
    }

    @ReactMethod
    @Throws(RemoteException::class)
    fun getVirtualKeyAuthId(callback: Callback) {
        ReactExtension.executeCommand("getVirtualKeyAuthId", "", callback)
    }

    @ReactMethod
    @Throws(RemoteException::class)
    fun startVehicleActivation() {
        ReactExtension.executeCommand("startVehicleActivation", "", null)
    }

    /**
     * It uses the map-based dispatch with no parameters and no callback.
     */
    @ReactMethod
    @Throws(RemoteException::class)
    fun g06BluetoothCalibration() {
        ReactExtension.executeCommand1d1("g06BluetoothCalibration", null, null)
    }

    @ReactMethod
    @Throws(RemoteException::class)
    fun g06BluetoothTouchUnlockOpen(callback: Callback) {
        ReactExtension.executeCommand1d1("g06BluetoothTouchUnlockOpen", null, callback)
    }

    @ReactMethod
    @Throws(RemoteException::class)
    fun g06BluetoothTouchUnlockClose(callback: Callback) {
        ReactExtension.executeCommand1d1("g06BluetoothTouchUnlockClose", null, callback)
    }

    @ReactMethod
    @Throws(RemoteException::class)
    fun solutionToVehicle() {
        ReactExtension.executeCommand1d1("solutionToVehicle", null, null)
    }

    /**
     * parkType is wrapped in a one-entry map under the key "parkType", for example {"parkType":
     * value}.
     */
    @ReactMethod
    @Throws(RemoteException::class)
    fun startSpa06Parking(parkType: String) {
        val params = mapOf("parkType" to parkType)
        ReactExtension.executeCommand1d1("startSpa06Parking", params, null)
    }

    /**
     * Both arguments travel in one map keyed "vin" and "key", and the callback receives the
     * result.
     */
    @ReactMethod
    @Throws(RemoteException::class)
    fun getCarPicBySeries(vin: String, key: String, callback: Callback) {
        val params = mapOf("vin" to vin, "key" to key)
        ReactExtension.executeCommand1d1("getCarPicBySeries", params, callback)
    }
}
