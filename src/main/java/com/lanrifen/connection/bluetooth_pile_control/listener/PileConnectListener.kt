/*
 * Callback contract for the connection progress of a named device, with a nullable failure message
 * and two events carrying pair and mac strings.
 */
package com.lanrifen.connection.bluetooth_pile_control.listener

interface PileConnectListener {

    fun connecting(deviceName: String)

    fun onConnected(deviceName: String)

    fun onDisconnected(deviceName: String)

    fun onConnectFailed(deviceName: String, errorMsg: String?)

    fun pariCode(deviceName: String, pair: String)

    fun pariSuccess(deviceName: String, mac: String)
}
