/*
 * Scans for a device, caches the one found, connects to it, and sends framed packets that each
 * wait for an acknowledgement. ScanCallback2 stores the found device in connectedDevice, and
 * connect, isConnected and getDeviceAddress all read that cache, so a MAC exists only after a
 * successful scan. sendDataPacket splits an SbmPacket into frames and chains them:
 * DataCheckAckCallback writes a frame and then waits for its ack, and SendNextPacketCallback sends
 * the next frame only after that ack arrives. The receive methods each launch a main-dispatcher
 * coroutine that waits on BleDataChannel and turns error results into MegaException.
 */
package app.ble.async

import android.text.TextUtils
import app.ble.callback.BleDataSender
import app.ble.callback.PacketMatcher
import app.ble.channel.BleDataChannel
import app.ble.channel.BleNotifier
import app.ble.model.BleResult
import app.ble.packet.SbmPacket
import app.ble.protocol3.SbmProtocol
import app.ble.scan.BleCallbackHelper
import app.ble.storage.AppLogger
import app.util.AppContext
import com.clj.fastble.data.BleDevice
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 系统蓝牙服务实现类
 */
object AsyncBleServiceImpl : BleDataSender {

    private const val TAG = "BleService_AsyncBleServiceImpl"

    /** 等待应答数据时的超时时间 */
    private const val TIMEOUT_MS: Long = 6000

    /**
     * 临时保存的用于连接的 MegaBleDevice 对象
     */
    private var connectedDevice: MegaBleDevice? = null

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>   连接   >>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * 是否已经连接上车机蓝牙
     */
    override fun isConnected() = BleConnectManager.INSTANCE.isConnected(connectedDevice?.mac)

    /**
     * 主动断开和车机的连接
     */
    override fun disconnect() {
        // connectedDevice is not cleared here, so getDeviceAddress still returns the last cached
        // MAC after a disconnect.
        BleConnectManager.INSTANCE.outerDisconnect()
    }

    /**
     * 按检查策略等待符合的数据包，直到超时。
     * [bleDataCheckStrategy]    数据的检查策略
     * [timeout]                 没有应答数据接收的超时时间
     */
    suspend fun awaitData(bleDataCheckStrategy: PacketMatcher, timeout: Long): BleResult<SbmPacket> {
        // Unlike the callback variants, this suspends and returns the raw BleResult, so the caller
        // must check it for errors.
        return BleDataChannel.receiveAimedDataWithTimeout(bleDataCheckStrategy, timeout)
    }

    /**
     * 搜索蓝牙
     * [key] 和车机配对连接的密钥
     */
    override fun connectWithKey(key: VirtualKey?,
                                callback: MegaResponseCallback<MegaBleDevice>?) {
        // The state becomes SCANNING here and returns to STANDBY only through ScanCallback2 when
        // the scan fails.
        AppLogger.logInfo(TAG, "scanDevice")
        //更新蓝牙扫描状态（扫描中）
        BleNotifier.updateState(BleState.SCANNING)
        //设置扫描回调
        BleNotifier.scanCallback = callback
        //开始扫描，按照指定的蓝牙名字进行过滤
        BleConnectManager.INSTANCE.scanBleDevice("DALVIREN", ScanCallback2<Any>(callback))
    }

    /**
     * 直接连接蓝牙
     */
    override fun connect(callback: MegaResponseCallback<MegaBleDevice>?) {
        // This uses the MAC cached by the last successful scan; before any scan the MAC passed is
        // null.
        BleConnectManager.INSTANCE.connect(connectedDevice?.mac, ConnectCallback<Any>(callback))
    }

    /**
     * This falls back to an empty string when no device is cached or its MAC is empty, rather than
     * returning null.
     */
    override fun getDeviceAddress(): String {
        return if (connectedDevice != null && !TextUtils.isEmpty(connectedDevice!!.mac)) {
            connectedDevice!!.mac!!
        } else {
            ""
        }
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>   发送数据   >>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * 等待指定了数据类型和流水号的数据包，如果收到，则把数据包返回。
     * [aimedDataType]  目标数据包类型
     * [aimedSerial]    目标数据包流水号
     * [timeout]        没有到达的数据的超时等待时间（超时为异常情况）
     * [callback]       结果回调
     *
     * 结果回调
     * 第一个参数为数据包，如果出错，则为null；
     * 第二个参数为异常信息。
     */
    override fun sendRequest(aimedDataType: Byte, aimedSerial: Short, timeout: Long,
                             callback: MegaResponseCallback<SbmPacket>?) {
        // Each call starts its own coroutine in GlobalScope on the main dispatcher, so this method
        // returns at once and the callback later runs on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val result = BleDataChannel.receiveAimedData(aimedDataType, aimedSerial, timeout)
            // An error result becomes a MegaException carrying the result's code and message;
            // otherwise result.data is passed with a null exception.
            if (BleCallbackHelper.isResultError(result)) {
                callback?.done(null, MegaException(result.code, result.message))
            } else {
                callback?.done(result.data, null)
            }
        }
    }

    /**
     * 按 [bleDataCheckStrategy] 检查接收到的数据，符合则把数据包返回。
     * [bleDataCheckStrategy] 检查策略，根据传入的数据包进行检查。
     * [timeout] 检查截至时间
     * [callback] 检查异步回调
     */
    override fun sendWithCheckStrategy(bleDataCheckStrategy: PacketMatcher, timeout: Long,
                                       callback: MegaResponseCallback<SbmPacket>?) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = BleDataChannel.receiveAimedDataWithTimeout(bleDataCheckStrategy, timeout)
            if (BleCallbackHelper.isResultError(result)) {
                callback?.done(null, MegaException(result.code, result.message))
            } else {
                callback?.done(result.data, null)
            }
        }
    }

    /**
     * 接收从远端发过来的数据
     * [timeout]   没有到达的数据的超时等待时间（超时为异常情况）
     * [callback] 结果回调
     */
    override fun receiveResponse(timeout: Long, callback: MegaResponseCallback<SbmPacket>?) {
        GlobalScope.launch(Dispatchers.Main) {
            // This takes no type, serial or matcher; which packet counts as a response is decided
            // inside receiveTgwDataWithTimeout.
            val result = BleDataChannel.receiveTgwDataWithTimeout(timeout)
            if (BleCallbackHelper.isResultError(result)) {
                callback?.done(null, MegaException(result.code, result.message))
            } else {
                callback?.done(result.data, null)
            }
        }
    }

    /**
     * 封包，然后拆包，并把各个包发送出去，然后等待每个包的应答，直到应答超时（默认6秒）。
     * [type]      发送数据类型
     * [data]       发送的数据，根据数据类型的不同，数据组成的格式可能不同
     * [callback]   结果回调
     */
    override fun sendDataPacket(type: Byte, data: ByteArray, callback: MegaResponseCallback<Short>?) {
        // 把数据封包，并拆成数据帧。
        val packet = SbmPacket(type, data)
        // toFrames can return null; in that case nothing is written and the callback gets code
        // 900100100 with a localized message.
        val list = packet.toFrames()
        if (list == null) {
            callback?.done(null, MegaException(900100100,
                    AppContext.context.getString(R.string.pack_ble_data_error)))
            return
        }
        // The frame count is handed to the chain so it knows which ack is the last one.
        val size = list.size
        // 逐帧进行发送，最后的结果返回参数是第一帧的流水号
        val next = SendNextPacketCallback<Any>(callback, list, size)
        // Only the first frame is written here; the chain writes the rest. For 3 frames the order
        // is: frame 0 then its ack, frame 1 then its ack, frame 2 then its ack, and finally the
        // callback receives frame 0's serial.
        sendPacketWithAck(list[0], next)
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>   内部处理   >>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * 发送一个数据包并检查应答，结果通过回调返回。
     * [data]       需要发送的数据帧
     * [callback]   发送结果的回调
     */
    private fun sendPacketWithAck(data: ByteArray, callback: MegaResponseCallback<Short>?) {
        AppLogger.logInfo(TAG, "asyncSendDataCheckAck")
        // The serial and type are read back from the frame itself so that the ack matcher can pair
        // the reply with exactly this frame.
        val serial = SbmProtocol.getSendSerial(data)
        val dataType = SbmProtocol.getSendDataType(data)
        // Waiting for the ack starts only after the write reports success through
        // DataCheckAckCallback.
        BleConnectManager.INSTANCE.writeData(data, DataCheckAckCallback(callback, dataType, serial))
    }

    /**
     * One instance serves every frame of a packet, and it passes itself as the callback for each
     * following frame.
     */
    class SendNextPacketCallback<T>(private val callback: MegaResponseCallback<Short>?,
                                    private val list: ArrayList<ByteArray>,
                                    private val size: Int) : MegaResponseCallback<Short> {

        /**
         * This is the position of the frame whose ack the next done call reports.
         */
        private var index = 0

        private var aimedSerial: Short = 0

        override fun done(r: Short?, e: MegaException?) {
            // A failure on any frame stops the chain, so the remaining frames are never written.
            if (e != null) {
                callback?.done(null, e)
                return
            }

            // The serial from the first frame's ack becomes the final result of the whole send.
            if (index == 0) {
                aimedSerial = r!!
            }
            // With a single frame, size - 1 is 0, so the first ack completes the send at once.
            if (index == size - 1) {
                callback?.done(aimedSerial, null)
                return
            }

            // index is advanced before sending, so the next done call refers to the frame written
            // here.
            if (++index <= size - 1) {
                sendPacketWithAck(list[index], this)
            }
        }
    }

    /**
     * This turns a write-completion callback into a wait for the matching ack, reporting the
     * frame's serial on success.
     */
    class DataCheckAckCallback(private val callback: MegaResponseCallback<Short>?,
                               private val dataType: Byte,
                               private val serial: Short) : MegaNormalCallback {
        override fun done(e: MegaException?) {
            // A write failure is passed on directly and no ack is awaited.
            if (e != null) {
                // 使用 callback 回调给上层
                callback?.done(null, e)
                return
            }
            GlobalScope.launch(Dispatchers.Main) {
                val matcher = object : PacketMatcher {
                    override fun matches(byteArray: ByteArray): Boolean {
                        // Only an ack whose data type and serial both equal those of the written
                        // frame is accepted.
                        return SbmProtocol.isAimedAck(dataType, serial, byteArray)
                    }
                }
                // The ack wait always uses the fixed TIMEOUT_MS of 6000 ms; callers cannot change
                // it.
                val result = BleDataChannel.receiveAimedDataWithTimeout(matcher, TIMEOUT_MS)
                if (BleCallbackHelper.isResultError(result)) {
                    // The error path goes through BleCallbackHelper.notifyResponseCallback, while
                    // the success path below calls the callback directly.
                    BleCallbackHelper.notifyResponseCallback(null,
                        MegaException(result.code, result.message), callback)
                } else {
                    callback?.done(serial, null)
                }
            }
        }
    }

    /**
     * This maps the library's BleDevice result to MegaBleDevice for the caller.
     */
    class ConnectCallback<T>(private val callback: MegaResponseCallback<MegaBleDevice>?)
        : MegaResponseCallback<BleDevice> {
        override fun done(r: BleDevice?, e: MegaException?) {
            // On a connect error the link is torn down before the failure is reported.
            if (e != null) {
                //如果连接失败，则断开连接
                BleConnectManager.INSTANCE.outerDisconnect()
                //连接未成功，则连接回调失败
                callback?.done(null, e)
                return
            }
            //连接成功，则连接回调成功
            callback?.done(MegaBleDevice(r!!.device), null)
        }
    }

    class ScanCallback2<T>(private val callback: MegaResponseCallback<MegaBleDevice>?)
            : MegaResponseCallback<BleDevice> {
        override fun done(r: BleDevice?, e: MegaException?) {
            // Only failure changes the state here; a successful scan leaves it as set by
            // connectWithKey.
            if (e != null) {
                //扫描失败，则更新蓝牙状态
                BleNotifier.updateState(BleState.STANDBY)
                callback?.done(null, e)
                return
            }
            // 缓存要连接的目标蓝牙的对象
            connectedDevice = MegaBleDevice(r!!.device)
            // The cached object itself is handed to the caller, and it is the same one that
            // connect and isConnected read later.
            callback?.done(connectedDevice, null)
        }
    }
}
