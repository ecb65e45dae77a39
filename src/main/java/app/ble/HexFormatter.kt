/*
 * Runs BLE work for the SBM device as small task classes with suspend run methods: sending
 * commands, connecting, starting advertising and reading notifications. NotificationReader passes
 * each packet either to BleNotifier.dataCallback or to DataProcessor. Shared Ref holders let the
 * caller keep state between runs and read results afterwards.
 */
package app.ble

import android.text.TextUtils
import app.ble.channel.BleAdvertiser
import app.ble.channel.BleNotifier
import app.ble.protocol.SbmProtocol
import app.ble.storage.AppLogger
import app.util.AppContext
import com.beepiz.bluetooth.gattcoroutines.ConnectionClosedException
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.consumeEach

/**
 * Talks to the SBM device over BLE: connects, sends commands and reads its notifications.
 */
object HexFormatter {
    /**
     * The caller owns lastDataString, so the last packet seen carries over between runs of this
     * reader.
     */
    class NotificationReader(private val lastDataString: Ref.ObjectRef<String?>) {
        suspend fun run() {
            // Runs until dataChannel is closed; consumeEach cancels the channel when the loop
            // ends.
            dataChannel.consumeEach { characteristic ->
                if (characteristic.value.size > 1 && characteristic.value[0] == 0x42.toByte()) {
                    // packets starting with 0x42 carry SBM collection data
                    AppLogger.logInfo(TAG, "SBM data collection: " + toHex(characteristic.value))
                    // Needs at least two bytes, so a packet that is only 0x42 goes to the else
                    // branch instead.
                    BleNotifier.dataCallback?.done(SbmProtocol.unwrap(characteristic.value), null)
                } else {
                    val dataString = toHex(characteristic.value)
                    // TextUtils.equals treats two nulls as equal; a duplicate is only logged and
                    // is still sent on at the last step.
                    val isDuplicated = TextUtils.equals(dataString, lastDataString.element)

                    AppLogger.logDebug(TAG, "data from sbm: $dataString")
                    AppLogger.logInfo(TAG, "data from sbm: is_duplicated=$isDuplicated")
                    // Set before sendData, so the next packet is compared against this one even if
                    // sending fails.
                    lastDataString.element = dataString

                    DataProcessor.sendData(characteristic.value)
                }
            }
        }
    }

    class SendCommandTask(
            private val callback: MegaNormalCallback?,
            private val actionType: BleCommand,
            private val params: String?) {

        suspend fun run(){
            try {
                val connected = gatt.isConnected
                AppLogger.logInfo(TAG, "connect: $connected")

                // Reports error 1001034 and sends nothing when the link is down.
                if (!gatt.isConnected) {
                    callback?.done(
                            MegaException(
                                    1001034,
                                    AppContext.context.getString(R.string.not_connected_yet)
                            )
                    )

                    return
                }

                sendCommand(actionType, params, callback)
            } catch (e: ConnectionClosedException) {
                AppLogger.logError(TAG, "sendCommand exception: " + e.message)
                callback?.done(MegaException(1001035, e.message))
            }
        }
    }

    class ConnectRequest(private val callback: MegaNormalCallback) {
        suspend fun run() {
            connect(callback)
        }
    }

    class RandomCodeRequest(private val rc: Ref.IntRef, private val randomCode: Int) {
        suspend fun run() {
            // The caller reads the advertising result from rc after run returns.
            rc.element = BleAdvertiser.instance.startAdvertising(randomCode)
        }
    }

    /**
     * Writes a byte as two lowercase hex digits, e.g. 10 becomes "0a".
     */
    private val HexByteFormatter = { b: UByte -> b.toString(16).padStart(2, '0') }
}
