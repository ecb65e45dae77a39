/*
 * Runs the remote parking control screen over an MQTT repository with a Zego video stream.
 * enablePark starts a condition-check timeout that, if not stopped, forces the self-check result
 * to -1 with a link-timeout message. goSpa stops the timeout, waits two seconds, then follows the
 * repository stream: it emits a push-flow event and shows the ready title once Zego is ready.
 * Button presses go into a set of held buttons with conflict rules; each change is reduced to one
 * repository command and refreshes per-button press flows and the status text. The text also
 * depends on the last state response gathered in init.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.HyMqttSpaStateResponse
import com.rentafen.car_maintenance.helper.TimeOutRunnable
import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository
import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository.SpaOpt
import com.rentafen.car_maintenance.repository.getResByDefaultCar
import com.rentafen.car_maintenance.view.wiget.zego.ZegoStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Formats with two decimals, e.g. 3.14159 becomes "3.14".
 */
fun Double.format2() = "%.2f".format(this)

@StabilityInferred(parameters = 0)
class CarMaintenanceSpaParking062d0ViewModel(private  val mqttSpaRepository: MqttSpaParkingG06Repository) : BaseViewModel() {
    // Assigned only inside a coroutine launched from init, so it must not be read before that
    // coroutine has run.
    lateinit var netMsg: Flow<Long>
    // Set in onCleared; ends the polling loop behind netMsg.
    private var isExit =false

    override fun ready() {
        CommonSimpleLog.w(TAG,"ready: ","devuser" )
        allPressCmds.clear()
        selfParkingTitle.value = ""
    }

    fun underCarMachineElectricity() {
        mqttSpaRepository.underCarMachineElectricity()
    }

    /**
     * obtain self check result
     */
    fun selfCheckResult() = mqttSpaRepository.selfCheckResult()


    /**
     * obtain self check error msg
     */
    fun selfCheckErrorMsg() = mqttSpaRepository.selfCheckErrorMsg()


    // On timeout, replaces the error list with a single timeout message and pushes -1 into the
    // self-check result. This relies on the repository's flow being a MutableStateFlow at runtime.
    private val timeOutRunnable = object : TimeOutRunnable<Any>(){
        override fun check() {
            selfCheckErrorMsg().clear()
            selfCheckErrorMsg().add("通信链路响应超时")
            (selfCheckResult() as MutableStateFlow<Int>).value = -1
        }
    }

    val selfParkingTitle = MutableLiveData<String>()
    /**
     * enable parking: start the condition check timeout and init the repository
     */
    fun enablePark() {
        // Starts the timeout that only goSpa, cancelTimeOut or cancelPark stop, and clears any
        // earlier held buttons before the repository init.
        selfParkingTitle.value="泊车条件检测中..."
        timeOutRunnable.start()
        spaParkingTitle.value = ""
        showControlUi.value  = true
        spaParkingDesc.value="按住按钮即可控制泊车"
        CommonSimpleLog.d(TAG,"enablePark: 触发激活....: ","devuser" )
        allPressCmds.clear()
        mqttSpaRepository.init()

    }

    /**
     * cancel parking
     */
    fun cancelPark() {
        // The exit request is skipped once the under-car electricity call has been made.
        if (!mqttSpaRepository.hasCallUnderElectric) {
            mqttSpaRepository.exitSpaParking()
        }
        timeOutRunnable.stop()
        viewModelScope.launch {
            // Tells the video layer to tear down with the current room and the last pushed stream
            // id; either may be null.
            zegoControl.emit(ZegoStatus.Destory(mqttSpaRepository.getRts()?.rtsRoom,streamId))
        }

    }

    val needHaptic = MutableStateFlow(false)



    // Buttons currently held; the command sent and the status text are both derived from this set.
    private val allPressCmds = HashSet<SpaOpt>()
    fun updatePressStatus(cmd: SpaOpt, isPress: Boolean) {
        if (!isPress) {
            allPressCmds.remove(cmd)
        } else {

            // While STOP or EMERGENCY_STOP is held, new presses are ignored, but releases still go
            // through and the command is recomputed.
            if (allPressCmds.contains(SpaOpt.STOP) || allPressCmds.contains(SpaOpt.EMERGENCY_STOP)) {
                //停止状态下忽略新的按压

            } else {
                when (cmd) {
                    SpaOpt.LEFT -> {
                        // Left and right exclude each other, and RESET blocks turning.
                        if (!(allPressCmds.contains(SpaOpt.RIGHT) || allPressCmds.contains(SpaOpt.RESET)))
                            allPressCmds.add(cmd)
                    }

                    SpaOpt.RIGHT -> {
                        if (!(allPressCmds.contains(SpaOpt.LEFT) || allPressCmds.contains(SpaOpt.RESET)))
                            allPressCmds.add(cmd)
                    }


                    SpaOpt.FORWARD -> {
                        if (!allPressCmds.contains(SpaOpt.BACKWARD))
                            allPressCmds.add(cmd)
                    }

                    SpaOpt.BACKWARD -> {
                        if (!allPressCmds.contains(SpaOpt.FORWARD))
                            allPressCmds.add(cmd)
                    }

                    // RESET displaces any held turn, e.g. {FORWARD, LEFT} plus RESET becomes
                    // {FORWARD, RESET}.
                    SpaOpt.RESET -> {
                        allPressCmds.add(cmd)
                        allPressCmds.remove(SpaOpt.LEFT)
                        allPressCmds.remove(SpaOpt.RIGHT)
                    }

                    else -> {
                        // STOP, EMERGENCY_STOP and any other option drop everything else and are
                        // held alone.
                        allPressCmds.clear()
                        allPressCmds.add(cmd)
                    }
                }
            }
        }


        effectivePress(cmd)
        // Refreshes every press flow created so far, so releases of other buttons are reflected
        // too.
        hasPress.forEach { (opt, flow) -> flow.value = allPressCmds.contains(opt) }

        // An empty set means everything was released, so the car is told to stop.
        if (allPressCmds.isEmpty()) {
            needHaptic.value = false
            mqttSpaRepository.sendCommand(SpaOpt.STOP)
        } else if (allPressCmds.size == 1) {
            needHaptic.value = !allPressCmds.contains(SpaOpt.EMERGENCY_STOP)
            // A lone RESET resends RESET when it was just pressed. If it remains after another
            // button is released, STOP is sent instead. Example: {RESET, FORWARD} minus FORWARD
            // sends STOP.
            if (allPressCmds.contains(SpaOpt.RESET)) {
                if (isPress) {
                    mqttSpaRepository.sendCommand(SpaOpt.RESET)
                } else {
                    mqttSpaRepository.sendCommand(SpaOpt.STOP)
                }

            } else {
                mqttSpaRepository.sendCommand(allPressCmds.first())
            }
        } else {
            needHaptic.value = !allPressCmds.contains(SpaOpt.EMERGENCY_STOP)
            // RESET wins only when it is the button just pressed. Otherwise direction plus turn
            // combine, e.g. {FORWARD, RIGHT} sends RIGHT_FORWARD and {BACKWARD, RESET} after a
            // BACKWARD press sends BACKWARD.
            if (allPressCmds.contains(SpaOpt.RESET) && cmd == SpaOpt.RESET) {
                mqttSpaRepository.sendCommand(SpaOpt.RESET)
            } else if (allPressCmds.contains(SpaOpt.FORWARD)) {
                if (allPressCmds.contains(SpaOpt.LEFT)) {
                    mqttSpaRepository.sendCommand(SpaOpt.LEFT_FORWARD)
                } else if (allPressCmds.contains(SpaOpt.RIGHT)) {
                    mqttSpaRepository.sendCommand(SpaOpt.RIGHT_FORWARD)
                } else {
                    mqttSpaRepository.sendCommand(SpaOpt.FORWARD)
                }

            } else if (allPressCmds.contains(SpaOpt.BACKWARD)) {
                if (allPressCmds.contains(SpaOpt.LEFT)) {
                    mqttSpaRepository.sendCommand(SpaOpt.LEFT_BACKWARD)
                } else if (allPressCmds.contains(SpaOpt.RIGHT)) {
                    mqttSpaRepository.sendCommand(SpaOpt.RIGHT_BACKWARD)
                } else {
                    mqttSpaRepository.sendCommand(SpaOpt.BACKWARD)
                }
            }
        }
        CommonSimpleLog.i(TAG, "updatePressStatus: clearAllCmds:${allPressCmds.map { it.name }},${cmd.name},$isPress","devuser" )
        updateSpaText()

    }

    private val hasPress = HashMap<SpaOpt, MutableStateFlow<Boolean>>()
    // Creates one flow per button on first use and returns the same instance afterwards, kept in
    // step with the held set.
    fun effectivePress(cmd: SpaOpt): Flow<Boolean> {
        if (hasPress[cmd] == null) {
            hasPress[cmd] = MutableStateFlow(false)
        }
        hasPress[cmd]!!.value = allPressCmds.contains(cmd)
        return hasPress[cmd]!!
    }


    val spaParkingTitle = MutableStateFlow("")

    val spaParkingDesc = MutableStateFlow("")

    val showControlUi = MutableStateFlow<Boolean>(true)


    private val zegoControl = MutableSharedFlow<ZegoStatus>()

    init {
        viewModelScope.launch {
            // Emits the repository's current delay once a second until isExit turns true.
            netMsg = flow<Long> {
                while (!isExit) {
                    emit(mqttSpaRepository.curDelay)
                    delay(1000)
                }
            }

        }
        viewModelScope.launch {
            mqttSpaRepository.spaState().collectLatest {
                lastResponse = it
                // State updates refresh the text only after control has started, meaning the title
                // is non-empty and no longer the ready title.
                if  (!TextUtils.isEmpty(spaParkingTitle.value) && spaParkingTitle.value != "泊车已就绪"){

                    updateSpaText()
                }
            }
        }
    }

    var spaEmitJob: Job? = null


    /**
     * 待启动摄像头的推流Id
     */
    private var  streamId:String? =null
    /**
     * 切换到泊车控制界面
     */
    fun goSpa() {
        // Cancels the previous stream job and any pending exit so only one stream collector and no
        // delayed cancel remain.
        spaEmitJob?.cancel()
        exitJob?.cancel()
        spaParkingTitle.value = ""
        spaParkingDesc.value = ""
        showControlUi.value  = true
        timeOutRunnable.stop()
        spaEmitJob = viewModelScope.launch {
            delay(2000)
            mqttSpaRepository.getStream().collect {
                if (it == null) {
                    spaParkingTitle.value = ""
                    spaParkingDesc.value = ""
                    showControlUi.value  = true

                } else {
                    streamId = it.streamId
                    zegoControl.emit(ZegoStatus.PushFlow(it.streamId))
                    // collectLatest suspends the outer collect until zegoReady completes, so later
                    // stream values wait until then.
                    mqttSpaRepository.zegoReady().collectLatest { ready->
                        if (ready) {
                            spaParkingTitle.value = "泊车已就绪"
                            spaParkingDesc.value = "按住按钮即可控制泊车"
                        }
                    }

                }
            }
        }

    }


    /**
     * 泊车过程中断异常
     */
    fun spaInterruptException() = mqttSpaRepository.spaInterruptException()

    fun zegoControl(): Flow<ZegoStatus> = zegoControl

    private var exitJob: Job? = null

    fun controlUiToStop(msg:String? = null){
        exitJob?.cancel()
        // The cancel request goes out after 500 ms unless goSpa or another call cancels it first;
        // a null msg uses the default interruption text.
        exitJob = viewModelScope.launch {
            delay(500)
            mqttSpaRepository.appCancelSpa(msg?:"App 意外中断或退出后台，泊车功能已退出。请及时上车接管。")
        }
    }
    override fun onCleared() {
        isExit =true
    }

    private var lastResponse:HyMqttSpaStateResponse? = null
    private fun updateSpaText() {
        // A warning status of 0.5 or more (a missing response counts as 0.0) shows the obstacle
        // text regardless of held buttons.
        if ((lastResponse?.VCU_SPAWarnStauts?:0.0 )>=0.5){
            spaParkingTitle.value = "距离障碍物过近 | 0km/h"
            spaParkingDesc.value = "请注意周围环境，泊车已暂停"
        }else{
            if (allPressCmds.isEmpty() || allPressCmds.contains(SpaOpt.STOP) || allPressCmds.contains(SpaOpt.EMERGENCY_STOP)){
                spaParkingTitle.value = "泊车已暂停 | 0km/h"
                spaParkingDesc.value = "点击按钮即可重新泊车"
            }else {
                // Text priority is RESET, then FORWARD, BACKWARD, LEFT, RIGHT; e.g. {FORWARD,
                // LEFT} shows the forward text.
                if (allPressCmds.contains(SpaOpt.RESET)) {
                    spaParkingTitle.value = "回正中 | 0km/h"
                    spaParkingDesc.value = "松手即可暂停，请注意观察周围环境"
                } else {
                    if (allPressCmds.contains(SpaOpt.FORWARD)) {
                        spaParkingTitle.value = "前进中 | 小于 1km/h"
                        spaParkingDesc.value = "松手即可暂停，请注意观察周围环境"
                    } else if (allPressCmds.contains(SpaOpt.BACKWARD)) {
                        spaParkingTitle.value = "后退中 | 小于 1km/h"
                        spaParkingDesc.value = "松手即可暂停，请注意观察周围环境"
                    } else if (allPressCmds.contains(SpaOpt.LEFT)) {
                        spaParkingTitle.value = "左转中 | 0km/h"
                        spaParkingDesc.value = "松手即可暂停，请注意观察周围环境"
                    } else if (allPressCmds.contains(SpaOpt.RIGHT)) {
                        spaParkingTitle.value = "右转中 | 0km/h"
                        spaParkingDesc.value = "松手即可暂停，请注意观察周围环境"
                    }
                }
            }

        }
    }

    fun showHideControlView() {
        // Toggling is allowed only once a title is shown or the moving description is displayed.
        if (!TextUtils.isEmpty(spaParkingTitle.value) || spaParkingDesc.value == "松手即可暂停，请注意观察周围环境" )
            showControlUi.value = !showControlUi.value
    }

    fun cancelTimeOut(){
        timeOutRunnable.stop()
    }

    fun spaDrawableBgUrl(): String? {
    return ColorPicHelper.getResByDefaultCar("pic06_10")
    }

    // Passes through the repository's latest play quality; null when the repository has none.
    fun getPlayerQualityValue(): ZegoPlayStreamQuality? {
        return mqttSpaRepository.getPlayerQualityValue()
    }




}
