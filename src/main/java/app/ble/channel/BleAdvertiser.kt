/*
 * Starts and stops a non-connectable BLE advertisement and turns the platform's asynchronous start
 * callback into a suspend result. startAdvertising builds the manufacturer payload, hands the
 * shared callback to the advertiser, then waits on statusChannel. The callback's success or
 * failure handler pushes 0 or -1 into that channel. stopAdvertising passes that same callback
 * instance, because the advertiser identifies a running advertisement by its callback.
 */
package app.ble.channel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings

import app.ble.storage.AppLogger
import app.util.ByteUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object BleAdvertiser {
    val TAG = "BleService"
    /**
     * ステータス用channel
     *   0 : アドバタイズ成功
     *  -1 : 失敗
     */
    val statusChannel = Channel<Int>()

    /** アドバタイズ用リスナー */
    private val callback = AdvertiseResultListener()

    /**
     * リスナー
     */
    class AdvertiseResultListener: AdvertiseCallback(){
        override fun onStartFailure(errorCode: Int) {
            super.onStartFailure(errorCode)
            // The callback method cannot suspend, so the send runs in its own coroutine. On this
            // rendezvous channel it waits there until startAdvertising receives.
            GlobalScope.launch {
                statusChannel.send(-1)
            }
            AppLogger.logError(TAG, "Advertising failed. error code: $errorCode" )
        }

        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            super.onStartSuccess(settingsInEffect)
            GlobalScope.launch {
                statusChannel.send(0)
            }
            AppLogger.logInfo(TAG, "Advertising successfully started")
        }
    }

    /**
     * アドバタイズメント停止
     */
    fun stopAdvertising() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val advertiser = adapter?.bluetoothLeAdvertiser
        advertiser?.stopAdvertising(callback)
    }

    /**
     * アドバタイズメント開始
     * 0:成功 / -1:失敗
     */
    suspend fun startAdvertising(rnd: Int): Int {
        // Without a default adapter, or while Bluetooth is off and the advertiser is null, -1 is
        // returned without touching the channel.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return -1
        val advertiser = adapter.bluetoothLeAdvertiser

       var data: ByteArray = byteArrayOf()
       // The payload is one 0x01 byte followed by the bytes ByteUtil.intToBytes returns for rnd,
       // so its length is one plus that helper's output.
       data = data.plus(0x01.toByte())
       data = data.plus(ByteUtil.intToBytes(rnd))

        if (advertiser == null) {
            return -1
        }

        // Advertising data
        val manufacturerData = AdvertiseData.Builder()
            .setIncludeTxPowerLevel(false)
            .addManufacturerData(0x45, data)
            .build()

        // Advertising parameters
        val param = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
            .setConnectable(false)
            .setTimeout(0)
            .build()

        // Because the timeout is 0, advertising continues until stopAdvertising is called.
        advertiser.startAdvertising(param, manufacturerData, callback)

        // Suspends until either callback handler sends its status, then returns that status
        // unchanged: 0 on success, -1 for any failure code.
        val result = statusChannel.receive()
        return result

    }
}
