package com.rentafen.car_maintenance.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.google.gson.Gson
import com.quariria.key.callback.QuaririaCallback
import com.quariria.key.exception.QuaririaException
import com.brinorix.yfapilibrary.ReceiveData
import com.brinorix.yfapilibrary.SendCommandCallBack
import com.brinorix.yfapilibrary.YFSPADataCallBack
import com.brinorix.yfapilibrary.YFSPAManager

/**
 * Singleton that bridges the YFSPAManager parking library and the Bluetooth channel of
 * BluetoothCarControlRepository: commands the library asks to send go out over that channel, bytes
 * from the peripheral are passed back to the library, and the library's results are republished as
 * LiveData.
 */
class BletoothSpaParkingZ03Repository private constructor() : IBletoothSpa {

    companion object {
        /**
         * The synchronized lazy creation runs the constructor, and with it the library callback
         * registration in init, once, on the first access to instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BletoothSpaParkingZ03Repository()
        }
    }

    private val TAG = "BletoothSpaParkingRepository"
    /**
     * Self-check outcomes are posted here by onEngineResponse.
     */
    private val parkSelfCheckCallBack = UnPeekLiveData<ParkSelfCheckCallBack>()//自建事件回调
    /**
     * Every parking reply is posted to both this field and parkingCallBackUnPeek, so observers of
     * either see the same events; the two fields differ only in their LiveData type.
     */
    private val parkingCallBack = MutableLiveData<ParkingSpaCallBack>()//泊车事件回调
    private val parkingCallBackUnPeek = UnPeekLiveData<ParkingSpaCallBack>()


    init {
        YFSPAManager.getInstance().setCallBack(object : YFSPADataCallBack {

            /**
             * 向车机端写入数据
             *
             * @param commandByte 命令字节数组
             */
            override fun sendCommand(commandByte: ByteArray, sendCommandCallBack: SendCommandCallBack) {
                // The hex string is used only in the log lines for this send and its success or
                // error.
                val cmd = bytesToHex(commandByte)
                CommonSimpleLog.i(TAG, "sendCommand: 使用银基通道:$cmd", "flyme")
                // The outcome of the unreliable send is reported back to the library through
                // sendCommandSucceed, true on success and false on error.
                BluetoothCarControlRepository.instance.sendUnreliableData(rawData = commandByte, callback = object : QuaririaCallback {

                    override fun onSuccess() {
                        CommonSimpleLog.i(TAG, "sendSuccess: $cmd", "flyme")
                        sendCommandCallBack.sendCommandSucceed(true)
                    }

                    override fun onError(exception: QuaririaException?) {
                        sendCommandCallBack.sendCommandSucceed(false)
                        CommonSimpleLog.e(TAG, "sendCommand Exception:$cmd,errorCode: ${exception?.errorCode},msg:${exception?.errorMsg}", "flyme")
                    }

                })
            }

            /**
             *  app收到车机端传递的泊车数据
             *  @param receiveData 车机端传递的泊车数据，其中 codeList 为空或首项为 0 时代表正常泊车
             */
            override fun onCommandResponse(receiveData: ReceiveData) {
                CommonSimpleLog.i(TAG, "onCommandResponse: 收到车机端数据：${Gson().toJson(receiveData)}", "flyme")
                val codeList = receiveData.codeList
                // A non-empty code list whose first entry is not 0 counts as a failure, and every
                // code in the list, not only the first, is mapped through QuaririaException.get.
                // For example, [0, 5] passes this check and falls through to the data handling,
                // while [5, 0] is posted as an exception list.
                if (codeList?.isNotEmpty() == true && codeList.first() != 0) {//未通过
                    parkingCallBack.postValue(ParkingSpaCallBack.SpaExceptionData(receiveData.codeList.map { errorCode -> QuaririaException.get(errorCode) }))
                    parkingCallBackUnPeek.postValue(ParkingSpaCallBack.SpaExceptionData(receiveData.codeList.map { errorCode -> QuaririaException.get(errorCode) }))
                    return
                }
                // If a reply passes the check but carries no data, it is only logged and nothing
                // is posted, so observers receive no event for it.
                val data = receiveData.data ?: run {
                    CommonSimpleLog.e(TAG, "onCommandResponse: 异常：receiveData.data is Null", "flyme")
                    return
                }
                // postValue may be called from any thread and delivers the value on the main
                // thread.
                parkingCallBack.postValue(ParkingSpaCallBack.SpaNormalData(data))
                parkingCallBackUnPeek.postValue(ParkingSpaCallBack.SpaNormalData(data))
            }

            /**
             * 自检代码
             *
             * @param checkResult 自检结果码，仅含一个 0 时为通过
             */
            override fun onEngineResponse(checkResult: List<Int>) {
                // Only a list holding exactly one code equal to 0 counts as a pass. An empty list,
                // [0, 0] or [3] all post ParkSelfCheckError, with every code mapped.
                if (checkResult.size == 1 && checkResult.first() == 0) {
                    CommonSimpleLog.d(TAG, "onEngineResponse: 自建通过！！！！！", "flyme")
                    parkSelfCheckCallBack.postValue(ParkSelfCheckCallBack.ParkSelfCheckSuccessful)
                } else {
                    CommonSimpleLog.e(TAG, "onEngineResponse: 自建未通过---xxxx-->${checkResult.firstOrNull()},${checkResult.size}", "flyme")
                    parkSelfCheckCallBack.postValue(ParkSelfCheckCallBack.ParkSelfCheckError(checkResult.map { errorCode -> QuaririaException.get(errorCode) }.toMutableList()))
                }
            }
        })
    }


    /**
     * Returns whether the channel is ready. When it is ready, the receiver is registered before
     * START_ENGINE is sent, so the reply can be passed to the library. When it is not ready, the
     * receiver is unregistered instead and nothing is sent.
     */
    override fun spaParkingInit(): Boolean {
        var isReady2SendCmd: Boolean
        if (BluetoothCarControlRepository.instance.isReady2SendCmd()) {
            BluetoothCarControlRepository.instance.registerReceiveDataFromPeripheral(::didReceiveDataFromPeripheral)
            sendSpaCommand(IBletoothSpa.SpaCommand.START_ENGINE)
            isReady2SendCmd = true
        } else {
            BluetoothCarControlRepository.instance.unRegisterReceiveDataFromPeripheral(::didReceiveDataFromPeripheral)
            isReady2SendCmd = false
        }
        return isReady2SendCmd
    }


    /**
     * 收到车机端返回数据
     * @param  data 命令字节数组
     */
    fun didReceiveDataFromPeripheral(vinCode: String, data: ByteArray) {
        CommonSimpleLog.i(TAG, "didReceiveDataFromPeripheral: 收到车机数据" + vinCode, "flyme")
        // The raw bytes go to the library unparsed, and vinCode is only logged.
        YFSPAManager.getInstance().didReceiveDataFromPeripheral(data)
    }


    override fun parkingResult(): LiveData<ParkingSpaCallBack> {
        return parkingCallBack
    }

    override fun parkingResultUnPeek(): LiveData<ParkingSpaCallBack> {
        return parkingCallBackUnPeek
    }

    override fun parkSelfCheckResult(): LiveData<ParkSelfCheckCallBack> {
        return parkSelfCheckCallBack
    }


    /**
     * When the channel is not ready, the command is dropped without any error. EXIT_PARKING
     * unregisters the receiver whether or not the send was attempted, so no more peripheral data
     * is passed to the library after an exit.
     */
    override fun sendSpaCommand(cmd: IBletoothSpa.SpaCommand) {
        CommonSimpleLog.i(TAG, "sendSpaCommand: ${cmd.name}", "flyme")
        if (BluetoothCarControlRepository.instance.isReady2SendCmd()) {
            YFSPAManager.getInstance().sendCommand(cmd.code)
        }
        if (cmd == IBletoothSpa.SpaCommand.EXIT_PARKING) BluetoothCarControlRepository.instance.unRegisterReceiveDataFromPeripheral(::didReceiveDataFromPeripheral)
    }


    /**
     * 取消当前发送的指令
     */
    override fun cancelSendCommand() {
        YFSPAManager.getInstance().cancelSendCommand()
    }

    /**
     * msg is not used, so an app cancel behaves the same as exitSpaParking.
     */
    override fun appCancelSpa(msg: String) {
        exitSpaParking()
    }

    override fun exitSpaParking() {
        sendSpaCommand(IBletoothSpa.SpaCommand.EXIT_PARKING)
    }

    override fun isReady2SendCmd(): Boolean {
        return BluetoothCarControlRepository.instance.isReady2SendCmd()

    }

    /**
     * Each byte is widened to Int with sign extension, so toHexString gives between 1 and 8
     * digits. Prefixing "0" and keeping the last two characters always yields two digits: 0x0A
     * gives "a", then "0a", then "0a"; -1 gives "ffffffff", then "0ffffffff", then "ff". An empty
     * array returns an empty string.
     */
    fun bytesToHex(bytes: ByteArray): String {
        try {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                var hex = Integer.toHexString(b.toInt())
                hex = "0$hex"
                sb.append(hex.substring(hex.length - 2, hex.length))
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            CommonSimpleLog.e(TAG, "bytesToHex: ${e.message}", "flyme")
            // On any exception, a fixed message is returned in place of the hex, so the callers'
            // log lines still print.
            return "指令解析异常！"
        }
    }
}
