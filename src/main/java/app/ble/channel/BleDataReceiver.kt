package app.ble.channel

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.text.TextUtils

import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireDescriptor

import app.ble.constants.BleConstants
import app.ble.protocol3.SbmProtocol
import app.ble.storage.AppLogger
import app.ble.storage.HexFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Recieveの類を処理するオブジェクト
 */
object BleDataReceiver {
    private const val TAG = "BleService_BleDataReceiver"
    /**
     * Assigned on each subscribeNotifications call before the collector coroutine reads it.
     */
    private lateinit var mNotifyChannel : ReceiveChannel<BluetoothGattCharacteristic>

    /** 通知を購読し、受信データを処理する */
    suspend fun subscribeNotifications(gattConnection: GattConnection?) {
        // notificationに登録
        val characteristic = gattConnection?.requireCharacteristic(
            BleConstants.serviceFAA0Uuid, BleConstants.characteristicFAA2Uuid
        )

        // Writing the enable value to this client configuration descriptor asks the peripheral to
        // start notifying FAA2.
        val descriptor = characteristic?.requireDescriptor(BleConstants.clientConfigDescriptorUuid)
        descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gattConnection?.writeDescriptor(descriptor!!)
        mNotifyChannel = gattConnection?.openNotificationSubscription(characteristic!!, false)!!

        var lastDataString = ""
        // Collection runs in its own IO coroutine, so this function returns once the subscription
        // is open.
        GlobalScope.launch(context = Dispatchers.IO) {
            // Handles notifications in arrival order until the channel closes.
            mNotifyChannel.consumeEach { it ->
                if (it.value.size > 1 && it.value[0] == 0x42.toByte()) {
                    // Only packets longer than one byte that start with 0x42 go to the data
                    // callback. For example, [0x42, 0x01] takes this path, while [0x42] alone goes
                    // to the else branch.
                    AppLogger.logInfo(TAG,"SBM data collection: " + HexFormatter.toHex(it.value))
                    BleNotifier.dataCallback?.done(
                        SbmProtocol.extractPayload(it.value), null
                    )
                } else {
                    val data = HexFormatter.toHex(it.value)
                    // This is true when the hex matches the previous packet on this path. It is
                    // only logged, and the packet is still forwarded.
                    val result = TextUtils.equals(data, lastDataString)
                    AppLogger.logDebug(TAG, "data from sbm: ${data}")
                    AppLogger.logInfo(TAG, "data from sbm: is_duplicated=${result}")
                    lastDataString = data
                    // Forwards the raw bytes, not the hex text.
                    BleDataChannel.sendData(it.value)
                }
            }
        }
    }
}
