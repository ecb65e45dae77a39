/*
 * Runs the shared TGW Bluetooth flows over BleServiceImpl: user login, waking the TGW, starting
 * advertising, sending a random code and delivering virtual keys. Login and wake follow the same
 * steps. Each writes a packet under a command byte, takes the Short serial number from the write
 * result, waits for the reply with that serial, then checks fixed bytes of the payload. Key
 * delivery builds a frame through BleDataGenerator, splits it with TgwProtocol.packetize, sends
 * every part and waits for one response. It then maps the response's command and error bytes to
 * BleResult codes plus a Timestamp, and sendKeyWithRetry uses those codes to verify or resend
 * once. Subclasses supply getProtocolVersion, which sets the packed key format, the lowest TGW
 * version accepted and whether the timestamp is read from the reply.
 */
package app.ble.protocol.connector

import app.ble.storage.HexFormatter
import app.ble.channel.BleAdvertiser
import app.ble.packet.FrameType
import app.ble.packet.PacketType
import app.ble.packet.ProtocolVersion
import app.ble.packet.SbmPacket
import app.ble.packet.Timestamp
import app.ble.model.BleResult
import app.ble.protocol.tgw.BleDataGenerator
import app.ble.protocol3.TgwProtocol
import app.ble.scan.BleCallbackHelper
import app.ble.service.BleServiceImpl
import app.ble.storage.AppLogger
import app.ble.storage.BlePacketCodec
import app.util.AppContext
import app.util.ByteUtil
import app.util.ByteUtils2
import com.pribenia.megasdk.R
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import kotlinx.coroutines.withTimeoutOrNull

/**
 * TGW 蓝牙协议的公共流程：用户登录、唤醒TGW、广播、随机码与钥匙下发
 */
abstract class BaseTgwProtocolLogic : VirtualKeyConnector {
    private val logTag: String = "BleService_BaseTgwProtocolLogic"

    /**
     * Bound on the wait for the serial-matched wake reply; only wakeTgw uses it.
     */
    private val wakeTgwRespTimeoutMs: Long = 18000L

    //控制指令回包超时时间，18秒
    val sendTimeoutMS: Long = 18000L

    /**
     * Sends the default key under command 23 and waits up to 18 s for the reply carrying the
     * returned serial number. A failure in the write or in the wait is passed on with its own code
     * and message.
     */
    private suspend fun wakeTgw(): BleResult<String> {
        AppLogger.logInfo(logTag, "+wake_tgw")
        val dataBytes: ByteArray = BleDataGenerator.getDefaultKey()
        val writeResult: BleResult<Short> =
            BleServiceImpl.sendDataPacketAsync(23.toByte(), dataBytes)
        if (BleCallbackHelper.isResultError(writeResult)) {
            return BleResult(writeResult.code, writeResult.message)
        }
        val aimSerNum: Short = writeResult.data as Short
        val waitResult: BleResult<SbmPacket> =
            BleServiceImpl.receiveAimedData(23.toByte(), aimSerNum, wakeTgwRespTimeoutMs)
        if (BleCallbackHelper.isResultError(waitResult)) {
            return BleResult(waitResult.code, waitResult.message)
        }
        val sbmResp: SbmPacket = waitResult.data as SbmPacket
        val respPayload: ByteArray? = sbmResp.getData()

        // A null or empty payload gives 1001045. Fewer than 11 bytes gives 1001063, because bytes
        // 6 through 10 are read next.
        if (respPayload == null || respPayload.isEmpty()) {
            return BleResult(1001045, "SBM 回包异常")
        }
        if(respPayload.size < 11) {
            AppLogger.logInfo(logTag,"wake_tgw_response: ${HexFormatter.toHexString(respPayload)}")
            return BleResult(1001063,AppContext.context.getString(R.string.sbm_response_data_length_error))
        }
        //取下标6~10的5个字节与成功标志比较，其中第3个字节是失败原因：
        // 1: 充电电池电压异常
        // 2: 超时未响应
        // 其他: 未知原因
        val fiveBytes: ByteArray = respPayload.copyOfRange(6, 11)
        //成功时的回包标志
        val successBytes: ByteArray = byteArrayOf(0x01, 0xF3.toByte(), 0x00, 0x00, 0x00)

        // Any difference among the five bytes counts as failure, and the reason is the third of
        // them (payload index 8). Example: bytes 6..10 = 01 F3 01 00 00 differ from the success
        // pattern and the third is 1, so the result is 1001058. A 0 in that place still fails when
        // another byte differs and maps to 1001056.
        if (!successBytes.contentEquals(fiveBytes)) {
            AppLogger.logInfo(logTag,"wake_tgw_response: ${HexFormatter.toHexString(respPayload)}")
            AppLogger.logError(logTag, "wake_tgw_failed")
            // The byte is signed, so a value such as 0xFF becomes -1 and falls into the else
            // branch, giving the same 1001056 as 0.
            when (fiveBytes[2].toInt()) {
                0 -> return BleResult(
                    1001056,
                    AppContext.context.getString(R.string.wake_tgw_fail_unknown_reason)
                )
                1 -> return BleResult(
                    1001058,
                    AppContext.context.getString(R.string.wake_tgw_fail_abnormal_battery_voltage)
                )
                2 -> return BleResult(
                    1001057,
                    AppContext.context.getString(R.string.wake_tgw_fail_no_response)
                )
                else -> return BleResult(
                    1001056,
                    AppContext.context.getString(R.string.wake_tgw_fail_unknown_reason)
                )
            }
        }
        AppLogger.logInfo(logTag, "wake_tgw_success")
        // An empty BleResult is the success value that callers test with isResultError.
        return BleResult()
    }

    /**
     * Makes up to three attempts, each limited to 2 s. withTimeoutOrNull returns null on timeout
     * and a non-null Unit when startAdvertising returned, and only then is iRet read. iRet is
     * declared outside the lambda so the value set inside survives. The loop stops after the first
     * attempt that returns 0.
     */
    private suspend fun startAdvertise(aimSerNum: Int): BleResult<String> {
        var iRet = -1

        val maxRetry = 3 //重试次数
        var needRetry = true
        for (i in 1..maxRetry) {
            if (!needRetry) {
                break
            }
            //每次最多等待2秒，iRet为0表示广播启动成功
            val result = withTimeoutOrNull(2000L) {
                iRet = BleAdvertiser.startAdvertising(aimSerNum)
            }
            if (result != null) {
                if (iRet == 0) {
                    needRetry = false
                }
            }
        }
        // needRetry is still true only if no attempt finished in time with 0, and the error is
        // then 1001060.
        if (needRetry) {
            return BleResult(
                1001060,
                AppContext.context.getString(R.string.start_ble_advertise_failed)
            )
        }
        return BleResult()
    }

    /**
     * 首次发送失败时，按错误码补救后重新发送一次
     */
    private suspend fun sendKeyWithRetry(key: VirtualKey, action: Byte): BleResult<String> {
        // The first attempt signs the key with the phone's current time.
        var timestampRes = sendVirtualKey(key, System.currentTimeMillis(), PacketType.TYPE_2, action)
        if (!BleCallbackHelper.isResultError(timestampRes)) {
            //如果成功，则返回
            return BleResult()
        }
        // parseKeyResponse attaches the TGW's timestamp to results it decodes from the reply.
        // Failures earlier in the send or receive steps carry no data.
        var timestamp: Timestamp? = timestampRes.data
        AppLogger.logError(logTag, "send_key_first_time_failed:$timestampRes")

        // 900100111, 900100112 and 900100115 (certificate missing, certificate expired, or missing
        // with time out of sync) run verifyVirtualKey and resend with the timestamp it returns.
        // 900100114 (time not synced) resends with the TGW's timestamp. Any other code is returned
        // unchanged, and at most one extra send happens.
        when (timestampRes.code) {
            900100111, 900100112, 900100115 -> {
                //继续verify id然后sendkey
                timestampRes = verifyVirtualKey(key, timestamp!!.timeStamp)
                if (BleCallbackHelper.isResultError(timestampRes)) {
                    return BleResult(timestampRes.code, timestampRes.message)
                }
                timestamp = timestampRes.data as Timestamp
                val sendResult = sendVirtualKey(key, timestamp.timeStamp, PacketType.TYPE_2, action)
                return BleResult(sendResult.code, sendResult.message)
            }
            900100114 -> {
                //重新sendKey
                val sendResult = sendVirtualKey(key, timestamp!!.timeStamp, PacketType.TYPE_2, action)
                return BleResult(sendResult.code, sendResult.message)
            }
        }
        return BleResult(timestampRes.code, timestampRes.message)
    }

    /**
     * The payload is 0x01 followed by ByteUtil.intToBytes(randomCode), written under command 18.
     * Only the write result is checked: no reply is awaited and the serial number is dropped.
     */
    override suspend fun sendRandomCode(randomCode: Int): BleResult<String> {
        AppLogger.logInfo(logTag, "+sendRandomCode")
        var data = byteArrayOf()
        data += 0x01.toByte()
        data += ByteUtil.intToBytes(randomCode)
        val packetResult = BleServiceImpl.sendDataPacketAsync(18.toByte(), data)
        if (BleCallbackHelper.isResultError(packetResult)) {
            return BleResult(packetResult.code, packetResult.message)
        }
        return BleResult()
    }

    /**
     * 控制指令
     */
    override suspend fun sendActionCommand(key: VirtualKey, action: Byte): BleResult<String> {
        return sendKeyWithRetry(key, action)
    }

    /**
     * 通过用户登录获取设备信息
     */
    override suspend fun readDeviceInfo(): BleResult<String> {
        // The result carries only a code and message, with no device data.
        return userLogin()
    }

    /**
     * 开启蓝牙广播，最多尝试3次
     */
    override suspend fun confirmRandomCode(randomCode: Int): BleResult<String> {
        // The random code becomes the argument to BleAdvertiser.startAdvertising.
        return startAdvertise(randomCode)
    }

    override suspend fun reset(): BleResult<String> {
        // Reset is carried out as a TGW wake request.
        return wakeTgw()
    }

    /**
     * auth virtual key , lock and unlock key
     *1、packKey: generate original key frame data by original key byte array
     *2、packetize： packetize original key frame data
     *3、send packet data to TGW
     */
    suspend fun sendVirtualKey(
        virtualKey: VirtualKey,
        timeStamp: Long,
        keyType: PacketType,
        action: Byte
    ): BleResult<Timestamp> {
        // The subclass's protocol version picks the frame layout built by BleDataGenerator.
        val packKeyResult: BleResult<ByteArray> =
            packKey(keyType, getProtocolVersion(), virtualKey, timeStamp, action)
        if (BleCallbackHelper.isResultError(packKeyResult)) {
            return BleResult(packKeyResult.code, packKeyResult.message)
        }
        // On success packKey always returns non-null data, so the !! holds here.
        return parseKeyResponse(packKeyResult.data!!)
    }

    /**
     * 分包下发数据,一般用来授权动作和控制指令下发到TGW
     * @param keyDataByteArray  密钥数据
     */
    suspend fun parseKeyResponse(keyDataByteArray: ByteArray): BleResult<Timestamp> {
        // Parts are written in order under command 20, and the first failed part returns at once
        // without sending the rest. A single response is then awaited through
        // receiveResponseAsync, which is not matched by serial number.
        val pkts: List<ByteArray> = TgwProtocol.packetize(FrameType.DATA, keyDataByteArray)
        for (pkt in pkts) {
            val partResult = BleServiceImpl.sendDataPacketAsync(20.toByte(), pkt)
            if (BleCallbackHelper.isResultError(partResult)) {
                return BleResult(partResult.code, partResult.message)
            }
        }

        val sResult: BleResult<SbmPacket> = BleServiceImpl.receiveResponseAsync(timeoutMs = sendTimeoutMS)
        if (BleCallbackHelper.isResultError(sResult)) {
            return BleResult(sResult.code, sResult.message)
        }
        val sbmPacket: SbmPacket = sResult.data as SbmPacket
        // TgwProtocol.parseResponse extracts the TGW payload and its errors are passed on
        // unchanged.
        val payloadResult: BleResult<ByteArray> = TgwProtocol.parseResponse(sbmPacket.getData())
        if (BleCallbackHelper.isResultError(payloadResult)) {
            return BleResult(payloadResult.code, payloadResult.message)
        }
        val tgwRawData = payloadResult.data!!
        tgwRawData.let {
            // At least 5 bytes are required because the error code sits at index 4. Index 1 must
            // be 0x03, or the result is 1001062.
            if (it.size < 5) {
                return BleResult(
                    1001065,
                    "TGW回包长度异常"
                )
            }
            // 1. 验证下标1的字节为0x03
            if (!byteArrayOf(0x03).contentEquals(tgwRawData.copyOfRange(1, 2))) {
                return BleResult(
                    1001062,
                    "TGW回包异常"
                )
            }

            //2.获取TGW中获取到的蓝牙协议版本
            val bleProtocolVersion = tgwRawData[2]
            AppLogger.logInfo(logTag, "tgw_ble_protocol_version=$bleProtocolVersion")
            // Bytes are signed, so a reported version of 0x80 or above compares as negative and is
            // rejected. Example: the TGW reports 2 while the subclass returns 3, which gives
            // 1001068.
            if(bleProtocolVersion < getProtocolVersion().value){
                return BleResult(
                    1001068,
                    "车辆使用的蓝牙协议版本太低，请升级TGW到最新版本"
                )
            }

            //3.获取命令字节
            val command: ByteArray = tgwRawData.copyOfRange(0, 1)
            //默认使用手机的时间，协议版本3及以上使用TGW回包中的时间
            var tgwTimestamp = System.currentTimeMillis()
            // From version 3 the reply must hold 14 bytes. Bytes 6 to 13 are reversed before
            // BlePacketCodec.bytesToLong turns them into the timestamp.
            if (getProtocolVersion().value >= 3){
                //截取Timestamp
                if (tgwRawData.size < 14){
                    return BleResult(
                        1001065,
                        "TGW回包长度异常"
                    )
                }
                val tgwTimestampBytes = tgwRawData.copyOfRange(6, 14)
                val timestampBytes = ByteUtils2.reverse(tgwTimestampBytes)
                tgwTimestamp = BlePacketCodec.bytesToLong(timestampBytes)
            }
            // The timestamp is built before branching, so error results carry it too for
            // sendKeyWithRetry.
            val timestamp = Timestamp(tgwTimestamp)

            return when {
                // Command 0x07 is success. 0x87 is failure with its reason in byte 4, and any
                // other command gives 1001066.
                byteArrayOf(0x07).contentEquals(command) -> {
                    AppLogger.logInfo(logTag, "virtual_key_verify_success")
                    BleResult(timestamp)
                }
                byteArrayOf(0x87.toByte()).contentEquals(command) -> {
                    val errorCode = tgwRawData.copyOfRange(4, 5)
                    AppLogger.logError(logTag, "virtual_key_verify_fail_with_error_code:${HexFormatter.toHexString(errorCode)}")
                    when {
                        // Error bytes 0xFF to 0xFA map to distinct codes. Only 0xFF, 0xFE, 0xFC
                        // and 0xFB produce codes that sendKeyWithRetry retries. An undefined byte
                        // reuses 1001065, the same code as the length errors.
                        byteArrayOf(0xFF.toByte()).contentEquals(errorCode) -> {
                            BleResult(
                                900100111,
                                "未找到证书",
                                timestamp
                            )
                        }
                        byteArrayOf(0xFE.toByte()).contentEquals(errorCode) -> {
                            BleResult(
                                900100112,
                                "证书已失效",
                                timestamp
                            )
                        }
                        byteArrayOf(0xFD.toByte()).contentEquals(errorCode) -> {
                            BleResult(
                                1001040,
                                "钥匙验证失败",
                                timestamp
                            )
                        }
                        byteArrayOf(0xFC.toByte()).contentEquals(errorCode) -> {
                            BleResult(
                                900100114,
                                "时间未同步",
                                timestamp
                            )
                        }
                        byteArrayOf(0xFB.toByte()).contentEquals(errorCode) -> {
                            BleResult(
                                900100115,
                                "没有找到证书且时间不同步",
                                timestamp
                            )
                        }
                        byteArrayOf(0xFA.toByte()).contentEquals(errorCode) -> {
                            BleResult(
                                1001067,
                                "不支持的协议版本",
                                timestamp
                            )
                        }
                        else -> {
                            BleResult(
                                1001065,
                                "TGW返回了未定义的errorCode", timestamp
                            )
                        }
                    }
                }
                else -> BleResult(
                    1001066,
                    "TGW 回包未遵循协议 未定义数据包", timestamp
                )
            }
        }
    }

    /**
     * Supplies the version passed to packKey and used as the minimum in the response checks.
     */
    abstract fun getProtocolVersion(): ProtocolVersion

    /**
     * Wraps BleDataGenerator.generateData and passes its errors through. A success carrying no
     * data becomes 900100100, so callers get non-null data whenever no error is set.
     */
    fun packKey(
        keyType: PacketType,
        tgwProtocolVersion: ProtocolVersion,
        virtualKey: VirtualKey,
        timeStamp: Long,
        action: Byte
    ): BleResult<ByteArray> {
        AppLogger.logInfo(logTag, "+sendKey keyType=$keyType")
        val generateDataResult: BleResult<ByteArray> = BleDataGenerator.generateData(keyType, tgwProtocolVersion,virtualKey, timeStamp, action)
        if (BleCallbackHelper.isResultError(generateDataResult)) {
            return BleResult(generateDataResult.code,generateDataResult.message)
        }
        val keyDataByteArray = generateDataResult.data?:return BleResult(900100100,
            "打包数据异常")
        return BleResult(keyDataByteArray)
    }

    /**
     * 用户登录
     * 1. 发送登录数据包到 SBM
     * 2. 接收 SBM 的响应
     * 3. 判断响应是否成功
     */
    private suspend fun userLogin(): BleResult<String> {
        AppLogger.logInfo(logTag, "+userLogin")

        // Only element 0 of the generated list is sent, so a successful build must return at least
        // one packet.
        val userLoginDataPacketResult: BleResult<ArrayList<ByteArray>> =
            BleDataGenerator.buildUserLoginPacket()
        if (!userLoginDataPacketResult.isSuccess()) {
            return BleResult(userLoginDataPacketResult.code, userLoginDataPacketResult.message)
        }
        val userLoginDataPacket =
            userLoginDataPacketResult.data!![0]
        //1.1.发送登录数据包到 SBM 获取流水号
        val writeResult: BleResult<Short> = BleServiceImpl.sendDataPacketAsync(22.toByte(), userLoginDataPacket)
        if (BleCallbackHelper.isResultError(writeResult)) {
            return BleResult(writeResult.code, writeResult.message)
        }
        // The login reply is matched by this serial under command 22 and waited for up to 10 s,
        // shorter than the 18 s used for waking.
        val aimSerNum: Short = writeResult.data as Short
        //1.2. 按流水号等待 SBM 的响应
        val waitResult: BleResult<SbmPacket> =
            BleServiceImpl.receiveAimedData(22.toByte(), aimSerNum, 10000L)
        if (BleCallbackHelper.isResultError(waitResult)) {
            return BleResult(waitResult.code, waitResult.message)
        }
        val sbmResp: SbmPacket = waitResult.data as SbmPacket
        val respPayload: ByteArray? = sbmResp.getData()

        //2. 判断响应是否成功(回包中下标为7的字节是0xF3)
        if (respPayload == null || respPayload.isEmpty()) {
            return BleResult(1001045, "SBM 回包异常")
        }
        // Index 7 is read next, so at least 8 bytes are required, and a shorter payload gives
        // 1001063.
        if(respPayload.size < 8) {
            AppLogger.logError(logTag,"sbm response data size error:size=${respPayload.size}")
            return BleResult(1001063,
                "SBM 回包异常长度小于8")
        }
        //如果响应不是成功，则返回错误信息
        if (respPayload[7] != 0xF3.toByte()) {
            // Any value other than 0xF3 at index 7 counts as failure and gives 1001038, with the
            // full payload logged.
            AppLogger.logError(logTag, "user_login_sbm_response_failed: ${HexFormatter.toHexString(respPayload)}")
            val sbmResponseFailCode = 1001038
            val sbmResponseFailText = AppContext.context.getString(R.string.sbm_config_fail)
            return BleResult(sbmResponseFailCode,sbmResponseFailText)
        }
        AppLogger.logInfo(logTag, "user_login_success")
        return BleResult()
    }
}
