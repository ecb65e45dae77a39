/*
 * Saves and reads a MAC address per device name in SPUtils under a fixed prefix plus the name,
 * returning an empty string when none is saved.
 */
package com.lanrifen.connection.bluetooth_pile_control.helper

import com.rentafen.toolkit.storage.SPUtils

object BleMacLocalHelper {
    private const val KEY = "BleMacLocalHelper_DALVIREN_PILE_"



    fun getMacByDeviceName(deviceName : String): String {
        return SPUtils.getString(KEY + deviceName, "")
    }

    fun saveMac(deviceName: String, mac : String) {
        SPUtils.put(KEY + deviceName, mac)
    }

}
