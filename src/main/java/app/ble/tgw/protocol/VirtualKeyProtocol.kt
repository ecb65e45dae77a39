package app.ble.tgw.protocol

import app.ble.packet.Timestamp
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.entity.http.response.response.VirtualKey

/**
 * 虚拟钥协议接口
 */
interface VirtualKeyProtocol {

    /**
     * 验证虚拟钥
     * @param virtualKey 虚拟钥数据对象
     * @param timeStamp 时间戳
     * @param callback 返回验证结果
     */
    fun verifyVirtualKey(
        virtualKey: VirtualKey,
        timeStamp: Long,
        callback: MegaResponseCallback<Timestamp>
    )

    /**
     * 释放虚拟钥
     * @param callback 操作回调
     */
    fun releaseVirtualKey(callback: MegaNormalCallback)

    /**
     * 发送虚拟钥操作命令
     * @param virtualKey 虚拟钥数据对象
     * @param action 操作类型
     * @param callback 操作回调
     */
    fun sendVirtualKeyAction(virtualKey: VirtualKey, action: Byte, callback: MegaNormalCallback)

    /**
     * 请求新的虚拟钥
     * @param callback 操作回调
     */
    fun requestVirtualKey(callback: MegaNormalCallback)

    /**
     * 发送随机码
     * @param randomCode 随机码
     * @param callback 操作回调
     */
    fun sendRandomCode(randomCode: Int, callback: MegaNormalCallback)

    /**
     * 验证随机码
     * @param randomCode 随机码
     * @param callback 操作回调
     */
    fun verifyRandomCode(randomCode: Int, callback: MegaNormalCallback)
}
