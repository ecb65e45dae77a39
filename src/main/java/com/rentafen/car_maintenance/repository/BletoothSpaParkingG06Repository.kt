/*
 * Bridges the app's parking screens to the car's phone-parking SDK over the G06 Bluetooth link. A
 * single shared instance watches the Bluetooth connect status and initialises the SDK whenever the
 * status is 0. It turns each SDK response into a ParkingSpaCallBack or ParkSelfCheckCallBack and
 * posts it to LiveData, which callers read through the result getters. Outgoing commands go
 * through sendSpaCommand, which maps each SpaCommand to the int the SDK expects via
 * g06CommandCode. Parking results funnel through emitCallBack, whose flags drop further results
 * once a run has been interrupted; only a successful enter response from the SDK resets those
 * flags for a new run.
 */
package com.rentafen.car_maintenance.repository

import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack
import com.rentafen.car_maintenance.enum_.SpaSpeciesEnum
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_EXCEPTION
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_GARAGE_FLAT
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_GARAGE_SPA2D5
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_GARAGE_SPA_STRAIGHT_INOUT
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.SPA2D5_E_STOP
import com.rentafen.car_maintenance.utils.YfErrorMsgUtils
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.google.gson.Gson
import com.quariria.key.exception.QuaririaException
import com.brinorix.digitalkey.yf.spa.ReceiveData
import com.brinorix.digitalkey.yf.spa.YFSPAManager
import com.brinorix.digitalkey.yf.spa.YFSpaDataCallBack

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class BletoothSpaParkingG06Repository private constructor() : IBletoothSpa {
     private val TAG="BletoothSpaParkingG06Repository"
    companion object {
        /**
         * The private constructor plus this lazy property make a single shared instance, so the
         * init block below subscribes to the connect status once, on first access to instance.
         */
        val instance by lazy {
            BletoothSpaParkingG06Repository()
        }
    }
    /**
     * Self-check outcome posted from onEnterResponse and read through parkSelfCheckResult.
     */
    private val parkSelfCheckCallBack = UnPeekLiveData<ParkSelfCheckCallBack>()
    /**
     * Both parking LiveData receive every value that emitCallBack lets through, including null;
     * callers pick one through parkingResult or parkingResultUnPeek.
     */
    private val parkingCallBack = MutableLiveData<ParkingSpaCallBack>()
    private val parkingCallBackUnPeek = UnPeekLiveData<ParkingSpaCallBack>()

    init {

        // Collection runs on the main dispatcher and never stops; every status of 0 calls
        // initYfSpaParking again, so the SDK is re-initialised with the current connectVin after
        // each reconnect.
        MainScope().launch {
            BluetoothCarControlG06Repository.instance.connectStatus.collect {
                if (it == 0) {
                    initYfSpaParking()
                } else {
                    CommonSimpleLog.i(TAG,"蓝牙连接异常: $it","flyme")
                    //可能出现异常
                    if (needAlertBleToothException) {
                        needAlertBleToothException = false; // 且只需要提示一次，避免多次提示蓝牙断开
                        CommonSimpleLog.i(TAG,"蓝牙连接异常:会提示用户","flyme")
                        // The flag was already cleared for any non-zero status, but only statuses
                        // 1, -50 and 80 emit the disconnect error; e.g. a status of 5 arriving
                        // first disarms the alert silently until the next successful enter
                        // response.
                        if (listOf(1, -50, 80).contains(it)) {
                            emitCallBack(
                                ParkingSpaCallBack.SpaExceptionData(
                                    listOf(
                                        //-999999为自定义错误码，为了方便统一提示代码逻辑写的
                                        QuaririaException(
                                            -999999,
                                            "App 与车端蓝牙断开连接，请及时上车接管"
                                        )
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }

    }


    /**
     * Armed only by a successful enter response; cleared when a finish or a pre-finish exception
     * is emitted, when the check fails, or when a non-zero connect status arrives.
     */
    private var needAlertBleToothException: Boolean = false;
    private var needCancelSpa: Boolean = false;
    private var cancelSpaMsg = ""
    /**
     * Set by emitCallBack when an exception arrives before any finish; while true, every non-null
     * emission is dropped.
     */
    private var hasAlertFinish = false //是否已经中断过了
    /**
     * Once true, later exceptions are still posted but no longer set hasAlertFinish.
     */
    private var hasFinish = false //是否已经完成过泊车了
    private var lastSendSpaCommand:Int ?= null  //上一次发送过的命令

    /**
     * 初始化 G06 手机泊车SDK
     */
    fun initYfSpaParking() {
        // Results are delivered with postValue, so observers receive them on the main thread, and
        // if several are posted before that runs, only the latest is seen.
        YFSPAManager.getInstance()
            .init(BluetoothCarControlG06Repository.instance.connectVin, object : YFSpaDataCallBack {

                override fun onCommandResponse(receiveData: ReceiveData?) {
                    if (receiveData?.data==null){
                        CommonSimpleLog.e(TAG,"onCommandResponse: 异常：receiveData.data is Null","flyme")
                    }
                    val codeList = receiveData!!.codeList
                    CommonSimpleLog.i(TAG,"onCommandResponse: 收到车机端数据：" + Gson().toJson(receiveData),"flyme")

                     // Branches are tested in order: the SDK finish flag, a -1 anywhere in
                     // codeList, a 0 anywhere in codeList, then controlId 0x81 alone; so a list
                     // holding both -1 and 0 reports the -999998 error, not normal data.
                     if (receiveData.isSpaFinished) {
                            emitCallBack(ParkingSpaCallBack.Spa06ParkingFinish(0))
                            CommonSimpleLog.i(TAG,"spa finish: 0","flyme")

                    } else if (codeList.contains(-1)){
                        val spaExceptionData = ParkingSpaCallBack.SpaExceptionData(
                            listOf(
                                QuaririaException(
                                    -999998,
                                    "App 意外中断或退出，请及时上车接管"
                                )
                            )
                        )
                        emitCallBack(
                            spaExceptionData
                        )
                        CommonSimpleLog.i(TAG,"spa SpaExceptionData: -999998","flyme")
                    } else if (codeList.contains(0)) { //codeList ==[0] 是正常的数据
                        //正常报文
                        val controlId = receiveData.controlId;
                        when (controlId) {
                            // 0x81 and 0x88 are the values g06CommandCode sends for STOP_ENGINE
                            // and EXIT_PARKING, reported as finish kinds 2 and 1; isSpaFinished
                            // above reports kind 0.
                            0x81 -> {
                                emitCallBack(ParkingSpaCallBack.Spa06ParkingFinish(2))
                                CommonSimpleLog.i(TAG,"spa finish: 2","flyme")
                            }

                            0x88 -> {
                                emitCallBack(ParkingSpaCallBack.Spa06ParkingFinish(1))
                                CommonSimpleLog.i(TAG,"spa finish: 1","flyme")
                            }

                            else -> {
                                emitCallBack(
                                    ParkingSpaCallBack.SpaNormalDataG06(
                                        receiveData.data
                                    )
                                )
                                CommonSimpleLog.i(TAG,"onCommandResponse: normal ----->","flyme")
                            }
                        }
                    } else if (receiveData.controlId == 0x81){
                        emitCallBack(ParkingSpaCallBack.Spa06ParkingFinish(2))
                        CommonSimpleLog.i(TAG,"spa finish: 2","flyme")
                     }
                    else {
                        CommonSimpleLog.e(TAG,"spa finish: error","flyme")

                        //二进制数据出现异常，把得到的异常码逐个解析异常信息给用户

                        //需要直接提示异常
                        emitCallBack(
                            ParkingSpaCallBack.SpaExceptionData(
                                codeList.map {
                                    // Each code becomes its own exception, e.g. codeList [3, 7]
                                    // yields two entries with messages from YfErrorMsgUtils; an
                                    // empty codeList yields an empty list, which still sets
                                    // hasAlertFinish.
                                    QuaririaException(
                                        it, YfErrorMsgUtils.getErrorMsg(it)
                                    )
                                }
                            )
                        )

                    }
                }

                override fun onEnterResponse(codeList: List<Int>) {
                    //进入代客泊车响应
                    if (codeList.contains(0)) {
                        CommonSimpleLog.d(TAG,"onEngineResponse: 自建通过！！！！！","flyme")
                        parkSelfCheckCallBack.postValue(ParkSelfCheckCallBack.ParkSelfCheckSuccessful)
                        needAlertBleToothException=true
                        needCancelSpa = false
                        hasAlertFinish = false
                        hasFinish = false
                    } else {
                        CommonSimpleLog.e(TAG,"onEngineResponse: 自建未通过---xxxx-->${codeList.firstOrNull()},${codeList.size}","flyme")

                        // A failed check disarms the disconnect alert but leaves hasAlertFinish
                        // and hasFinish as they were.
                        needAlertBleToothException=false
                        needCancelSpa = false;
                        parkSelfCheckCallBack.postValue(
                            ParkSelfCheckCallBack.ParkSelfCheckError(
                                codeList.map {
                                    QuaririaException(it, YfErrorMsgUtils.getErrorMsg(it))
                                }.toMutableList()
                            )
                        )
                    }
                }
            })
    }

    /**
     * Gatekeeper for all parking results. Example: an exception before any finish sets
     * hasAlertFinish, so a later Spa06ParkingFinish is dropped; after a finish, an exception is
     * still posted and suppresses nothing. Null skips the suppression check and is posted as a
     * clearing value, but resets no flag.
     */
    fun emitCallBack(parkingCallBackObj: ParkingSpaCallBack?) {
        //如果已经中断过了，就不再下发后续的数据了,
        if (hasAlertFinish && parkingCallBackObj != null) {
            return;
        }

        if (parkingCallBackObj is ParkingSpaCallBack.Spa06ParkingFinish){
            hasFinish = true
            needAlertBleToothException = false
        }
        if (!hasFinish && parkingCallBackObj is ParkingSpaCallBack.SpaExceptionData) {
            needAlertBleToothException = false
            hasAlertFinish = true
        }

        parkingCallBack.postValue(parkingCallBackObj)
        parkingCallBackUnPeek.postValue(parkingCallBackObj)
    }

    /**
     * Returns false without sending when Bluetooth is down; otherwise it selects the flat-garage
     * mode, the same command as SPECIES1D0 in switchParking.
     */
    override fun spaParkingInit(): Boolean {
        var spaInitSuccess = true//是否初始化成功

        //蓝牙数据
        if (BluetoothCarControlG06Repository.instance.bluetoothConnection()) {
            sendSpaCommand(COMMAND_GARAGE_FLAT)
        } else {
            spaInitSuccess = false
        }
        return spaInitSuccess
    }

    fun switchParking(spaSepecies: SpaSpeciesEnum): Boolean {
        var isSuccess = true
        if (BluetoothCarControlG06Repository.instance.bluetoothConnection()) {
            when (spaSepecies) {
                SpaSpeciesEnum.SPECIES1D0 -> {
                    sendSpaCommand(COMMAND_GARAGE_FLAT)
                }

                SpaSpeciesEnum.SPECIES1D5 -> {
                    sendSpaCommand(COMMAND_GARAGE_SPA_STRAIGHT_INOUT)
                }

                SpaSpeciesEnum.SPECIES2D5 -> {
                    sendSpaCommand(COMMAND_GARAGE_SPA2D5)
                }

                else -> {
                    // Only the three species above are mapped; any other value throws before
                    // anything is sent or emitted.
                    throw Exception("不支持的模式:" + spaSepecies)
                }
            }
            emitCallBack(null)//已经发送泊车命令了，清除上一次泊车信息继续泊车
        } else {
            isSuccess = false
        }
        return isSuccess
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
     * 发送泊车蓝牙命令
     * @param cmd SpaCommand
     */
    override fun sendSpaCommand(cmd: SpaCommand) {
        if (BluetoothCarControlG06Repository.instance.bluetoothConnection()) {

            // Sends the mapped int, then records the enum's own code, which is SpaCommand.code and
            // not the mapped value.
            YFSPAManager.getInstance()
                .sendCommand(g06CommandCode(cmd))
            lastSendSpaCommand = cmd.code;
            CommonSimpleLog.i(TAG,"sendSpaCommand: ${cmd.name}","flyme")
        }else{
            CommonSimpleLog.e(TAG,"sendSpaCommand: ${cmd.name} 蓝牙钥匙未连接...","flyme")
        }
    }

    /**
     * Sends COMMAND_EXCEPTION, which g06CommandCode maps to 0x89.
     */
    override fun cancelSendCommand() {
        //蓝牙取消命令
        sendSpaCommand(COMMAND_EXCEPTION)
    }

    /**
     * G06 2.5取消泊车
     */
    fun cancelSpa2d5Comand() {
        sendSpaCommand(SPA2D5_E_STOP)
    }

    /**
     * App 主动取消泊车
     */
    override fun appCancelSpa(msg: String) {
        //这里退出SPA泊车
        exitSpaParking()
        // The exit command is tried first and only logged if Bluetooth is down; the error below is
        // emitted either way.
        needCancelSpa = true
        cancelSpaMsg = msg;
        Log.d(TAG, "appCancelSpa: $msg")
        // This local shadows the field; an empty msg falls back to the default interruption text,
        // which is emitted with code -999997. If the run was already interrupted, emitCallBack
        // drops this error.
        val cancelSpaMsg = if (!TextUtils.isEmpty(cancelSpaMsg)) cancelSpaMsg else "App 意外中断或退出，请及时上车接管"
        emitCallBack(
            ParkingSpaCallBack.SpaExceptionData(
                listOf(
                    QuaririaException(
                        -999997, cancelSpaMsg
                    )
                )
            )
        )
    }

    override fun exitSpaParking() {
        sendSpaCommand(SpaCommand.EXIT_PARKING)
    }


    override fun isReady2SendCmd(): Boolean {
        //G06连接上蓝牙就可以下发命令了
        return BluetoothCarControlG06Repository.instance.bluetoothConnection()
    }

    /**
     * Used as an expression with no else branch, this when must cover every SpaCommand, so adding
     * a command needs a mapping here before the code compiles.
     */
    fun g06CommandCode(commandCode: SpaCommand): Int {
        return when (commandCode) {
            SpaCommand.START_ENGINE -> 0x80
            SpaCommand.STOP_ENGINE -> 0x81
            SpaCommand.RETURN_STEERING_WHEEL -> 0x87

            SpaCommand.EXIT_PARKING -> 0x88
            SpaCommand.PARKING_FORWARD -> 0x82
            SpaCommand.PARKING_BACKWARD -> 0x83

            SpaCommand.PARKING_LEFT -> 0x84
            SpaCommand.PARKING_RIGHT -> 0x85
            SpaCommand.PARKING_FORWARD_LEFT -> 0x8A

            SpaCommand.PARKING_FORWARD_RIGHT -> 0x8B
            SpaCommand.PARKING_BACKWARD_LEFT -> 0x8C
            SpaCommand.PARKING_BACKWARD_RIGHT -> 0x8D

            SpaCommand.COMMAND_GARAGE_FLAT -> 0x8E
            SpaCommand.COMMAND_GARAGE_STEREO -> 0x8F
            SpaCommand.COMMAND_EXCEPTION -> 0x89
            SpaCommand.COMMAND_GARAGE_SPA2D5 -> 0x90

            SpaCommand.SPA2D5_E_STOP -> 0x93
            SpaCommand.SPA2D5_E_STOP_RESUME -> 0x94
            SpaCommand.COMMAND_GARAGE_SPA_STRAIGHT_INOUT -> 0x99
            SpaCommand.COMMAND_HORIZONTAL_RIGHT -> 0x95
            SpaCommand.COMMAND_HORIZONTAL_LEFT -> 0x96
            SpaCommand.COMMAND_VERTICAL_RIGHT -> 0x97
            SpaCommand.COMMAND_VERTICAL_LEFT -> 0x98
        }
    }

}
