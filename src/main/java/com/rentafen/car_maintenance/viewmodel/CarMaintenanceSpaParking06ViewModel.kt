/*
 * Runs a remote-parking control screen: it starts the self-check and direction commands through
 * the repository, turns button press and release events into a set of held commands, and sends one
 * command at a time. Parking data and self-check results come straight from the repository's
 * LiveData, and a timeout runnable posts its own error into the self-check stream. Every send goes
 * through execCommand, which skips a command equal to lastExecCommand, so each exit or cancel path
 * clears that field first. Screen lifecycle is handled by a delayed app cancel that
 * controlUiToStop schedules and controlUiToCreate withdraws. A test generator posts simulated
 * steering and radar frames into the same parking stream.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack.ParkSelfCheckError
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack
import com.rentafen.car_maintenance.helper.CapabilityG06MemoryCacheHelper
import com.rentafen.car_maintenance.helper.TimeOutRunnable
import com.rentafen.car_maintenance.listener.SpaCarControlPressListener.SpaViewPressListener
import com.rentafen.car_maintenance.repository.BletoothSpaParkingG06Repository
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.getResByDefaultCar
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.quariria.key.exception.QuaririaException
import com.brinorix.digitalkey.yf.spa.ReceiveData
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Also acts as the press listener for the on-screen control buttons, so isPress receives every
 * button down and up event.
 */
class CarMaintenanceSpaParking06ViewModel(private val blcarParkingG06Repository: BletoothSpaParkingG06Repository) :
    BaseViewModel(), SpaViewPressListener {

    var hasExit = false
    var isParkIn = false
    /**
     * Last command handed to the repository. execCommand drops a command equal to it, so a button
     * that stays held is not resent; null lets the next command through.
     */
    private var lastExecCommand: SpaCommand? = null

    /**
     * Main-dispatcher scope; controlUiToStop is the only code that launches on it.
     */
    private val scope = MainScope() + CoroutineName("CarMaintenanceSpaParkingViewModel")

    /**
     * Falls back to "G05" when there is no current car or the car has no series.
     */
    var vehicleSeries: String = 
        VCPCarCommonRepository.getInstance().car?.vehicleSeries ?: "G05"

    //当前车辆是否按住刹车
    val hasPressedBreak = UnPeekLiveData<Boolean>()

    //选择的方向
    val selectDirection: LiveData<SpaCommand?> = UnPeekLiveData<SpaCommand?>() //null:代表默认

    /**
     * Prompt shown until a direction is chosen; updateSelectDirection(null) restores it.
     */
    val directionDesc = MutableLiveData<String>("请选择泊出方向")

    val directionLotiFile = UnPeekLiveData<String?>() //选中的动画

    /**
     * When check() fires, it posts a ParkSelfCheckError holding one exception with code -1999 into
     * the repository's self-check LiveData. It is started by enableParkIn and stopped by
     * cancelPark and controlUiToCreate.
     */
    private val timeOutRunnable = object : TimeOutRunnable<Any>() {
        override fun check() {
            //发送详情的错误
            (parkSelfCheckResult() as UnPeekLiveData<ParkSelfCheckCallBack>).postValue(
                ParkSelfCheckError(
                    mutableListOf(
                        QuaririaException(
                            -1999
                        )
                    )
                )
            )
        }
    }

    //当前发送可执行的命令
    val cmdStatus = UnPeekLiveData<HashSet<SpaCommand>>()

    //自检时候title
    val selfParkingTitle = MutableLiveData<String>()


    init {
        // Starts as false so observers see "brake not pressed" before any button event.
        hasPressedBreak.setValue(false)
    }

    override fun ready() {
        logw("ready: ")
        selfParkingTitle.value = ""
    }

    /**
     * 解析来自Repository的数据，主要是蓝牙,方向盘,车辆状态数据数据
     */
    fun parkingResultUnPeek(): LiveData<ParkingSpaCallBack> =
        blcarParkingG06Repository.parkingResultUnPeek()

    /**
     * The same LiveData that timeOutRunnable casts and posts its timeout error into.
     */
    fun parkSelfCheckResult(): LiveData<ParkSelfCheckCallBack> =
        blcarParkingG06Repository.parkSelfCheckResult()

    //发起自检
    fun enableParkIn(): Boolean {
        selfParkingTitle.value = "车辆启动中..."
        timeOutRunnable.start()
        return if (blcarParkingG06Repository.isReady2SendCmd()) {
            // For park-out, the chosen direction goes first, then the self-check command. Both are
            // sent because they differ, e.g. VERTICAL_LEFT then GARAGE_SPA2D5. For park-in, a
            // second call without a cancel sends nothing, because GARAGE_SPA2D5 already equals
            // lastExecCommand.
            if (!isParkIn) {//如果是泊出，也就是不是泊入的情况下，才需要执行发送方向盘信息
                selectDirection.value?.let {
                    logi("泊出流程,方向设置: ", "flyme")
                    execCommand(it)
                }
            }
            logi("enableParkIn: 发起自检")
            execCommand(SpaCommand.COMMAND_GARAGE_SPA2D5)
            selfParkingTitle.value = "车辆启动中.."
            true
        } else {
            postNoticeMsg("请连接蓝牙后重试")
            false
        }
    }

    /**
     * Clearing lastExecCommand here means the next execCommand is always forwarded, even if it
     * repeats the previous command.
     */
    private fun cancelSendCommand() {
        lastExecCommand = null
        blcarParkingG06Repository.cancelSpa2d5Comand()
        logw("real execCommand: 移除指令 cancelSpa2d5Comand")
    }

    //外部取消
    fun cancelSendCmd() {
        // Like cancelSendCommand, this clears lastExecCommand, so the same command can be sent
        // right after.
        lastExecCommand = null
        blcarParkingG06Repository.cancelSpa2d5Comand()
        logw("cancelSpa2d5Comand: 移除指令[用户触发]")
    }

    /**
     * Order matters: the timer is stopped first so no timeout error arrives after exit, then the
     * local command state is cleared, then the repository is told to exit.
     */
    fun cancelPark() {
        isNeedPlayControlAnim = true
        timeOutRunnable.stop()
        //本地流程结束
        cancelSendCommand()
        hasExit = true
        logi("cancelPark: 执行退出泊车")
        blcarParkingG06Repository.exitSpaParking()
    }

    /**
     * 执行泊车流程
     */
    private fun execCommand(cmand: SpaCommand) {
        // Repeat filter: calling execCommand(FORWARD) twice in a row sends once; FORWARD, E_STOP,
        // FORWARD sends three times.
        if (lastExecCommand != cmand) {
            lastExecCommand = cmand
            logw("real execCommand: $cmand")
            blcarParkingG06Repository.sendSpaCommand(cmand)
        } else {
            logi("exec cancel Command: $cmand")
        }
    }


    /**
     * The analytics event is recorded before any state change. SPA2D5_E_STOP mirrors its state
     * into hasPressedBreak, and releasing it clears all held commands and returns without sending
     * anything.
     */
    override fun isPress(cmd: SpaCommand, state: Boolean) {
        buriedPointCarControl(cmd, state)

        if (cmd == SpaCommand.SPA2D5_E_STOP) {
            hasPressedBreak.setValue(state)
        }

        if (cmd == SpaCommand.SPA2D5_E_STOP) {
            if (!state) {//松开后
                cmdStatus.setValue(HashSet())
                return
            }
        }

        // Works on a copy of the held set, so cmdStatus receives a new instance rather than a
        // mutated one.
        val comands = HashSet<SpaCommand>()
        cmdStatus.value?.let { comands.addAll(it) }

        // Resume is only added and sent on press. A release leaves the set unchanged and sends
        // nothing, so resume stays in the set until it is cleared.
        if (cmd == SpaCommand.SPA2D5_E_STOP_RESUME) {
            if (state) {
                comands.add(cmd)
                sendSpaComands(comands)
            }
        } else {
            // E.g. with {FORWARD} held, pressing LEFT gives {FORWARD, LEFT}; releasing FORWARD
            // gives {LEFT}; releasing LEFT gives {} and cancels sending.
            if (state) {//如果是按下才需要判断，结合全部按钮状态
                comands.add(cmd)
            } else {
                comands.remove(cmd)
            }
            sendSpaComands(comands)
        }
        cmdStatus.setValue(comands)
    }


    //根据传入的按键的组合去执行相应的命令
    private fun sendSpaComands(comands: HashSet<SpaCommand>) {
        //组合: 泊车取消
        if (comands.isEmpty()) {
            // An empty set, e.g. after the last held button is released, stops the repeated packet
            // and resets lastExecCommand.
            logd("组合: 泊车取消")
            cancelSendCommand()//取消封包发送
            return
        }

        logd("组合: $comands")
        //1. 检查是否急刹
        if (!comands.contains(SpaCommand.SPA2D5_E_STOP)) {
            //组合: 恢复前进
            logd("执行: 恢复前进")
            // With several commands held, the one sent is the first in HashSet iteration order,
            // not the one pressed first.
            execCommand(comands.first())
        } else {
            //组合: 急停
            logd("执行: 急停")
            // An emergency stop anywhere in the set overrides every other held command.
            execCommand(SpaCommand.SPA2D5_E_STOP)
        }
    }

    //下电
    fun underCarMachineElectricity() {
        isNeedPlayControlAnim = true
        hasExit = true
        // Clearing lastExecCommand first means STOP_ENGINE is forwarded even if it was the last
        // command sent.
        cancelSendCommand()
        logi("underCarMachineElectricity: 下电执行")
        execCommand(SpaCommand.STOP_ENGINE)
    }


    var isNeedPlayControlAnim = true

    //模拟数据测试使用
    private val datas = arrayListOf(
        2601, 3601, 4601, 5601, 6601, 7601, 8001,
        9001, 10001, 11001, 12001
    )
    /**
     * Shared by both loops and kept across testData calls, so the radar pattern keeps shifting;
     * every index wraps modulo 12.
     */
    var moveIndex = 0
    private val raders1 = intArrayOf(
        160, 151, 120, 100, 81, 60, 40, 999, 999, 999, 999, 999
    )
    private val raders2 = intArrayOf(
        40, 60, 81, 100, 120, 151, 160, 999, 999, 999, 999, 999
    )

    /**
     * Posts ascending theta frames with front radar, then descending theta frames with rear radar,
     * then finish codes 0 and 1. Type 0 posts every frame twice. The front loop waits 500 ms per
     * frame (plus 500 for type 0) and the rear loop waits 1000 ms (plus 1000 for type 0).
     */
    fun testData(type: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            repeat(datas.size) {
                val realData = ReceiveData.Data()
                realData.theta = datas[it]
                realData.radarFront = ReceiveData.RadarFront()
                // At moveIndex 0 both middle sensors read 160, left reads 151 and right reads 120.
                // At moveIndex 10, left uses index 11 (999) and right wraps to index 0 (160).
                realData.radarFront.fontMiddleLeft = raders1[(moveIndex) % raders1.size]
                realData.radarFront.fontMiddleRight = raders1[(moveIndex) % raders1.size]

                realData.radarFront.fontLeft = raders1[(moveIndex + 1) % raders1.size]
                realData.radarFront.fontRight = raders1[(moveIndex + 2) % raders1.size]
                moveIndex++
                //异常
                delay(500)
                //方向盘
                (blcarParkingG06Repository.parkingResult() as MutableLiveData<ParkingSpaCallBack>)
                    .postValue(ParkingSpaCallBack.SpaNormalDataG06(realData))
                //有数据
                if (type == 0) {
                    delay(500)
                    (blcarParkingG06Repository.parkingResult() as MutableLiveData<ParkingSpaCallBack>)
                        .postValue(ParkingSpaCallBack.SpaNormalDataG06(realData))
                }
            }

            repeat(datas.size) {
                val realData = ReceiveData.Data()
                // Reverses theta: it = 0 gives 12001 and the last frame gives 2601.
                realData.theta = datas[datas.size - it - 1]
                realData.radarRear = ReceiveData.RadarRear()
                realData.radarRear.rearMiddleLeft = raders2[(moveIndex) % raders2.size]
                realData.radarRear.rearMiddleRight = raders2[(moveIndex) % raders2.size]

                realData.radarRear.rearLeft = raders2[(moveIndex + 1) % raders2.size]
                realData.radarRear.rearRight = raders2[(moveIndex + 2) % raders2.size]
                moveIndex++
                //异常
                if (type == 0) {
                    delay(1000)
                    //方向盘
                    (blcarParkingG06Repository.parkingResult() as MutableLiveData<ParkingSpaCallBack>)
                        .postValue(ParkingSpaCallBack.SpaNormalDataG06(realData))
                }

                delay(1000)
                //其他
                (blcarParkingG06Repository.parkingResult() as MutableLiveData<ParkingSpaCallBack>)
                    .postValue(ParkingSpaCallBack.SpaNormalDataG06(realData))

                // After the last rear frame, posts finish 0, then finish 1 500 ms later.
                if (it == datas.size - 1) {
                    (blcarParkingG06Repository.parkingResult() as MutableLiveData<ParkingSpaCallBack>)
                        .postValue(ParkingSpaCallBack.Spa06ParkingFinish(0))
                    delay(500)
                    (blcarParkingG06Repository.parkingResult() as MutableLiveData<ParkingSpaCallBack>)
                        .postValue(ParkingSpaCallBack.Spa06ParkingFinish(1))
                }
            }
        }
    }

    private var cancelJob: Job? = null//退出泊车任务

    //释放的时候的处理
    fun controlUiToStop() {
        // Cancels any earlier pending job so only one delayed cancel can exist.
        cancelJob?.cancel()
        cancelJob = scope.launch {
            logi("controlUiToStop: 500ms 后停止")
            //等待500ms后
            delay(500)
            // Runs only if controlUiToCreate has not cancelled the job during the 500 ms wait.
            blcarParkingG06Repository.appCancelSpa("手机屏幕熄灭，请及时上车接管。")
        }
    }

    //再次创建的时候处理
    fun controlUiToCreate() {
        timeOutRunnable.stop()
        cancelJob?.cancel()
    }

    /**
     * 记录行车控制动作
     */
    fun buriedPointCarControl(cmd: SpaCommand, state: Boolean) {
        // Maps press and release of the four direction commands to event names. COMMAND_EXCEPTION
        // posts only on press, and every other command, including SPA2D5_E_STOP, posts nothing.
        when (cmd) {
            SpaCommand.COMMAND_EXCEPTION -> {
                if (state) {
                    buriedEvent.postValue("urgentBreakClick")
                }
            }
            SpaCommand.PARKING_LEFT -> {
                if (state) {
                    buriedEvent.postValue("turnLeftClick")
                } else {
                    buriedEvent.postValue("turnLeftRelease")
                }
            }
            SpaCommand.PARKING_RIGHT -> {
                if (state) {
                    buriedEvent.postValue("turnRightClick")
                } else {
                    buriedEvent.postValue("turnRightRelease")
                }
            }
            SpaCommand.PARKING_FORWARD -> {
                if (state) {
                    buriedEvent.postValue("runAheadClick")
                } else {
                    buriedEvent.postValue("runAheadRelease")
                }
            }
            SpaCommand.PARKING_BACKWARD -> {
                if (state) {
                    buriedEvent.postValue("runBackClick")
                } else {
                    buriedEvent.postValue("runBackRelease")
                }
            }
            else -> {}
        }
    }

    /**
     * 埋点的数据流
     */
    val buriedEvent = UnPeekLiveData<String>()

    fun spaDrawableBgUrl() = ColorPicHelper.getResByDefaultCar("pic06_10")

    /**
     * Resets the held set without sending a cancel to the repository.
     */
    fun clearAllCmds() {
        cmdStatus.setValue(HashSet<SpaCommand>())
    }

    //里面按键点击的时候，直接将当前选中的记过带出去
    fun updateSelectDirection(v: SpaCommand?) {
        (selectDirection as UnPeekLiveData<SpaCommand?>).value = v
        // The animation and text come from the two maps below. A command missing from them gives a
        // null animation, and the text then ends in "null".
        if (v == null) {
            directionLotiFile.value = null
            directionDesc.value = "请选择泊出方向"
        } else {
            directionLotiFile.value = directionLotiFiles[v]
            directionDesc.value = "已选择" + directionDescs[v]
        }
    }

    /**
     * Clears the selected direction and its text before the base class clean-up.
     */
    override fun onCleared() {
        updateSelectDirection(null)
        super.onCleared()
    }

    /**
     * Capability lookup keyed by the current car's vin, as is supportVertical.
     */
    fun supportHorizontal() =
        CapabilityG06MemoryCacheHelper.spaAbility2d5plusSupportHorizontal(VCPCarCommonRepository.getInstance().vin)

    fun supportVertical() =
        CapabilityG06MemoryCacheHelper.spaAbility2d5plusSupportVertical(VCPCarCommonRepository.getInstance().vin)

    /**
     * Keys are the four park-out directions accepted by updateSelectDirection, and directionDescs
     * uses the same keys.
     */
    private val directionLotiFiles = mapOf(
        SpaCommand.COMMAND_HORIZONTAL_RIGHT to "motion_spa_yijianbochu_dr.json",
        SpaCommand.COMMAND_HORIZONTAL_LEFT to "motion_spa_yijianbochu_dl.json",
        SpaCommand.COMMAND_VERTICAL_RIGHT to "motion_spa_yijianbochu_r.json",
        SpaCommand.COMMAND_VERTICAL_LEFT to "motion_spa_yijianbochu_l.json"
    )

    private val directionDescs = mapOf(
        SpaCommand.COMMAND_HORIZONTAL_RIGHT to "右侧方位泊出",
        SpaCommand.COMMAND_HORIZONTAL_LEFT to "左侧方位泊出",
        SpaCommand.COMMAND_VERTICAL_RIGHT to "往右泊出",
        SpaCommand.COMMAND_VERTICAL_LEFT to "往左泊出"
    )

    fun parkMode() = "SPA2.5"

}
