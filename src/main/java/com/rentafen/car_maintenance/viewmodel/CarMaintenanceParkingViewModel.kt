/*
 * Drives the park-in and park-out flow by passing calls through to the parking repository and
 * sending raw control commands through the control repository. Assigning isParkingIn resets the
 * run flags. For park-out it also starts the repository's park-out and attaches a forever observer
 * to its result. The chosen park-out direction goes out only once three flags are all true: a
 * direction is selected, park-out execution succeeded, and checkSelf has run. Whichever of the
 * observer or checkSelf arrives last sends it. The observer is detached in onCleared.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.car_bluetooth.BletoothCommandEncode
import com.rentafen.car_maintenance.data.car_bluetooth.ParkOutCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkOutDirection
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.rentafen.car_maintenance.repository.BluetoothCarParkingRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaintenanceParkingViewModel(
    private val blcarParkingRepository: BluetoothCarParkingRepository,
    private val bluetoothCarControlRepository: BluetoothCarControlRepository,
) : BaseViewModel() {

    val preTitleValue: MutableLiveData<String> = MutableLiveData()

    // 当前是否为泊入
    var isParkingIn: Boolean = true
        set(value) {
            field = value
            // Runs on every assignment, even when the value does not change, so assigning false
            // twice starts park-out twice.
            updateParkResult()
        }

    val selefCheckTextValue: MutableLiveData<String> = MutableLiveData()

    // 选择泊出方向
    private val _selectDirection = MutableLiveData(-1)
    val selectDirection: LiveData<Int>
        get() = _selectDirection


    private val parkingTitle: MutableLiveData<String> = MutableLiveData()

    private var parkOutExecSuccess: Boolean = false
    private var selectParkOutDirection: ParkOutDirection? = null
    var startCheckSelf: Boolean = false

    fun updateParkResult() {
        // Clears the flags of any earlier run so a stale success or check cannot let a direction
        // be sent for the new one.
        startCheckSelf = false
        parkOutExecSuccess = false
        if (isParkingIn) {
            preTitleValue.value = "泊车条件检测中.."

        } else {
            preTitleValue.value = "泊车条件检测中..."
            blcarParkingRepository.parkOut()
            CommonSimpleLog.w(TAG, "checkSelf: 泊出啊", "flyme")
            // Removing before adding keeps a single registration of parkOutObserver however often
            // park-out is chosen.
            parkOutResult().removeObserver(parkOutObserver)
            parkOutResult().observeForever(parkOutObserver)
            // 把当前正在执行的泊车类型，置为泊出（不绑定生命周期的观察者，必须在销毁的时候，手动删除）
        }
    }

    override fun ready() {
        CommonSimpleLog.w(TAG, "ready: ", "flyme")

    }

    // 已选方向、泊出指令执行成功且已开始检测时，才下发泊出方向
    private fun tryConfigParkOutDirection() {
        CommonSimpleLog.e(
            TAG,
            "tryConfigParkOutDirection: 尝试设置方向：$selectParkOutDirection,$parkOutExecSuccess,$startCheckSelf",
            "flyme"
        )
        // Called from both the observer and checkSelf, so the direction is sent when the last
        // condition arrives. Example: checkSelf runs with success still false and nothing is sent;
        // the later success callback then sends it. updateDirection never calls this, so picking a
        // direction after the other two flags are set does not send it by itself.
        if (selectParkOutDirection != null && parkOutExecSuccess && startCheckSelf) {
            // 有了方向，可以直接去设置方向了
            setParkOutDirection(selectParkOutDirection!!)
            CommonSimpleLog.e(
                TAG,
                "tryConfigParkOutDirection: 方向设置成功：${selectParkOutDirection!!.describe},${selectParkOutDirection!!.direction}",
                "flyme"
            )
        }
    }

    private val parkOutObserver = Observer<ParkOutCallBack> {
        if (it is ParkOutCallBack.ExecParkOutSuccessful) {
            // 泊出结果判断正常
            CommonSimpleLog.e(TAG, "ready: 泊车执行成功！", "flyme")
            parkOutExecSuccess = true
            tryConfigParkOutDirection()
        } else {
            // 泊出结果判断异常
            parkOutExecSuccess = false
            CommonSimpleLog.e(TAG, "ready: 泊车执行失败：$it", "flyme")
        }
    }

    fun parkInResult() = blcarParkingRepository.parkInResult()
    fun parkOutResult() = blcarParkingRepository.parkOutResult()
    fun parkingResult() = blcarParkingRepository.parkingResult()
    fun parkSelfCheckResult() = blcarParkingRepository.parkSelfCheckResult()
    fun enableParkIn() = blcarParkingRepository.enableParkIn()
    fun setParkOutDirection(outDirection: ParkOutDirection) =
        blcarParkingRepository.setParkOutDirection(outDirection)

    fun startPark(state: Boolean) {
        blcarParkingRepository.startPark(state)
    }

    fun cancelPark() = blcarParkingRepository.cancelPark()

    /**
     * Sends each command in list order, one repository call per element; an empty list sends
     * nothing.
     */
    fun execCommand(commandEncodes: ArrayList<BletoothCommandEncode>) {
        commandEncodes.forEach {
            bluetoothCarControlRepository.sendCarControlCommand(it)
        }
    }

    fun updateDirection(direction: Int) {
        // Maps the raw int onto the enum by its direction field. A value matching no entry gives
        // null, and observers see -1.
        selectParkOutDirection = ParkOutDirection.values().find { it.direction == direction }
        if (selectParkOutDirection == null) {
            _selectDirection.value = -1
        } else {
            _selectDirection.value = direction
        }
    }

    fun checkSelf() {
        // Set before branching so tryConfigParkOutDirection sees the check as started.
        startCheckSelf = true
        if (isParkingIn) {
            // 泊入检测
            blcarParkingRepository.enableParkIn()
        } else {
            // 泊出检测
            tryConfigParkOutDirection()
        }
    }

    override fun onCleared() {
        super.onCleared()
        parkOutResult().removeObserver(parkOutObserver)
    }

}
