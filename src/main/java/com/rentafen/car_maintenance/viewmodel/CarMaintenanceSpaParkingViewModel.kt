/*
 * Runs a remote-parking screen over Bluetooth. It picks one of two repositories by vehicle series,
 * starts parking under a 30 s timeout, and turns button press and release events into commands for
 * the vehicle. It also handles the emergency-stop buttons, switching between 1.0 and 1.5 parking,
 * exit, power-off and screen-off cancellation. The methods share several pieces of state: the set
 * of held commands in cmdStatus, the break flag, performForwardBackwardState, lastSpaSpeciesEnum
 * and hasSwitch1d5. Forward and backward presses reach the vehicle only after 1 s. Every exit path
 * first switches back to 1.5 and waits 800 ms when the session ever switched to 1.5 and is not in
 * it now.
 */
package com.rentafen.car_maintenance.viewmodel

import android.util.Log
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack
import com.rentafen.car_maintenance.data.ui.CarG06StraightState
import com.rentafen.car_maintenance.data.ui.CarG06StraightStateEvent
import com.rentafen.car_maintenance.enum_.SpaSpeciesEnum
import com.rentafen.car_maintenance.helper.TimeOutRunnable
import com.rentafen.car_maintenance.listener.SpaCarControlPressListener
import com.rentafen.car_maintenance.repository.BletoothSpaParkingG06Repository
import com.rentafen.car_maintenance.repository.BletoothSpaParkingZ03Repository
import com.rentafen.car_maintenance.repository.IBletoothSpa
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.getResByDefaultCar
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.quariria.key.exception.QuaririaException
import com.brinorix.yfapilibrary.ReceiveData
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The first repository serves vehicleSeries "G05" and the second serves every other series.
 * Species switching and app-side cancel cast the second one to BletoothSpaParkingG06Repository, so
 * it must be that type.
 */
class CarMaintenanceSpaParkingViewModel(
    private val blcarParkingRepository: IBletoothSpa,
    internal val blcarParkingG06Repository: IBletoothSpa
) : BaseViewModel(), SpaCarControlPressListener.SpaViewPressListener {

    var isReady: Boolean = false
    /**
     * Set true by cancelPark and underCarMachineElectricity; nothing in this class sets it back to
     * false.
     */
    var hasExit: Boolean = false
    /**
     * Becomes true on the first switch to 1.5 and stays true. The exit paths read it to decide
     * whether to switch back to 1.5 before exiting.
     */
    var hasSwitch1d5: Boolean = false
    /**
     * Zero means no forward or backward button is held. The delayed send in delaySendSpaComands
     * skips sending while it is zero.
     */
    private var lastPressForwardBackTime: Long = 0 //最近一次触发前进后退的时间


    /**
     * Stays null until switchSpaSpecies runs. sendSpaComands treats null like 1.5, because only
     * SPECIES1D0 takes the single-command branch.
     */
    var lastSpaSpeciesEnum: SpaSpeciesEnum? = null // 当前泊车模式：1.0 或 1.5

    var isNeedPlayControlAnim: Boolean = true


    val spa1d5Finish: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()

    /**
     * While this is true, changes to other buttons resend the whole combined set instead of a
     * single command.
     */
    val performForwardBackwardState: UnPeekLiveData<Boolean> = UnPeekLiveData()//为true表示  前进/后退 已经开始起了项目
    /**
     * Only controlUiToStop launches in this scope. The exit paths start their own MainScope
     * coroutines instead.
     */
    private val scope: CoroutineScope = MainScope() + CoroutineName(this::class.java.simpleName)

    /**
     * Read once at construction, and "G05" is used when no car is present. It decides the
     * repository, the drawables and whether species switching is possible.
     */
    val vehicleSeries: String =
        VCPCarCommonRepository.getInstance().car?.vehicleSeries ?: "G05"

    /**
     * Holds the pending screen-off stop so that controlUiToCreate can cancel it inside its 500 ms
     * delay.
     */
    private var cancelJob: Job? = null


    /**
     * After 30000 ms the check posts a -1999 self-check error. The not-ready path in enableParkIn
     * posts -1998 instead, so observers can tell the two apart. The cast assumes the repository's
     * self-check LiveData is an UnPeekLiveData.
     */
    private val timeOutRunnable: TimeOutRunnable<Any> =
        object : TimeOutRunnable<Any>(30000L) {

            override fun check() {
                (parkSelfCheckResult() as UnPeekLiveData<ParkSelfCheckCallBack>).postValue(
                    ParkSelfCheckCallBack.ParkSelfCheckError(
                        mutableListOf(QuaririaException(-1999))
                    )
                )
            }
        }

    /**
     * While true, execCommand drops every command, including STOP_ENGINE and the garage commands.
     */
    val hasPressedBreak = UnPeekLiveData<Boolean>()

    val garageMode: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Must stay after the two declarations above, because Kotlin runs initializers in textual
     * order. Without a false start value, setGarageMode(false) would compare false with null and
     * send a flat-garage command.
     */
    init {
        garageMode.value = false
        hasPressedBreak.setValue(false)
    }

    /**
     * Holds the buttons currently pressed. isPress replaces it with a new set on each change
     * instead of mutating it.
     */
    val cmdStatus: UnPeekLiveData<HashSet<SpaCommand>> =
        UnPeekLiveData()

    val selfParkingTitle: MutableLiveData<String> = MutableLiveData()
    /**
     * Receives the Int value of the selected SpaSpeciesEnum.
     */
    val spaSepecies: MutableLiveData<Int> = MutableLiveData()

    override fun ready() {
        CommonSimpleLog.w(TAG, "ready: ", "flyme")
        selfParkingTitle.value = ""
    }

    /**
     * Each of these three accessors asks the repository picked by getRightVehicleSeriesSpa, so
     * observers see the series-specific stream.
     */
    fun parkingResult(): LiveData<ParkingSpaCallBack> {
        return getRightVehicleSeriesSpa().parkingResult()
    }

    fun parkingResultUnPeek(): LiveData<ParkingSpaCallBack> {
        return getRightVehicleSeriesSpa().parkingResultUnPeek()
    }

    fun parkSelfCheckResult(): LiveData<ParkSelfCheckCallBack> =
        getRightVehicleSeriesSpa().parkSelfCheckResult()

    /**
     * Starts the timeout before anything else. It returns true only when the repository accepts
     * the start, either by switching from 1.5 back to 1.0 or by initialising parking. On a false
     * return from the repository, the timer keeps running and the -1999 error follows after 30 s.
     */
    fun enableParkIn(): Boolean {

        timeOutRunnable.start()

        if (getRightVehicleSeriesSpa().isReady2SendCmd()) {
            selfParkingTitle.value = "泊车条件检测中..."
            if (lastSpaSpeciesEnum == SpaSpeciesEnum.SPECIES1D5) {
                // switchSpaSpecies(false) sets the same value again. Setting it here means the
                // species already reads 1.0 during that call.
                lastSpaSpeciesEnum = SpaSpeciesEnum.SPECIES1D0
                if (switchSpaSpecies(false)) {
                    selfParkingTitle.value = "泊车条件检测中..."
                    return true
                }
            } else {
                if (getRightVehicleSeriesSpa().spaParkingInit()) {
                    selfParkingTitle.value = "泊车条件检测中..."
                    return true
                }
            }
        } else {
            // Stops the timer so that only the -1998 error reaches observers, then asks the user
            // to connect Bluetooth.
            timeOutRunnable.stop()
            (parkSelfCheckResult() as UnPeekLiveData<ParkSelfCheckCallBack>).postValue(
                ParkSelfCheckCallBack.ParkSelfCheckError(
                    mutableListOf(QuaririaException(-1998))
                )
            )

            postNoticeMsg("请连接蓝牙后重试")
        }

        return false
    }

    /**
     * Full reset of the driving state. Zeroing the press time stops a pending delayed send even if
     * the job is already running, the job is cancelled, the vehicle-side command is cancelled and
     * the forward/backward flag is cleared.
     */
    private fun cancelSendCommand() {
        lastPressForwardBackTime = 0
        if (null != delayJob) {
            delayJob?.cancel()
        }
        getRightVehicleSeriesSpa().cancelSendCommand()

        CommonSimpleLog.w(TAG, "cancelSendCommand: 移除指令", "flyme")

        performForwardBackwardState.postValue(false)
    }

    // 只取消车机端指令，不重置本地的前进/后退状态
    fun cancelSendCmd() {
        getRightVehicleSeriesSpa().cancelSendCommand()
        CommonSimpleLog.w(TAG, "cancelSendCommand: 移除指令[用户触发]", "flyme")
    }

    /**
     * Order: stop the timeout, reset commands, mark the exit, then exit parking. When 1.5 was ever
     * used and the current species is not 1.5, it switches to 1.5, waits 800 ms and then exits.
     * That coroutine runs in a fresh MainScope, so cancelling scope or cancelJob does not stop it.
     */
    fun cancelPark() {
        isNeedPlayControlAnim = true
        timeOutRunnable.stop()
        cancelSendCommand()

        hasExit = true

        CommonSimpleLog.i(TAG, "cancelPark: 执行退出泊车", "flyme")

        if (hasSwitch1d5) {
            if (lastSpaSpeciesEnum != SpaSpeciesEnum.SPECIES1D5) {
                Log.d(TAG, "underCarMachineElectricity: 先切换成1.5")
                MainScope().launch {
                    (blcarParkingG06Repository as BletoothSpaParkingG06Repository).switchParking(SpaSpeciesEnum.SPECIES1D5)
                    delay(800)
                    getRightVehicleSeriesSpa().exitSpaParking()
                    Log.d(TAG, "underCarMachineElectricity: 退出")
                }
            } else {
                getRightVehicleSeriesSpa().exitSpaParking()
            }
        } else {
            getRightVehicleSeriesSpa().exitSpaParking()
        }
    }

    /**
     * testData assigns these values to theta, first in this order and then in reverse.
     */
    private val datas: ArrayList<Int> = arrayListOf(
        2601, 3601, 4601,
        5601, 6601, 7601,
        8001, 9001, 10001, 11001, 12001
    )
    /**
     * testData cycles through this array for front radar readings.
     */
    private val raders1 = intArrayOf(
        160,
        151,
        120,
        100,
        81,
        60,
        40,
        999,
        999,
        999,
        999,
        999
    )
    /**
     * testData cycles through this array for rear radar readings.
     */
    private val raders2 = intArrayOf(
        40,
        60,
        81,
        100,
        120,
        151,
        160,
        999,
        999,
        999,
        999,
        999
    )
    /**
     * Not reset between testData calls, so a second call continues from where the first left off
     * in the radar arrays.
     */
    var moveIndex = 0


    private var delayJob: Job? = null

    /**
     * Every outgoing driving command passes through here, so the break flag suppresses all of them
     * in one place.
     */
    private fun execCommand(cmand: SpaCommand) {
        if(hasPressedBreak.value == true){
            CommonSimpleLog.i(TAG, "按下了急停按钮，不发指令", "flyme")
            return
        }
        CommonSimpleLog.w(TAG, "执行：execCommand: $cmand", "flyme")
        getRightVehicleSeriesSpa().sendSpaCommand(cmand)
    }

    /**
     * Records an analytics event, handles the two emergency-stop buttons, updates the held set,
     * then picks how to reach the vehicle. Forward and backward are delayed, other buttons send a
     * single command, and while forward/backward is active every change sends the combined set.
     */
    override fun isPress(cmd: SpaCommand, state: Boolean) {



        buriedPointCarControl(cmd, state)

        // 急停指令单独处理，松开时重新发送当前按下的指令
        if (cmd == SpaCommand.COMMAND_EXCEPTION) {
            // The flag mirrors the button hold. On release the flag is already false, so resending
            // the set still held resumes what the user was doing.
            hasPressedBreak.setValue(state)
            if (state){
                return
            }

            // The set is null only before the first press, and then there is nothing to resume.
            if (null != cmdStatus.value) {
                sendSpaComands(cmdStatus.value!!)
            }
            return
        }

        // Releasing SPA2D5_E_STOP clears the flag and empties the held set without sending
        // anything. A press falls through. The flag is set only at the end of the method, so the
        // press itself still goes out before later commands are blocked.
        if (cmd == SpaCommand.SPA2D5_E_STOP){
            if (!state){
                hasPressedBreak.setValue(state)
                cmdStatus.setValue(HashSet())
                return
            }
        }


        val newCmds = hashSetOf<SpaCommand>()  //为了每次都是新实例 避免 改动一次或多次 视得是同一个
        if (null != cmdStatus.value) {
            newCmds.addAll(cmdStatus.value!!)
        }


        if (state) {
            newCmds.add(cmd)
        } else {
            newCmds.remove(cmd)
        }
        this.cmdStatus.setValue(newCmds)


        // A press stores the time, clears the active flag and schedules the delayed send. A
        // release zeroes the time so a pending send does nothing, then sends what is left; an
        // empty set cancels everything.
        if (cmd == SpaCommand.PARKING_FORWARD || cmd == SpaCommand.PARKING_BACKWARD) {
            //前进/后退 按下后延迟1s再发车机指令
            if (state) {
                lastPressForwardBackTime = TimeAsyncManager.getCurrentTimeMillis()
                performForwardBackwardState.setValue(false)
                delaySendSpaComands()
            } else {
                lastPressForwardBackTime = 0
                sendSpaComands(newCmds)
                performForwardBackwardState.setValue(false)
            }
        } else {
            // Example: forward has been held past 1 s, so the flag is true. Pressing LEFT gives
            // {FORWARD, LEFT}, which in 1.0 mode is sent as PARKING_FORWARD_LEFT. With the flag
            // false, LEFT goes out alone and its release cancels at the vehicle.
            if (performForwardBackwardState.value == true) {
                sendSpaComands(newCmds)
            } else {
                if (state) {
                    execCommand(cmd)
                } else {
                    cancelSendCmd()
                }
            }
        }

        if (cmd == SpaCommand.SPA2D5_E_STOP) {
            hasPressedBreak.setValue(true)
        }
    }

    /**
     * 延迟开始执行 前进指令/后退指令
     * */
    fun delaySendSpaComands() {
        // Cancelling the previous job means only the latest press can fire. Example: press at t=0
        // and release at t=400; the release zeroes the time, so the check at t=1000 sends nothing.
        // The !! relies on isPress having set cmdStatus before scheduling.
        if (null != delayJob) {
            delayJob?.cancel()
        }
        delayJob = GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            if (lastPressForwardBackTime > 0) {
                if (TimeAsyncManager.getCurrentTimeMillis() - lastPressForwardBackTime >= 1000) {
                    sendSpaComands(cmdStatus.value!!)
                    performForwardBackwardState.setValue(true)
                }
            }
        }
    }


    /**
     * An empty set is a full cancel. In 1.0 mode one held button goes out as it is. Two or more
     * are merged into a turn command, where any partner of forward other than LEFT becomes
     * FORWARD_RIGHT, and a set such as {LEFT, RIGHT} sends nothing.
     */
    private fun sendSpaComands(comands: HashSet<SpaCommand>) {
        if (comands.isEmpty()) {
            CommonSimpleLog.d(TAG, "组合: 泊车取消", "flyme")
            cancelSendCommand()
            return
        }

        CommonSimpleLog.d(TAG, "组合: $comands", "flyme")
        if (lastSpaSpeciesEnum == SpaSpeciesEnum.SPECIES1D0) { //如果是1.0泊车  只能发送1个指令
            if (comands.size == 1) {
                execCommand(comands.first())
                CommonSimpleLog.d(TAG, "组合: ${comands.first()}", "flyme")
            } else {
                if (comands.contains(SpaCommand.PARKING_FORWARD)) {
                    if (comands.contains(SpaCommand.PARKING_LEFT)) {
                        execCommand(SpaCommand.PARKING_FORWARD_LEFT)
                        CommonSimpleLog.d(TAG, "组合: 左转前进", "flyme")
                    } else {
                        execCommand(SpaCommand.PARKING_FORWARD_RIGHT)
                        CommonSimpleLog.d(TAG, "组合: 右转前进", "flyme")
                    }
                } else if (comands.contains(SpaCommand.PARKING_BACKWARD)) {
                    if (comands.contains(SpaCommand.PARKING_LEFT)) {
                        execCommand(SpaCommand.PARKING_BACKWARD_LEFT)
                        CommonSimpleLog.d(TAG, "组合: 左转后退", "flyme")
                    } else {
                        execCommand(SpaCommand.PARKING_BACKWARD_RIGHT)
                        CommonSimpleLog.d(TAG, "组合: 右转后退", "flyme")
                    }
                }
            }
        } else {


            //有急停 发急停  //没急停 发other里面第一个

            if (!comands.contains(SpaCommand.SPA2D5_E_STOP)) {
                CommonSimpleLog.d(TAG, "执行: 恢复前进", "flyme")

                execCommand(comands.first())
            } else {
                CommonSimpleLog.d(TAG, "执行: 急停", "flyme")
                execCommand(SpaCommand.COMMAND_EXCEPTION)
            }
        }
    }

    fun wheelsBackIs() {
        execCommand(SpaCommand.RETURN_STEERING_WHEEL)
    }

    /**
     * Same sequence as cancelPark, plus STOP_ENGINE before exiting. STOP_ENGINE goes through
     * execCommand, so it is dropped while the break flag is true.
     */
    fun underCarMachineElectricity() {

        isNeedPlayControlAnim = true
        hasExit = true
        cancelSendCommand()


        CommonSimpleLog.i(TAG, "underCarMachineElectricity: 下电执行", "flyme")

        if (hasSwitch1d5) {
            if (lastSpaSpeciesEnum != SpaSpeciesEnum.SPECIES1D5) {
                Log.d(TAG, "underCarMachineElectricity: 先切换成1.5")
                MainScope().launch {
                    (blcarParkingG06Repository as BletoothSpaParkingG06Repository).switchParking(SpaSpeciesEnum.SPECIES1D5)
                    delay(800)
                    execCommand(SpaCommand.STOP_ENGINE)
                    getRightVehicleSeriesSpa().exitSpaParking()
                    Log.d(TAG, "underCarMachineElectricity: 退出")
                }
            } else {
                execCommand(SpaCommand.STOP_ENGINE)
                getRightVehicleSeriesSpa().exitSpaParking()
            }
        } else {
            execCommand(SpaCommand.STOP_ENGINE)
            getRightVehicleSeriesSpa().exitSpaParking()
        }
    }

    /**
     * Posts made-up frames to the Z03 repository's parking result whatever the vehicle series is.
     * It sends eleven front-radar frames, then eleven rear-radar frames with theta reversed, 1 s
     * apart. Type 0 posts each frame twice. Example: with moveIndex 0, both middle values are 160,
     * left is 151 and right is 120.
     */
    fun testData(type: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            for (item in datas) {
                val mst = ReceiveData.Data().apply {
                    theta = item
                    radarFont = ReceiveData.RadarFont().apply {
                        fontMiddleLeft = raders1[moveIndex % raders1.size]
                        fontMiddleRight = raders1[moveIndex % raders1.size]

                        fontLeft = raders1[(moveIndex + 1) % raders1.size]
                        fontRight = raders1[(moveIndex + 2) % raders1.size]
                    }
                }

                moveIndex++

                if (type == 0) {
                    delay(1000)
                    (BletoothSpaParkingZ03Repository.instance.parkingResult() as MutableLiveData<ParkingSpaCallBack>).postValue(
                        ParkingSpaCallBack.SpaNormalData(
                            mst
                        )
                    )
                }
                delay(1000)
                (BletoothSpaParkingZ03Repository.instance.parkingResult() as MutableLiveData<ParkingSpaCallBack>).postValue(
                    ParkingSpaCallBack.SpaNormalData(
                        mst
                    )
                )
            }

            // i runs from 0 to 10, so theta goes from datas[10] down to datas[0].
            for (i in 0 until datas.size) {
                val mst = ReceiveData.Data().apply {
                    theta = datas[datas.size - i - 1]
                    radarRear = ReceiveData.RadarRear().apply {
                        rearMiddleLeft = raders2[moveIndex % raders2.size]
                        rearMiddleRight = raders2[moveIndex % raders2.size]

                        rearLeft = raders2[(moveIndex + 1) % raders2.size]
                        rearRight = raders2[(moveIndex + 2) % raders2.size]
                    }
                }

                moveIndex++

                if (type == 0) {
                    delay(1000)
                    (BletoothSpaParkingZ03Repository.instance.parkingResult() as MutableLiveData<ParkingSpaCallBack>).postValue(
                        ParkingSpaCallBack.SpaNormalData(
                            mst
                        )
                    )
                }
                delay(1000)
                (BletoothSpaParkingZ03Repository.instance.parkingResult() as MutableLiveData<ParkingSpaCallBack>).postValue(
                    ParkingSpaCallBack.SpaNormalData(
                        mst
                    )
                )
            }
        }
    }

    /**
     * 这个一般是 息屏后触发
     * */
    fun controlUiToStop() {

        // Replaces any pending stop and stops the timeout, then waits 500 ms. For series other
        // than G05, it sends the app-side cancel message, switching to 1.5 and waiting 800 ms
        // first when needed. cancelPark runs for every series and does not wait for that inner
        // coroutine.
        cancelJob?.cancel()

        timeOutRunnable.stop()

        cancelJob = scope.launch {
            CommonSimpleLog.i(TAG, "controlUiToStop: 500ms 后停止", "flyme")
            delay(500)

            if (vehicleSeries != "G05") {

                if (hasSwitch1d5) {
                    if (lastSpaSpeciesEnum != SpaSpeciesEnum.SPECIES1D5) {
                        MainScope().launch {
                            (blcarParkingG06Repository as BletoothSpaParkingG06Repository).switchParking(SpaSpeciesEnum.SPECIES1D5)

                            delay(800)

                            blcarParkingG06Repository.appCancelSpa("手机屏幕熄灭，请及时上车接管。")
                        }
                    } else {
                        (blcarParkingG06Repository as BletoothSpaParkingG06Repository).appCancelSpa("手机屏幕熄灭，请及时上车接管。")
                    }
                } else {
                    (blcarParkingG06Repository as BletoothSpaParkingG06Repository).appCancelSpa("手机屏幕熄灭，请及时上车接管。")
                }
            }
            cancelPark()
        }
    }

    /**
     * 这个一般是 息屏后 亮屏触发
     * */
    fun controlUiToCreate() {
        // Works only within the 500 ms window. After that the stop has already reached cancelPark.
        cancelJob?.cancel()
        timeOutRunnable.stop()
    }


    /**
     * Sends nothing when the mode already matches. postValue updates the value later, so a second
     * call right away still compares with the old value. It returns true even when the break flag
     * dropped the command.
     */
    fun setGarageMode(mode: Boolean): Boolean {
        if (mode == garageMode.value) {
            return true
        }
        if (mode) {
            execCommand(SpaCommand.COMMAND_GARAGE_STEREO)
        } else {
            execCommand(SpaCommand.COMMAND_GARAGE_FLAT)
        }
        garageMode.postValue(mode)
        return true
    }

    //设置样式 切换泊车  false为1.0   true为1.5
    fun switchSpaSpecies(switch1d5: Boolean = true): Boolean {
        // G05 cannot switch species, so it returns false without changing any state.
        if (vehicleSeries == "G05") {
            return false
        }
        this.isNeedPlayControlAnim = true

        this.lastSpaSpeciesEnum = if (switch1d5) {
            hasSwitch1d5 = true
            SpaSpeciesEnum.SPECIES1D5
        } else {
            SpaSpeciesEnum.SPECIES1D0
        }
        spaSepecies.postValue(lastSpaSpeciesEnum!!.value)
        // In 1.5 mode, the straight-drive state machine is reset and its states are mapped to
        // forward and backward presses and releases through isPress. Those presses go through the
        // same 1 s delay as the buttons.
        if (lastSpaSpeciesEnum!! == SpaSpeciesEnum.SPECIES1D5) {
            straightEvent.resectState()
            straightEvent.state.observeForever {
                when (it) {
                    CarG06StraightState.STATE_RUNNING_UP -> {
                        performForwardBackwardState.setValue(true)
                        isPress(SpaCommand.PARKING_FORWARD, true)
                    }

                    CarG06StraightState.STATE_INTERRUPT_UP -> {
                        isPress(SpaCommand.PARKING_FORWARD, false)
                    }

                    CarG06StraightState.STATE_RUNNING_DOWN -> {
                        performForwardBackwardState.setValue(true)
                        isPress(SpaCommand.PARKING_BACKWARD, true)
                    }

                    CarG06StraightState.STATE_INTERRUPT_DOWN -> {
                        isPress(SpaCommand.PARKING_BACKWARD, false)
                    }

                    else -> {
                        CommonSimpleLog.i(TAG, "enableParkIn: ..." + it.name, "flyme")
                    }
                }
            }
        }

        // The result of the repository switch becomes this method's result and, through it,
        // enableParkIn's.
        return (blcarParkingG06Repository as BletoothSpaParkingG06Repository).switchParking(
            lastSpaSpeciesEnum!!
        )
    }


    /**车库样式*/
    fun buriedPointGarageMode(): Int {
        // Null counts as 0.
        return if (garageMode.value == true) {
            1
        } else {
            0
        }
    }

    /**控制行驶*/
    fun buriedPointCarControl(cmd: SpaCommand, state: Boolean) {
        // Maps button events to analytics names on buriedEvent. Emergency stop is logged only on
        // press, and other commands are not logged.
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

            else -> {

            }
        }
    }


    val buriedEvent: UnPeekLiveData<String> = UnPeekLiveData()
    /**
     * Every repository call in this class goes through this choice, so vehicleSeries alone decides
     * which device protocol is used.
     */
    fun getRightVehicleSeriesSpa(): IBletoothSpa {
        return if (vehicleSeries == "G05") {
            blcarParkingRepository
        } else {
            blcarParkingG06Repository
        }
    }

    /**
     * The four garage-style drawables come in plain and highlighted pairs, with a separate _06
     * variant for series other than G05.
     */
    @DrawableRes
    fun pingdiDrawable(): Int {
        return if (vehicleSeries == "G05") {
            R.drawable.pic_pingdichekmoshi
        } else {
            R.drawable.pic_pingdichekmoshi_06
        }
    }

    @DrawableRes
    fun pingdiDrawableOn(): Int {
        return if (vehicleSeries == "G05") {
            R.drawable.pic_pingdichekmoshi_bian
        } else {
            R.drawable.pic_pingdichekmoshi_bian_06
        }
    }

    @DrawableRes
    fun litiDrawable(): Int {
        return if (vehicleSeries == "G05") {
            R.drawable.pic_litichekmoshi

        } else {
            R.drawable.pic_litichekmoshi_06
        }
    }

    @DrawableRes
    fun litiDrawableOn(): Int {
        return if (vehicleSeries == "G05") {
            R.drawable.pic_litichekmoshi_bian
        } else {
            R.drawable.pic_litichekmoshi_bian_06
        }
    }

    /**
     * These four drawables are the same for every series.
     */
    @DrawableRes
    fun pilotedParkingDrawable(): Int {
        return R.drawable.pic_yaokongparking
    }

    @DrawableRes
    fun pilotedParkingDrawableOn(): Int {
        return R.drawable.pic_yaokongparking_on
    }

    @DrawableRes
    fun zhiruzhichuDrawable(): Int {
        return R.drawable.pic_zhiruzhichu
    }

    @DrawableRes
    fun zhiruzhichuDrawableOn(): Int {
        return R.drawable.pic_zhiruzhichu_on
    }

    //拿回字符串
    fun spaDrawableBgUrl(): String? {
        // Looks up a resource string by key through ColorPicHelper, and the result may be null.
        return ColorPicHelper.getResByDefaultCar("pic06_10")
    }

    /**
     * Declared below its use in switchSpaSpecies, which only reads it after construction has
     * finished.
     */
    val straightEvent: CarG06StraightStateEvent = CarG06StraightStateEvent()

    /**
     * Empties the held set without sending a cancel to the vehicle.
     */
    fun clearAllCmds() {
        cmdStatus.setValue(hashSetOf())
    }

    /**
     * Only ever set to true here, and hasAlertInterup reports it.
     */
    private var alertInterup = false

    fun hasAlertInterup(): Boolean {
        return alertInterup
    }

    fun updateAlertInterup() {
        alertInterup = true
    }
}
