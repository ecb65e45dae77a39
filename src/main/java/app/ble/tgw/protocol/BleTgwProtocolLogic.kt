/*
 * Implements the BLE virtual-key steps against a vehicle gateway (referred to in the code as TGW,
 * with an SBM module in between). It wakes the gateway, sends a user-login packet, advertises and
 * sends a random code, and sends key actions. Each step is a chain of asynchronous callbacks on
 * AsyncBleServiceImpl: a data packet is sent, its serial number comes back, and then the matching
 * response is awaited and checked byte by byte. Each step reports exactly once to the caller's
 * callback, with null on success or a MegaException. Key actions are split into frames and sent
 * one after another. The gateway reply is parsed for an ack byte, a protocol version, an optional
 * timestamp and an error code. Some error codes trigger one verify-and-resend or resend round.
 * Subclasses choose the protocol version, which controls both packing and reply parsing.
 */
package app.ble.tgw.protocol

import app.ble.async.AsyncBleServiceImpl
import app.ble.callback.PacketMatcher
import app.ble.channel.BleAdvertiser
import app.ble.model.BleResult
import app.ble.packet.FrameType
import app.ble.packet.PacketType
import app.ble.packet.ProtocolVersion
import app.ble.packet.SbmPacket
import app.ble.packet.Timestamp
import app.ble.protocol.tgw.BleDataGenerator
import app.ble.protocol3.SbmProtocol
import app.ble.protocol3.TgwProtocol
import app.ble.scan.BleCallbackHelper
import app.ble.storage.AppLogger
import app.ble.storage.BlePacketCodec
import app.ble.storage.HexFormatter
import app.util.AppContext
import app.util.ByteUtil
import app.util.ByteUtils2
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import java.util.Arrays
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

abstract class BleTgwProtocolLogic : VirtualKeyProtocol {

    private val logTag = "BleService_BaseAsyncTgwProtocolLogic"
    /**
     * How long requestVirtualKey waits for a wake acknowledgement that passes validateSbmResponse.
     */
    private val sendTimeoutMs2: Long = 20000
    private val responseTimeoutMs = 20000L
    /**
     * Supplies the 20 s wait that sendKeyData uses for the gateway's reply to a key frame
     * sequence.
     */
    fun getSendTimeoutMs(): Long {
        return responseTimeoutMs
    }

    /**
     * Supplies the protocol version. packKey uses it, and sendKeyData also uses it as the lowest
     * gateway version it accepts. A value of 3 or more makes sendKeyData read the gateway's
     * timestamp from the reply.
     */
    abstract fun getProtocolVersion(): ProtocolVersion

    /**
     * Two stages. First the wake packet (command byte 23) is sent and its serial is captured. Then
     * the code waits for an incoming packet that validateSbmResponse accepts for that serial. The
     * callback finishes once: with the send error, the wait error, or the outcome of checking the
     * reply payload.
     */
    override fun requestVirtualKey(callback: MegaNormalCallback) {
        AppLogger.logInfo(logTag, "+wake_tgw")
        val requestData = BleDataGenerator.getDefaultKey()
        AsyncBleServiceImpl.sendDataPacket(
            23.toByte(),
            requestData,
            object : MegaResponseCallback<Short> {
                override fun done(aimedSerial: Short?, e: MegaException?) {
                    if (null != e) {
                        callback.done(e)
                        return
                    }
                    //校验设置
                    val matcher =
                        object : PacketMatcher {
                            override fun matches(byteArray: ByteArray): Boolean {
                                // aimedSerial is only non-null here because the send-error branch
                                // above has already returned.
                                return validateSbmResponse(aimedSerial!!, byteArray)
                            }
                        }
                    AsyncBleServiceImpl.sendWithCheckStrategy(
                        matcher,
                        sendTimeoutMs2,
                        object : MegaResponseCallback<SbmPacket> {
                            override fun done(packet: SbmPacket?, e: MegaException?) {
                                if (null != e) {
                                    callback.done(e)
                                    return
                                }
                                val response = packet!!.getData()
                                if (response == null || response.isEmpty()) {
                                    callback.done(
                                        MegaException(
                                            1001045,
                                            "SBM 回包异常"
                                        )
                                    )
                                    return
                                }
                                // The result window read below is indices 6 to 10, so at least 11
                                // bytes are needed. A 10-byte payload would make copyOfRange
                                // throw, which is why it is rejected here instead.
                                if (response.size < 11) {
                                    AppLogger.logInfo(
                                        logTag,
                                        "wake_tgw_response: " + HexFormatter.format(
                                            response
                                        )
                                    )
                                    callback.done(
                                        MegaException(
                                            1001063,
                                            AppContext.get().getString(R.string.sbm_response_data_length_error)
                                        )
                                    )
                                    return
                                }
                                // Takes the five bytes at indices 6 to 10. Success requires them
                                // to equal the fixed pattern exactly. Any difference is treated as
                                // a wake failure, and the failure reason is read from the third
                                // byte of that window.
                                val result = response.copyOfRange(6, 11)
                                val resultCopy = result.copyOf()
                                if (!Arrays.equals(
                                        resultCopy,
                                        byteArrayOf(1, -13, 0, 0, 0)
                                    )
                                ) {
                                    AppLogger.logInfo(
                                        logTag,
                                        ("wake_tgw_response: " + HexFormatter.format(
                                            response
                                        ))
                                    )
                                    AppLogger.logError(
                                        logTag,
                                        "wake_tgw_failed"
                                    )
                                    // result[2] is response[8]. Reasons 1 and 2 get their own
                                    // error codes. Reason 0 and every other value, including
                                    // negative bytes, map to the generic unknown-reason code
                                    // 1001056.
                                    val reason = result[2]
                                    var exception: MegaException
                                    when (reason.toInt()) {
                                        0 -> {
                                            exception = MegaException(
                                                1001056,
                                                AppContext.get().getString(R.string.wake_tgw_fail_unknown_reason)
                                            )
                                        }

                                        1 -> {
                                            exception = MegaException(
                                                1001058,
                                                AppContext.get().getString(R.string.wake_tgw_fail_abnormal_battery_voltage)
                                            )
                                        }

                                        2 -> {
                                            exception = MegaException(
                                                1001057,
                                                AppContext.get().getString(R.string.wake_tgw_fail_no_response)
                                            )
                                        }

                                        else -> {
                                            exception = MegaException(
                                                1001056,
                                                AppContext.get().getString(R.string.wake_tgw_fail_unknown_reason)
                                            )
                                        }
                                    }
                                    callback.done(exception)
                                    return
                                }
                                AppLogger.logInfo(
                                    logTag,
                                    "wake_tgw_success"
                                )
                                callback.done(null)
                            }
                        })
                }
            })
    }

    /**
     * Despite the name, this sends the user-login packet built by BleDataGenerator under command
     * byte 22. It then waits up to 10 s for the response tied to the returned serial, and succeeds
     * only when byte 7 of the reply matches.
     */
    override fun releaseVirtualKey(callback: MegaNormalCallback) {
        AppLogger.logInfo(logTag, "+userLogin")
        val loginInfoResultData = BleDataGenerator.buildUserLoginPacket()
        if (!loginInfoResultData.isSuccess) {
            callback.done(MegaException(loginInfoResultData.code, loginInfoResultData.message))
            return
        }
        // The login result data must be an ArrayList whose first element is the packet bytes. Any
        // other shape makes the casts throw before anything is sent.
        val loginData: ByteArray =
            (loginInfoResultData.data!! as ArrayList<*>).get(0) as ByteArray
        AsyncBleServiceImpl.sendDataPacket(
            22.toByte(),
            loginData,
            object : MegaResponseCallback<Short> {
                override fun done(aimedSerial: Short?, e: MegaException?) {
                    if (null != e) {
                        callback.done(e)
                        return
                    }
                    AsyncBleServiceImpl.sendRequest(
                        22,
                        aimedSerial!!,
                        10000,
                        object : MegaResponseCallback<SbmPacket> {
                            override fun done(packet: SbmPacket?, e: MegaException?) {
                                if (null != e) {
                                    callback.done(e)
                                    return
                                }
                                val response = packet!!.getData()
                                if (response == null || response.isEmpty()) {
                                    callback.done(
                                        MegaException(
                                            1001045,
                                            "SBM 回包异常"
                                        )
                                    )
                                    return
                                }
                                // Index 7 is read below, so fewer than 8 bytes is rejected with
                                // its own error code.
                                if (response.size < 8) {
                                    AppLogger.logError(
                                        logTag,
                                        ("sbm response data size error:size=" + response.size)
                                    )
                                    callback.done(
                                        MegaException(
                                            1001063,
                                            "SBM 回包异常长度小于8"
                                        )
                                    )
                                    return
                                }
                                // 243.toByte() is -13 as a signed Kotlin Byte. This is the same
                                // byte value that appears second in the wake success pattern.
                                if (response.get(7) != 243.toByte()) {
                                    AppLogger.logError(
                                        logTag,
                                        ("user_login_sbm_response_failed: " + HexFormatter.format(
                                            response
                                        ))
                                    )
                                    callback.done(
                                        MegaException(
                                            1001038,
                                            AppContext.get().getString(R.string.sbm_config_fail)
                                        )
                                    )
                                    return
                                }
                                AppLogger.logInfo(
                                    logTag,
                                    "user_login_success"
                                )
                                callback.done(null)
                            }
                        })
                }
            })
    }

    /**
     * Runs on a GlobalScope coroutine, so the callback is invoked from a coroutine worker thread
     * and not from the caller's thread. The code makes up to three advertising attempts, each
     * capped at 2000 ms.
     */
    override fun sendRandomCode(randomCode: Int, callback: MegaNormalCallback) {
        AppLogger.logInfo(logTag, "+advertise")
        GlobalScope.launch {
            var result = -1
            var success = false
            for (i in 1..3) {
                // The block's value is Unit when startAdvertising returns in time, and null when
                // the 2 s limit cuts it off. A timed-out attempt therefore leaves result at its
                // previous value and counts as a failure for that round.
                val res = withTimeoutOrNull(2000L) {
                    result = BleAdvertiser.startAdvertising(randomCode)
                }
                if (res != null) {
                    // Only a return value of 0 counts as success. Any other code is retried, and
                    // the last code seen is logged if all three attempts fail. The log shows -1 if
                    // none of the three attempts returned in time.
                    if (result == 0) {
                        success = true
                        break  // 成功，退出循环
                    }
                }
            }
            if (!success) {
                AppLogger.logError(
                    logTag,
                    "advertise_failed:" + result
                )
                callback
                    .done(
                        MegaException(
                            1001060,
                            AppContext.get().getString(R.string.start_ble_advertise_failed)
                        )
                    )
            } else {
                AppLogger.logInfo(
                    logTag,
                    "advertise_success"
                )
                callback.done(null)
            }
        }
    }

    /**
     * Sends the action once, stamped with the local clock. Errors 900100111, 900100112 and
     * 900100115 lead to verifyVirtualKey followed by one resend. Error 900100114 leads to one
     * resend using the gateway's timestamp. Every other error is passed straight through. The
     * nested callbacks only forward their result, so there is at most one retry.
     */
    override fun sendVirtualKeyAction(
        virtualKey: VirtualKey,
        action: Byte,
        callback: MegaNormalCallback
    ) {
        AppLogger.logInfo(
            logTag, "+carControl_action=" + action
        )
        sendVirtualKey(
            virtualKey,
            System.currentTimeMillis(),
            PacketType.TYPE_2,
            action,
            object : MegaResponseCallback<Timestamp> {
                override fun done(timestamp: Timestamp?, e: MegaException?) {
                    if (null == e) {
                        callback.done(null)
                        return
                    }
                    AppLogger.logError(
                        logTag,
                        "send_key_first_time_failed:" + e
                    )
                    // These three codes are produced by sendKeyData only for gateway error bytes
                    // -1, -2 and -5. That branch always supplies a non-null timestamp, which the
                    // later timestamp!! depends on.
                    if (900100111 != e.getErrorCode() && 900100112 != e.getErrorCode()
                        && 900100115 != e.getErrorCode()
                    ) {
                        // 900100114 comes from gateway error byte -4. On a version 3 or later
                        // protocol, the timestamp passed here is the one parsed from the gateway
                        // reply, so the resend uses the gateway's time and not the phone's.
                        if (900100114 == e.getErrorCode()) {
                            sendVirtualKey(
                                virtualKey,
                                timestamp!!.timeStamp,
                                PacketType.TYPE_2,
                                action,
                                object : MegaResponseCallback<Timestamp> {
                                    override fun done(timestamp: Timestamp?, e: MegaException?) {
                                        callback.done(e)
                                    }
                                })
                        } else {
                            callback.done(e)
                        }
                        return
                    }
                    // The gateway's timestamp goes to verifyVirtualKey. If that succeeds, the
                    // resend uses the timestamp it returns.
                    verifyVirtualKey(
                        virtualKey,
                        timestamp!!.timeStamp,
                        object : MegaResponseCallback<Timestamp> {
                            override fun done(timestamp: Timestamp?, e: MegaException?) {
                                if (null != e) {
                                    callback.done(e)
                                    return
                                }
                                sendVirtualKey(
                                    virtualKey,
                                    timestamp!!.timeStamp,
                                    PacketType.TYPE_2,
                                    action,
                                    object : MegaResponseCallback<Timestamp> {
                                        override fun done(timestamp: Timestamp?, e: MegaException?) {
                                            callback.done(e)
                                        }
                                    })
                            }
                        })
                }
            })
    }

    /**
     * Packs the key for the subclass's protocol version and sends it. A packing error is reported
     * with a null timestamp and nothing is sent. Otherwise the result comes from sendKeyData.
     */
    fun sendVirtualKey(
        virtualKey: VirtualKey,
        timeStamp: Long,
        keyType: PacketType,
        action: Byte,
        callback: MegaResponseCallback<Timestamp>
    ) {
        val bleResultData: BleResult<ByteArray> =
            packKey(keyType, getProtocolVersion(), virtualKey, timeStamp, action)
        if (BleCallbackHelper.isResultError(bleResultData)) {
            callback.done(
                null,
                MegaException(bleResultData.code, bleResultData.message)
            )
            return
        }
        val keyData = bleResultData.data as ByteArray
        sendKeyData(keyData, callback)
    }

    /**
     * Sends a payload of a leading byte 1 followed by ByteUtil.intToBytes(randomCode), under
     * command byte 18. It reports success as soon as the send callback returns a serial. It does
     * not wait for or check any reply, and the serial is discarded.
     */
    override fun verifyRandomCode(
        randomCode: Int,
        callback: MegaNormalCallback
    ) {
        AppLogger.logInfo(logTag, "+sendRandomCode")
        val data: ByteArray =
            byteArrayOf(1).plus(ByteUtil.intToBytes(randomCode))
        AsyncBleServiceImpl.sendDataPacket(
            18.toByte(),
            data,
            object : MegaResponseCallback<Short> {
                override fun done(aimedSerial: Short?, e: MegaException?) {
                    if (null != e) {
                        callback.done(e)
                        return
                    }

                    callback.done(null)
                }
            })
    }

    /**
     * The predicate used while waiting for the wake acknowledgement. A packet is accepted only if
     * it is at least 17 bytes and SbmProtocol.matchesAck accepts it for command 23 and the wake
     * packet's serial. Rejected packets are logged and the wait continues.
     */
    private fun validateSbmResponse(
        aimedSerial: Short,
        byteArray: ByteArray
    ): Boolean {
        if (byteArray.size < 17) {
            AppLogger.logError(
                "BleService_GnBleServiceNew",
                "not_wake_sbm_response:length_less_than_17= " + HexFormatter.format(
                    byteArray
                )
            )
            return false
        }
        if (!SbmProtocol.matchesAck(23, aimedSerial, byteArray)) {
            AppLogger.logError(
                "BleService_GnBleServiceNew",
                "not_wake_sbm_response:type_not_match= " + HexFormatter.format(
                    byteArray
                )
            )
            return false
        }
        return true
    }

    /**
     * Sends each frame under command byte 20, and sends the next frame only from the previous
     * frame's send callback, so frames go out strictly in order. The first error stops the chain
     * and is reported. Otherwise, after the last frame, the serial of the first frame is reported.
     * The list must not be empty, because get(0) on an empty list throws.
     */
    private fun sendPacketsSequentially(
        dataList: List<ByteArray>,
        callback: MegaResponseCallback<Short>
    ) {
        val size: Int = dataList.size
        // aimedSerial and index are locals captured by the callback object and updated on every
        // completion. Because each send starts only from the previous callback, they are never
        // updated concurrently.
        var aimedSerial: Short = 0
        var index = 0
        var multiCallback: MegaResponseCallback<Short>? = null
        // The callback is declared before it is assigned so the object can pass itself to the next
        // sendDataPacket call.
        multiCallback = object : MegaResponseCallback<Short> {
            override fun done(serial: Short?, e: MegaException?) {
                if (null != e) {
                    callback.done(null, e)
                    return
                }
                if (index == 0) {
                    aimedSerial = serial!!
                }
                // With 3 frames: the first callback stores the serial and sends frame 1; the
                // second sends frame 2; the third sees index 2 == size-1 and finishes. A single
                // frame finishes on its first callback.
                if (index == size - 1) {
                    callback.done(aimedSerial, null)
                    return
                }
                index += 1
                if (index <= size - 1) {
                    val nextData: ByteArray = dataList.get(index)
                    AsyncBleServiceImpl.sendDataPacket(20.toByte(), nextData, multiCallback)
                }
            }
        }

        val firstData: ByteArray = dataList.get(index)
        AsyncBleServiceImpl.sendDataPacket(20.toByte(), firstData, multiCallback)
    }


    /**
     * Splits the key into DATA frames, sends them in order, then waits getSendTimeoutMs() for one
     * reply and decodes it with TgwProtocol.parseResponse. The first-frame serial from the send
     * step is not used in the wait. The decoded bytes are checked for length, ack byte, gateway
     * version and reply type. The result is a Timestamp, or an error code that
     * sendVirtualKeyAction uses to pick a retry.
     */
    fun sendKeyData(
        keyDataByteArray: ByteArray,
        callback: MegaResponseCallback<Timestamp>
    ) {
        val list: List<ByteArray> =
            TgwProtocol.packetize(FrameType.DATA, keyDataByteArray)

        sendPacketsSequentially(list, object : MegaResponseCallback<Short> {
            override fun done(aimedSerial: Short?, e: MegaException?) {
                if (null != e) {
                    callback.done(null, e)
                    return
                }
                AsyncBleServiceImpl.receiveResponse(
                    getSendTimeoutMs(),
                    object : MegaResponseCallback<SbmPacket> {
                        override fun done(packet: SbmPacket?, e: MegaException?) {
                            if (null != e) {
                                callback.done(null, e)
                                return
                            }

                            val tgwResultData: BleResult<ByteArray?> =
                                TgwProtocol.parseResponse(packet!!.getData())
                            if (BleCallbackHelper.isResultError(tgwResultData)) {
                                callback.done(
                                    null,
                                    MegaException(
                                        tgwResultData.code,
                                        tgwResultData.message
                                    )
                                )
                                return
                            }
                            val tgwData = tgwResultData.data as ByteArray
                            // Five bytes is the minimum because the error branch reads index 4.
                            // The ack byte at index 1 and the version at index 2 are also read
                            // within that range.
                            if (tgwData.size < 5) {
                                callback.done(
                                    null,
                                    MegaException(
                                        1001065,
                                        "TGW回包长度异常"
                                    )
                                )
                                return
                            }
                            val ackBytes =
                                tgwData.copyOfRange(1, 2)
                            // Byte 1 must be exactly 3. Any other value is reported as error
                            // 1001062, before the version or type is looked at.
                            if (!ackBytes.contentEquals(byteArrayOf(3))) {
                                callback.done(
                                    null,
                                    MegaException(
                                        1001062,
                                        "TGW回包异常"
                                    )
                                )
                                return
                            }
                            val tgwVersion = tgwData[2]
                            AppLogger.logInfo(logTag, "tgw_ble_protocol_version=" + tgwVersion)

                            // The comparison uses the signed byte. For example, a gateway that
                            // reports 2 fails against a version 3 subclass with 1001068. Version
                            // bytes of 0x80 and above are negative and also fail.
                            if (tgwVersion < getProtocolVersion().value) {
                                callback.done(
                                    null, MegaException(
                                        1001068, "车辆使用的蓝牙协议版本太低，请升级TGW到最新版本"
                                    )
                                )
                                return
                            }
                            //解析响应结果
                            val typeBytes = tgwData.copyOfRange(0, 1)
                            // Protocol versions below 3 carry no timestamp in the reply, so the
                            // phone's current time is used instead. From version 3, the reply must
                            // have at least 14 bytes, and indices 6 to 13 hold the timestamp.
                            var currentTimeMillis = System.currentTimeMillis()
                            if (getProtocolVersion().value >= 3) {
                                if (tgwData.size < 14) {
                                    callback.done(
                                        null,
                                        MegaException(
                                            1001065,
                                            "TGW回包长度异常"
                                        )
                                    )
                                    return
                                }
                                // Indices 6 to 13 are reversed before conversion, so the byte at
                                // index 13 becomes the first byte given to bytesToLong.
                                val timeStampByteArray =
                                    ByteUtils2.reverse(tgwData.copyOfRange(6, 14))
                                currentTimeMillis =
                                    BlePacketCodec.bytesToLong(
                                        timeStampByteArray
                                    )
                            }
                            val timestamp = Timestamp(
                                currentTimeMillis
                            )
                            // The type byte is 0x07 for success and -121, which is 0x87, for an
                            // error. Any other type is reported as 1001066. The timestamp is
                            // attached to every outcome so that callers can retry with it.
                            if (typeBytes.contentEquals(byteArrayOf(7))) {
                                //正确的响应
                                AppLogger.logInfo(
                                    logTag,
                                    "virtual_key_verify_success"
                                )
                                callback.done(timestamp, null)
                                return
                            } else if (typeBytes.contentEquals(byteArrayOf(-121))) {
                                // 错误的响应
                                val errorCode =
                                    tgwData.copyOfRange(4, 5)
                                AppLogger.logError(
                                    logTag,
                                    "virtual_key_verify_fail_with_error_code:" + HexFormatter.format(
                                        errorCode
                                    )
                                )
                                if (errorCode.contentEquals(byteArrayOf(-1))) {
                                    callback.done(
                                        timestamp,
                                        MegaException(
                                            900100111,
                                            "未找到证书"
                                        )
                                    )
                                } else if (errorCode.contentEquals(byteArrayOf(-2))) {
                                    callback.done(
                                        timestamp,
                                        MegaException(
                                            900100112,
                                            "证书已失效"
                                        )
                                    )
                                } else if (errorCode.contentEquals(byteArrayOf(-3))) {
                                    callback.done(
                                        timestamp,
                                        MegaException(
                                            1001040,
                                            "钥匙验证失败"
                                        )
                                    )
                                } else if (errorCode.contentEquals(byteArrayOf(-4))) {
                                    callback.done(
                                        timestamp,
                                        MegaException(
                                            900100114,
                                            "时间未同步"
                                        )
                                    )
                                } else if (errorCode.contentEquals(byteArrayOf(-5))) {
                                    callback.done(
                                        timestamp, MegaException(
                                            900100115, "没有找到证书且时间不同步"
                                        )
                                    )
                                } else if (errorCode.contentEquals(byteArrayOf(-6))) {
                                    callback.done(
                                        timestamp,
                                        MegaException(
                                            1001067,
                                            "不支持的协议版本"
                                        )
                                    )
                                } else {
                                    callback.done(
                                        timestamp,
                                        MegaException(
                                            1001065,
                                            "TGW返回了未定义的errorCode"
                                        )
                                    )
                                }
                            } else {
                                callback
                                    .done(
                                        timestamp,
                                        MegaException(
                                            1001066,
                                            "TGW 回包未遵循协议 未定义数据包"
                                        )
                                    )
                            }
                        }
                    })
            }

        })
    }


    /**
     * Wraps BleDataGenerator.generateData. A generator error is turned into a BleResult carrying
     * the same code and message. A successful result with null data becomes error 900100100, so
     * callers can treat the data of a non-error result as present.
     */
    fun packKey(
        keyType: PacketType,
        tgwProtocolVersion: ProtocolVersion,
        virtualKey: VirtualKey,
        timeStamp: Long,
        action: Byte
    ): BleResult<ByteArray> {
        AppLogger.logInfo(logTag, "+sendKey keyType=" + keyType)
        val result = BleDataGenerator.generateData(
            keyType, tgwProtocolVersion, virtualKey, timeStamp, action
        )
        if (BleCallbackHelper.isResultError(result)) {
            return BleResult(result.code, result.message)
        }
        val data = result.data
        if (null == data) {
            return BleResult(900100100, "打包数据异常")
        }
        return BleResult(data)
    }
}
