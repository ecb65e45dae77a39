/*
 * Runs one factory command with the coroutine-style BLE service. Inside a coroutine launched on
 * the main dispatcher, it sends the command bytes as a type-22 data packet, takes the returned
 * serial and then waits for the type-22 reply tied to that serial. Each step's result is checked
 * with BleCallbackHelper.isResultError, and the reply must have data, at least 8 bytes and 0xF3 at
 * index 7. Outcomes reach the caller's MegaNormalCallback from that coroutine, so sendRaw returns
 * before the command finishes.
 */
package app.vehicle.ble.control.state

import app.ble.storage.HexFormatter
import app.ble.scan.BleCallbackHelper
import app.ble.service.BleServiceImpl
import app.ble.storage.AppLogger
import app.util.AppContext
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewBleFactoryTool : BleFactoryTool() {
    private val logTag3 = "BleService_BleFactoryToolNew"

    override fun sendRaw(
        cmdType: String, cmdData: ByteArray?, timeOut: Long, callback: MegaNormalCallback
    ) {
        // This check runs before the launch, so a null payload fails with 1001008 on the calling
        // thread.
        if (cmdData == null) {
            callback.done(MegaException(1001008, "工厂配置参数错误"))
            return
        }

        // The steps below run in order inside this one coroutine, and every outcome after this
        // point is delivered to the callback on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            AppLogger.logInfo(logTag3, "config_sbm_" + cmdType + " start")
            // 先发包，在发请求
            val result1 = BleServiceImpl.sendDataPacketAsync(
                type = 22.toByte(),
                data = cmdData
            )

            // A failed send forwards the result's own code and message and stops before any wait.
            if (BleCallbackHelper.isResultError(result1)) {
                callback.done(
                    MegaException(result1.code, result1.message)
                )
                return@launch
            }

            // The serial from the send result selects the reply, and the wait uses
            // getTimeoutMillis(), the fixed 10 000 ms from BleFactoryTool.
            val aimedSerial = result1.data
            // 发请求
            val result2 = BleServiceImpl.receiveAimedData(
                22.toByte(), aimedSerial, getTimeoutMillis()
            )
            if (BleCallbackHelper.isResultError(result2)) {
                callback.done(
                    MegaException(result2.code, result2.message)
                )
                return@launch
            }

            // check the result
            val responseData = result2.data.getData()
            // Missing reply data and a short reply share code 1001063.
            if (responseData == null) {
                AppLogger.logError(logTag3, "sbm response data is empty")
                callback.done(
                    MegaException(
                        1001063,
                        AppContext.getContext()
                            .getString(R.string.sbm_response_data_length_error)
                    )
                )
                return@launch
            }

            // A reply under 8 bytes has no index 7, so a 6-byte reply, for example, is logged in
            // hex and rejected here.
            if (responseData.size < 8) {
                AppLogger.logError(
                    logTag3,
                    "sbm response: ${HexFormatter.toHexString(responseData)}"
                )
                AppLogger.logError(
                    logTag3,
                    "sbm response data size error:size less then 8, size=${responseData.size}"
                )
                callback.done(
                    MegaException(
                        1001063,
                        AppContext.getContext()
                            .getString(R.string.sbm_response_data_length_error)
                    )
                )
                return@launch
            }

            // Byte 7 must be 0xF3; any other value is logged and fails with 1001038.
            if (responseData[7] != 0xF3.toByte()) {
                AppLogger.logError(
                    logTag3,
                    "sbm response: ${HexFormatter.toHexString(responseData)}"
                )
                AppLogger.logError(
                    logTag3,
                    "sbm_execute_cmd_fail: ${responseData[7]}"
                )
                callback.done(
                    MegaException(
                        1001038,
                        AppContext.getContext()
                            .getString(R.string.sbm_config_failed)
                    )
                )
                return@launch
            }
            AppLogger.logInfo(logTag3, "execute factory cmd success")
            // This line is reached only after all checks pass, and success is signalled with a
            // null exception.
            callback.done(null)
        }
    }
}
