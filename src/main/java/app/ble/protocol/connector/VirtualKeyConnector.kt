package app.ble.protocol.connector

import app.ble.model.BleResult
import app.ble.packet.Timestamp
import com.pribenia.megasdk.entity.http.response.response.VirtualKey

/**
 * Operations a virtual key connection offers over BLE. Each call suspends and reports failure
 * through the BleResult code and message instead of throwing.
 */
interface VirtualKeyConnector {

    /**
     * 读取设备信息。
     */
    suspend fun readDeviceInfo(): BleResult<String>

    /**
     * @param randomCode 随机数
     */
    suspend fun sendRandomCode(randomCode: Int): BleResult<String>

    /**
     * 确认 random code。
     *
     * @param randomCode 随机数
     */
    suspend fun confirmRandomCode(randomCode: Int): BleResult<String>

    /**
     * 根据虚拟钥匙与动作执行车辆控制命令。
     */
    suspend fun sendActionCommand(virtualKey: VirtualKey,
                                  action: Byte): BleResult<String>

    /**
     * 校验虚拟钥匙，获取设备时间戳。
     *
     * @param virtualKey 虚拟钥匙数据
     * @param timeStamp 时间戳
     */
    suspend fun verifyVirtualKey(virtualKey: VirtualKey,
                                 timeStamp: Long): BleResult<Timestamp>

    /**
     * 重置。
     */
    suspend fun reset(): BleResult<String>
}
