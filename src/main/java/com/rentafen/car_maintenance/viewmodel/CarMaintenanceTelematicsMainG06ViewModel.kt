/*
 * Runs the G06 vehicle main screen: it merges car status from a Bluetooth repository and a remote
 * repository into per-item state flows held by TelematicRepository, builds the icon lists the
 * Compose UI draws, and sends open or close commands over Bluetooth when it can, remotely
 * otherwise. Four collectors started in init feed these flows, while freshData starts each refresh
 * cycle and initUiFrame rebuilds the visible items from ability checks. Tip text lives in five
 * priority slots, and the lowest non-empty slot is published. Polling is paused while a command is
 * in flight or the screen is hidden, and it resumes afterwards.
 */
package com.rentafen.car_maintenance.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.router.AppNavigationManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.buisness.activity.BlePreCalibrationActivity
import com.rentafen.car_maintenance.data.Banner
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.data.VehicleControlPages
import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarG06BtnStateEvent
import com.rentafen.car_maintenance.data.ui.CarG06BtnStateMachine
import com.rentafen.car_maintenance.data.ui.CarManagerItem
import com.rentafen.car_maintenance.extension.addRightParamsForA06
import com.rentafen.car_maintenance.helper.TimeOutRunnable
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository
import com.rentafen.car_maintenance.repository.IG06Control
import com.rentafen.car_maintenance.repository.ITelematicsPublic
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.RemotelyPublicRepository
import com.rentafen.car_maintenance.repository.SpaAgreementRepository
import com.rentafen.car_maintenance.repository.TelematicRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.CarRouteUtils
import com.rentafen.car_maintenance.view.activity.CarMaintenanceMapG06Activity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceThermostaticCockpitActivity
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.kt_framework2021.mvvm.viewmodel.launch
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.LocationProxy
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Fulfils IG06Control by routing commands and polling to both repositories, and ITelematicsPublic
 * through the charge-pile red dot members at the end.
 */
class CarMaintenanceTelematicsMainG06ViewModel(
    private val repository: TelematicRepository,
    private val carControlRemote: RemotelyCarControlG06Repository,
    val publicRepository: RemotelyPublicRepository
) : BaseViewModel(), IG06Control, ITelematicsPublic {
    /**
     * Set by clickBluetoothBtn and cleared again by ready.
     */
    var clickBtn: Boolean = false
    /**
     * Guards activeCarSuccessful so the activation state is moved to 0 at most once per view
     * model.
     */
    private var isAcitvie = false
    /**
     * True while a command is being sent; startQueryCarMessage then only records that polling is
     * wanted and starts no query, so a poll result cannot overwrite the button's loading state.
     */
    var isSendCmds: Boolean = false
    /**
     * Item whose last command failed with error code 5002; servicePasswordCheckThrough replays it,
     * and T0_CHARGING_GUN selects unlockChargingGun instead of sendCarControlCmd.
     */
    var lastCheckPwdType: CarControlItemType? = null
    /**
     * Result of the last onPermissionResult; until it is true, clickBluetoothBtn asks the UI for
     * permission instead of connecting.
     */
    private var permissionGranted: Boolean = false
    private var queryCarMessageStart = false
    /**
     * Last temperature from carTotalMessage, passed as "temperature" to the interior screen by
     * clickOtherItem.
     */
    internal var tempNum: Int = 0
    /**
     * Remind returned by getUserRemindData when showFlag is set, or null; clickTips reads its
     * showType and jumpContent for slot 4.
     */
    internal var userRemind: UserRemindDataBean? = null
    internal val carControlBluetooth = BluetoothCarControlG06Repository.instance

    // 异常message
    private val _tips = MutableStateFlow<String?>(null)

    // 胎压异常
    private val _abnormalTirePressure = MutableStateFlow(false)

    // api异常
    private val _apiException = MutableStateFlow<ApiException?>(null)
    /**
     * True only after a tire warning item reports OPEN and the car has the tire pressure
     * capability; updateCarMessage resets it on any other status or when the capability is
     * missing.
     */
    val abnormalTirePressure: Flow<Boolean> = _abnormalTirePressure
    /**
     * Last failed command or charging-gun error; clickTips also sets it with code 9669 for a user
     * remind whose showType is not "FLOW".
     */
    val apiException: Flow<ApiException?> = _apiException

    // 激活状态
    private val _carActiveStatus = MutableStateFlow(-1)
    /**
     * -1 at start, 0 after activeCarSuccessful, 1 after playActiveFinish.
     */
    val carActiveStatus: Flow<Int> = _carActiveStatus

    // 充电枪状态 -1 关闭 0 开 1 开锁失败 2开锁中
    private val _stateChargeGun = MutableStateFlow(-1)
    /**
     * unlockChargingGun emits 2 while waiting, then 0 and straight back to -1 on success, or 1 on
     * failure.
     */
    val stateChargeGun: Flow<Int> = _stateChargeGun

    // 车辆控制按钮
    val carStateVehicle = mutableStateListOf<CarControlItem>()
    /**
     * Visible body-control icons, filled by initUiFrame in the order of its carState array and
     * never grown beyond four entries.
     */
    val smallCarIconData = mutableStateListOf<CarControlItem>()
    /**
     * Management tiles for the T2 items the user may see, kept in the order of initUiFrame's
     * carManager array.
     */
    val mediumCarIconData = mutableStateListOf<CarManagerItem>()
    /**
     * Rebuilt by freshServiceBanner from the "servicePortfolio" components.
     */
    val serviceCarIconData = mutableStateListOf<Component>()
    /**
     * freshServiceBanner sets it only when a "carGuide" component arrives; it is not reset at the
     * start of a refresh.
     */
    val carGuideData = MutableStateFlow<Component?>(null)
    val bottomBannerUrls = mutableStateListOf<Banner>()

    // 数据
    val carTotalMessage = carControlRemote.carTotalMessage
    /**
     * Mirrors showAddress of the latest car snapshot and is written only when the value changes.
     */
    val showAddress = MutableStateFlow(false)
    /**
     * True when the user holds the vehicle location operation id or the car sends both coordinates
     * above zero.
     */
    val carHasGPSAbility = MutableStateFlow(false)
    /**
     * Holds "--" until the first car snapshot arrives, then the temperature as text.
     */
    internal val temp = MutableStateFlow("--")
    /**
     * Shared with the vehicle-position tile through getCarManagerItem; set from the car's
     * coordinates when the location right is held, otherwise from one phone location fix in
     * onPermissionResult.
     */
    internal val mapShowPosition = MutableStateFlow<HLatLng?>(null)

    // 原生ui成功数据
    val btnOpenSuccess = UnPeekLiveData<CarControlItemType>()
    val btnCloseSuccess = UnPeekLiveData<CarControlItemType>()
    /**
     * Set from chargePileInfoSign during freshServiceBanner and cleared by
     * removeChargePileInfoSign.
     */
    val notifyServiceRedDot = mutableStateOf(false)

    // 身份权限
    var isCarOwner: Boolean = isCarOwner(VCPCarCommonRepository.instance.car)
    /**
     * -1 means no request, 0 asks the UI for permission; clickBluetoothBtn writes -1 then 0
     * because a StateFlow drops equal values, so a repeated request still emits.
     */
    val permissionRequest = MutableStateFlow(-1)

    /**
     * Weak-GPS text shown until mapShowPositionNotNull finds a position with both coordinates
     * above zero.
     */
    val address = MutableStateFlow<String>("车辆 GPS 信号弱")

    // bt状态
    val bleConnectStatus = carControlBluetooth.connectStatus
    val bleInitStatus = carControlBluetooth.initState

    // 刷新状态
    internal val _freshDataStatus = MutableStateFlow<Int>(-1)
    /**
     * Started by freshData; after its 10 * 1000L period, check marks the refresh done only if the
     * status is still negative, so an earlier result stays untouched.
     */
    private val freshDataTimeOutRunnable = object : TimeOutRunnable<Any?>(10 * 1000L) {
        override fun check() {
            if (_freshDataStatus.value < 0) {
                _freshDataStatus.value = 1
            }
        }
    }
    val freshDataStatus: Flow<Int> = _freshDataStatus

    // 本地导航
    private val _jumpLocalNav = MutableStateFlow<JumpUrlContentBean?>(null)

    /**
     * The click handlers set a value and immediately reset it to null, so repeating the same jump
     * still produces a new emission.
     */
    val jumpLocalNav: Flow<JumpUrlContentBean?> = _jumpLocalNav

    /**
     * Pause after a command before polling again.
     */
    private val delayQueryTime = 2 * 1000L

    /**
     * Manager items whose tap opens a detail page through clickOtherItem instead of toggling a
     * command.
     */
    private val jumpDetailItems = arrayOf(
        CarControlItemType.T2_DISINFECTION_PURIFICATION,
        CarControlItemType.T2_SEAT_BODY_FEELING,
        CarControlItemType.T2_CAR_REFRIGERATOR,
        CarControlItemType.T2_STEERING_WHEEL_HEATING,
        CarControlItemType.T2_COCKPIT_THERMOSTATIC,
        CarControlItemType.T2_TIRE_PRESSURE_WARNING,
    )

    /**
     * Five tip slots where the index is the priority: 0 for network, 1 for car status support, 3
     * for the Bluetooth key, 4 for the user remind; the lowest non-empty slot wins in updateTipMsg
     * and in clickTips.
     */
    private val tipsValue = arrayOf("", "", "", "", "")

    /**
     * Starts four long-running collectors at construction, so status updates flow before ready is
     * first called.
     */
    init {
        SpaAgreementRepository.config()
        launch(f = {
            carControlBluetooth.carMessage().collect(object : FlowCollector<Map<CarControlItemType, CarControlStatus>> {
                override suspend fun emit(value: Map<CarControlItemType, CarControlStatus>) {
                    CommonSimpleLog.d(TAG, "bluetooth emit: $value", "maple")
                    // The door lock entry decides tip slot 1 here: a missing or UNKNOWN lock while
                    // the phone has no network shows the tip, anything else clears it.
                    val car =
                        value.entries.find { (t, v) -> t == CarControlItemType.T1_DOOR_LOCK }
                    if ((car == null || car.value == CarControlStatus.UNKNOWN) && !netIsWork()) {
                        updateTipMsg("当前车身信息暂不支持，您可\n前往房车系统了解车辆实时状态", 1)
                    } else {
                        updateTipMsg("", 1)
                    }
                    // Bluetooth data updates every item it contains, including tire pressure,
                    // through updateCarMessage.
                    updateCarMessage(value)
                }
            })
        })

        launch(f = {
            carControlRemote.carMessage().flowOn(Dispatchers.IO).collect(object : FlowCollector<Map<CarControlItemType, CarControlStatus>> {
                override suspend fun emit(value: Map<CarControlItemType, CarControlStatus>) {
                    CommonSimpleLog.d(TAG, "remote emit: $value", "maple")
                    // Any remote emission ends the refreshing state started by freshData.
                    _freshDataStatus.value = 1
                    if (!isCarOwner) {
                        isCarOwner = isCarOwner(VCPCarCommonRepository.instance.car)
                    }
                    val car =
                        value.entries.find { (t, v) -> t == CarControlItemType.T1_DOOR_LOCK }
                    // Unlike the Bluetooth collector, the remote side shows the slot 1 tip
                    // whenever Bluetooth is disconnected, even with a known lock state; whichever
                    // collector emits last decides the slot.
                    if ((car == null || car.value == CarControlStatus.UNKNOWN) || !carControlBluetooth.bluetoothConnection()) {
                        updateTipMsg("当前车身信息暂不支持，您可\n前往房车系统了解车辆实时状态", 1)
                    } else {
                        updateTipMsg("", 1)
                    }
                    // updateCarOtherMessage skips the body items listed by isBlueMessage, so
                    // remote polls do not overwrite statuses reported by Bluetooth.
                    updateCarOtherMessage(value)
                }
            })
        }, coError = {
            CommonSimpleLog.e(TAG, "ready: 异常", "maple")
            false
        }, coFinally = {
            CommonSimpleLog.d(TAG, "ready: 完成", "maple")
        })

        launch(f = {
            bleConnectStatus.collect(object : FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    CommonSimpleLog.e(TAG, "ready: $value", "maple")
                    // 1 clears slot 3, while 2 and 3 show the timeout and failure tips.
                    when (value) {
                        1 -> {
                            updateTipMsg("", 3)
                        }

                        2 -> {
                            updateTipMsg("蓝牙钥匙连接超时，建议关闭蓝牙后重新打开", 3)
                        }

                        3 -> {
                            updateTipMsg("蓝牙钥匙连接失败，建议关闭蓝牙后重新打开", 3)
                        }

                        else -> {
                            // Any other status clears slot 3 only if it holds the timeout or
                            // failure text, so other slot 3 text survives.
                            val tmData = tipsValue[3]
                            if (tmData.contains("超时") || tmData.contains("蓝牙钥匙连接失败")) {
                                updateTipMsg("", 3)
                            }
                        }
                    }
                }
            })
        })

        launch(f = {
            carControlRemote.carTotalMessage.collect(object : FlowCollector<CarConditionModelG06?> {
                override suspend fun emit(value: CarConditionModelG06?) {
                    try {
                        value?.let { up ->
                            carHasGPSAbility.value = haveVehicleLocationPermissions() || (up.longitude > 0 && up.latitude > 0)
                            // With the location right the car's own position is the map position
                            // (without it, the phone's fix taken in onPermissionResult).
                            if (haveVehicleLocationPermissions() && up.longitude > 0 && up.latitude > 0) {
                                mapShowPosition.value = HLatLng(up.latitude, up.longitude)
                            }
                            // The address text follows mapShowPosition, not this snapshot's
                            // coordinates, so the weak-GPS text stays until a position exists.
                            mapShowPositionNotNull(up.address)
                            tempNum = up.temperature
                            // The air conditioning tile reads the number and shows it with its unit,
                            // 18 or below as "Lo" and 32 or above as "Hi".
                            temp.value = up.temperature.toString()
                            if (showAddress.value != up.showAddress) {
                                showAddress.value = up.showAddress
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CommonSimpleLog.e(TAG, "updateCarOtherMessage: ", "maple")
                    }
                }
            })
        })
    }

    fun goCarList() {
        val intent = Intent()
        intent.putExtra("type", 12345)
        ARouterManager.getInstance().startARActivityPble("/car_maintenance/SelectCarActivity", intent)
    }

    fun goCarSetting() {
        ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceMoreActivity", Intent())
    }

    /**
     * Checks run in this order: without operation id 5 nothing happens; when connected, owners
     * open the key settings screen with the touch-unlock state and others open pre-calibration;
     * when disconnected, the code asks for permission, then initialises the key or connects.
     */
    fun clickBluetoothBtn(needRecord: Boolean = true) {
        clickBtn = true
        if (!carControlRemote.haveOperationAbility4Id(5)) {
            return
        }
        if (carControlBluetooth.bluetoothConnection()) {
            if (isCarOwner) {
                ReactNativeWrapService.instance.startRnActivity(
                    ScreenEnum.g06BluetoothKeySet.screenType, true, HashMap<String, Any>().apply {
                        put("touchUnlockState", BluetoothCarControlG06Repository.instance.unlockPadlockStatus)
                    }, false
                )
            } else {
                BlePreCalibrationActivity.startActivity(AppManager.getAppManager().currentActivity())
            }
        } else {
            if (!permissionGranted) {
                permissionRequest.value = -1
                permissionRequest.value = 0
                return
            }
            // A key that is not initialised sends owners to the activation prompt and makes
            // non-owners initialise directly.
            if (!carControlBluetooth.bluetoothInitStatus()) {
                if (isCarOwner) {
                    ReactNativeWrapService.instance.startRnActivity(
                        ScreenEnum.spaActivationPrompt.screenType, true, null, false
                    )
                } else {
                    initBluetoothKey()
                }
            } else {
                // needRecord is passed through unchanged; the automatic reconnect in changeVisible
                // sends false.
                carControlBluetooth.connectCar(defaultVinCode, needRecord)
            }
        }
    }

    /**
     * Temporary parking mode is chosen when tip slot 1 is empty.
     */
    fun goMap() {
        val carSeatPic = VCPCarCommonRepository.instance.car?.carSeatPic
        CarMaintenanceMapG06Activity.start(
            carSeatPic,
            null,
            isTemporaryParking = TextUtils.isEmpty(tipsValue[1])
        )
    }

    /**
     * A null position makes both elvis fallbacks 0.0, so the weak-GPS text is shown; a position
     * such as (31.2, 121.5) shows positionDes instead.
     */
    internal fun mapShowPositionNotNull(positionDes: String) {
        address.value =
            if (mapShowPosition.value?.longitude ?: 0.0 <= 0.0 || mapShowPosition.value?.latitude ?: 0.0 <= 0.0) "车辆 GPS 信号弱"
            else positionDes
    }

    /**
     * Switches the Bluetooth repository to the current car before refreshing, then resets the
     * click flag.
     */
    override fun ready() {
        carControlBluetooth.switchCar()
        freshData()
        clickBtn = false
    }

    /**
     * Each entry whose type has a status flow in the repository gets the OPEN state code for OPEN
     * and the CLOSE code for any other status, including UNKNOWN. After the loop, a car without
     * the tire pressure capability always ends with the abnormal flag false.
     */
    internal fun updateCarMessage(data: Map<CarControlItemType, CarControlStatus>?) {
        data?.let {
            for (e in data.entries) {
                val key = e.key
                val value = it[key]
                repository.itemTypeStatus(key)?.apply {
                    this.value = if (CarControlStatus.OPEN == value) {
                        if (e.key == CarControlItemType.T2_TIRE_PRESSURE_WARNING) {
                            if (carControlRemote.haveAbility4Capability(CarControlItemType.T2_TIRE_PRESSURE_WARNING, CarControlAbility.LEAST_ONE)) {
                                _abnormalTirePressure.value = true
                            }
                        }
                        CarG06BtnStateMachine.OPEN.statusCode
                    } else {
                        if (e.key == CarControlItemType.T2_TIRE_PRESSURE_WARNING) {
                            _abnormalTirePressure.value = false
                        }
                        CarG06BtnStateMachine.CLOSE.statusCode
                    }
                }
            }
        }
        if (!carControlRemote.haveAbility4Capability(CarControlItemType.T2_TIRE_PRESSURE_WARNING, CarControlAbility.LEAST_ONE)) {
            _abnormalTirePressure.value = false
        }
    }

    /**
     * Same OPEN or CLOSE mapping as updateCarMessage, minus the tire-pressure handling, applied
     * only to items that Bluetooth does not report.
     */
    internal fun updateCarOtherMessage(data: Map<CarControlItemType, CarControlStatus>?) {
        data?.let {
            for (e in data.entries) {
                val key = e.key
                if (!isBlueMessage(key)) {
                    val value = it[key]
                    repository.itemTypeStatus(key)?.apply {
                        this.value = if (CarControlStatus.OPEN == value) {
                            CarG06BtnStateMachine.OPEN.statusCode
                        } else {
                            CarG06BtnStateMachine.CLOSE.statusCode
                        }
                    }
                }
            }
        }
    }

    /**
     * The eight body items owned by Bluetooth updates; remote status for these is ignored.
     */
    private fun isBlueMessage(item: CarControlItemType): Boolean {
        return when (item) {
            CarControlItemType.T1_HONKING, CarControlItemType.T1_CAR_WINDOW, CarControlItemType.T1_TAIL_GATE,
            CarControlItemType.T1_DOOR_LOCK, CarControlItemType.T1_SUNSHADE, CarControlItemType.T4_FRONT_CABIN,
            CarControlItemType.T0_DOOR_STATUS, CarControlItemType.T4_SKY_WINDOW -> true

            else -> false
        }
    }

    /**
     * Each step runs in order in one coroutine: reset status and start the timeout, clear pending
     * navigation, update tips, load service banners, fetch vehicle condition, set up Bluetooth,
     * rebuild the icon lists, start polling and refresh public data. On error the refresh is
     * marked done, and the Boolean result is true for errors other than ApiException.
     */
    fun freshData() = launch(f = {
        _freshDataStatus.value = -1
        freshDataTimeOutRunnable.start()
        _jumpLocalNav.value = null
        processingWithoutNetwork()
        freshServiceBanner()
        carControlRemote.vehicleCondition(defaultVinCode, isCarOwner)
        bleConnectInit()
        initUiFrame()
        freshCarData()
        publicRepository.freshPublicData(viewModelScope)
        delay(1000)
    }, coError = {
        _freshDataStatus.value = 1
        val isCos = it !is ApiException
        if (it is ApiException) {
            doSomething(it)
        }
        isCos
    })

    /**
     * Without a network only slot 0 is set and the remind is not requested, so slot 4 keeps its
     * previous text.
     */
    private fun processingWithoutNetwork() {
        if (!netIsWork()) {
            updateTipMsg("当前手机无网络，请查看解决方案", 0)
        } else {
            updateTipMsg("", 0)
            viewModelScope.dalvirenLaunch(f = {
                val response = carControlRemote.getUserRemindData(defaultVinCode)
                if (0 == response.code && response.data.showFlag) {
                    userRemind = response.data
                    updateTipMsg(response.data.msg, 4)
                } else {
                    userRemind = null
                    updateTipMsg("", 4)
                }
            })
        }
    }

    private fun freshCarData() {
        startQueryCarMessage(defaultVinCode)
    }

    /**
     * Rebuilds the body icons: honking is removed from both lists first and then re-added in array
     * order. Visible items that are missing are inserted while fewer than four icons exist, and
     * items the user may not see are removed.
     */
    private fun initUiFrame() {
        smallCarIconData.removeIf {
            it.type == CarControlItemType.T1_HONKING
        }
        carStateVehicle.removeIf {
            it.type == CarControlItemType.T1_HONKING
        }
        val carState = arrayOf(
            CarControlItemType.T1_DOOR_LOCK,
            CarControlItemType.T1_CAR_WINDOW,
            CarControlItemType.T1_SUNSHADE,
            CarControlItemType.T4_SKY_WINDOW,
            CarControlItemType.T1_TAIL_GATE,
            CarControlItemType.T1_HONKING
        )
        var matchIndex = 0
        for (index in carState) {
            if (haveLookAbility(index)) {
                var find: CarControlItem? = null
                for (item in smallCarIconData) {
                    if (item.type == index) {
                        find = item
                        break
                    }
                }
                if (null == find && smallCarIconData.size < 4) {
                    // The insert position is capped by the list size; for example, with lock and
                    // window present, sunshade hidden and sky window missing, matchIndex 3 against
                    // size 2 appends the sky window at index 2.
                    val tm = Math.min(matchIndex, smallCarIconData.size)
                    if (index == CarControlItemType.T1_TAIL_GATE) {
                        // The tail gate item carries the electric tailgate flag in otherObj.
                        repository.getCarControlItem(index, vehicleSeries).otherObj = haveElectricTailgateAbility()
                    }
                    smallCarIconData.add(tm, repository.getCarControlItem(index, vehicleSeries))
                }
            } else {
                var find: CarControlItem? = null
                for (item in smallCarIconData) {
                    if (item.type == index) {
                        find = item
                        break
                    }
                }
                if (null != find) {
                    smallCarIconData.remove(find)
                }
            }
            var fv: CarControlItem? = null
            for (item in carStateVehicle) {
                if (item.type == index) {
                    fv = item
                    break
                }
            }
            if (null == fv) {
                // carStateVehicle receives every type in carState whatever its visibility, so
                // polled statuses always have an item.
                carStateVehicle.add(repository.getCarControlItem(index, vehicleSeries))
            }
            matchIndex++
        }

        // Door status and front cabin are added as non-UI items, so carStateVehicle also holds
        // them.
        arrayOf(
            CarControlItemType.T0_DOOR_STATUS,
            CarControlItemType.T4_FRONT_CABIN
        ).forEach {
            var fz: CarControlItem? = null
            for (item in carStateVehicle) {
                if (item.type == it) {
                    fz = item
                    break
                }
            }
            if (null == fz) {
                carStateVehicle.add(repository.getCarControlItemNoUi(it))
            }
        }
        val carManager = arrayOf(
            CarControlItemType.T2_BATTERY_MANAGEMENT,
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL,
            CarControlItemType.T2_SPA_PARKING,
            CarControlItemType.T2_CAR_REFRIGERATOR,
            CarControlItemType.T2_COCKPIT_THERMOSTATIC,
            CarControlItemType.T2_SEAT_BODY_FEELING,
            CarControlItemType.T2_STEERING_WHEEL_HEATING,
            CarControlItemType.T2_VEHICLE_POSITION,
            CarControlItemType.T2_SEND_DESTINATION_TO_CAR,
            CarControlItemType.T2_DISINFECTION_PURIFICATION,
            CarControlItemType.T2_TIRE_PRESSURE_WARNING
        )
        // Same insertion scheme as the body icons, with no size cap; the air conditioning tile is
        // bound to temp and the position tile to mapShowPosition.
        var matchCarManagerIndex = 0
        for (index in carManager) {
            if (haveLookAbility(index)) {
                var find: CarManagerItem? = null
                for (item in mediumCarIconData) {
                    if (item.type == index) {
                        find = item
                        break
                    }
                }
                if (null == find) {
                    val tm = Math.min(matchCarManagerIndex, mediumCarIconData.size)
                    mediumCarIconData.add(
                        tm, when (index) {
                            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                                repository.getCarManagerItem(index, temp)
                            }
                            CarControlItemType.T2_VEHICLE_POSITION -> {
                                repository.getCarManagerItem(index, mapShowPosition)
                            }

                            else -> {
                                repository.getCarManagerItem(index)
                            }
                        }
                    )
                }
            } else {
                var find: CarManagerItem? = null
                for (item in mediumCarIconData) {
                    if (item.type == index) {
                        find = item
                        break
                    }
                }
                if (null != find) {
                    mediumCarIconData.remove(find)
                }
            }
            matchCarManagerIndex++
        }
        SpaAgreementRepository.resetSpa1d5Capability(carControlRemote.haveSpaAbility1d5(), carControlRemote.haveSpaAbility2d5())
    }


    /**
     * Both lists are cleared before the requests, so any failure leaves them empty; the exception
     * is logged and not rethrown. Components are applied in ascending componentSort, and unknown
     * componentType values are ignored.
     */
    suspend fun freshServiceBanner() {
        try {
            serviceCarIconData.clear()
            bottomBannerUrls.clear()
            val response = carControlRemote.chargePileInfoSign(defaultVinCode)
            if (response.isSuccess()) {
                notifyServiceRedDot.value = response.data
            }
            val carServicePages = carControlRemote.getPageComponentConfig(defaultVinCode)
            carServicePages.sortedBy { it.baseConfig.componentSort }.forEach {
                when (it.baseConfig.componentType) {
                    "aloneBanner" -> bottomBannerUrls.addAll(it.fillContent.banners)
                    "carGuide" -> carGuideData.value = it
                    "servicePortfolio" -> serviceCarIconData.add(it)
                }
            }
        } catch (e: Exception) {
            CommonSimpleLog.ke(TAG, "freshServiceBanner", "maple", e)
            e.printStackTrace()
        }
    }

    /**
     * Toggles one item through its state machine. A loading item is ignored; otherwise polling
     * stops, canOpen picks open or close, and a nonzero response becomes an ApiException. On
     * success the success event is posted, and polling restarts after delayQueryTime.
     */
    private fun sendCarControlCmd(type: CarControlItemType) = launch(f = {
        val state = repository.itemTypeStatus(type) ?: return@launch
        val stateKey = CarG06BtnStateEvent(state)
        if (stateKey.isLoading()) {
            CommonSimpleLog.d(TAG, "clickItem: $type is loading", "maple")
            return@launch
        }
        isSendCmds = true
        stopQueryCarMessage()
        CommonSimpleLog.w(TAG, "clickItem: $type ", "maple")
        if (stateKey.canOpen()) {
            stateKey.tryOpen()
            val response = sendCarControlCommand(type, CarControlStatus.OPEN, defaultVinCode)
            if (0 != response) {
                throw ApiException("执行失败", response)
            } else {
                isSendCmds = false
            }
            stateKey.executeSuccessfully()
            btnOpenSuccess.postValue(type)
            delay(delayQueryTime)
            startQueryCarMessage(defaultVinCode)
        } else {
            // A tail gate without electric ability sends no close command and only resumes
            // polling.
            if (type == CarControlItemType.T1_TAIL_GATE && !haveElectricTailgateAbility()) {
                isSendCmds = false
                delay(delayQueryTime)
                startQueryCarMessage(defaultVinCode)
                CommonSimpleLog.i(TAG, "尾门仅支持手动关闭: ", "maple")
                return@launch
            }

            stateKey.tryClose()
            val response = sendCarControlCommand(type, CarControlStatus.CLOSE, defaultVinCode)
            if (0 != response) {
                throw ApiException("执行失败", response)
            }
            btnCloseSuccess.postValue(type)
            isSendCmds = false
            // The horn returns to its previous state instead of staying closed.
            if (CarControlItemType.T1_HONKING == type) {
                stateKey.rollback()
            } else {
                stateKey.executeSuccessfully()
            }
            delay(delayQueryTime)
            startQueryCarMessage(defaultVinCode)
        }
    }, coError = {
        isSendCmds = false
        startQueryCarMessage(defaultVinCode)
        val stateKey = repository.itemTypeStatus(type)
        stateKey?.let {
            CarG06BtnStateEvent(it).rollback()
        }
        val isCos = it is ApiException
        if (it is ApiException) {
            if (5002 == it.errorCode) {
                lastCheckPwdType = type
            }
            _apiException.value = it
            doSomething(it)
        } else {
            ToastUtil.toastShortMessage("执行失败")
        }
        isCos
    })

    /**
     * The horn goes to its own page through CarRouteUtils instead of sending a command.
     */
    fun clickItem(item: CarControlItem) {
        //专门处理鸣笛
        if (item.type == CarControlItemType.T1_HONKING) {
            CarRouteUtils.route(CarControlItemType.T1_HONKING)
        } else {
            sendCarControlCmd(item.type)
        }
    }

    /**
     * Only logs the error code and message.
     */
    private fun doSomething(error: ApiException) {
        CommonSimpleLog.e(TAG, "06: ${error.errorCode},${error.errorMsg}", "maple")
    }

    /**
     * Builds one parameter map of abilities and temperature for the interior screen; each branch
     * adds its own page flags before opening.
     */
    fun clickOtherItem(item: CarManagerItem) {
        val params = mutableMapOf<String, Any>(
            "temperature" to tempNum,  //空调温度
            "disinfectCapability" to haveLookAbilityPage2(CarControlItemType.T2_DISINFECTION_PURIFICATION), //是否有消毒能力
            "airOperationAbility" to haveOperationAbility(CarControlItemType.T2_AIR_CONDITIONING_CONTROL),  // 是否有空调操作能力
            "seatOperationAbility" to haveOperationAbility(CarControlItemType.T2_SEAT_BODY_FEELING),// 是否有座椅操作能力
            "ventilationOperation" to carControlRemote.haveOperationAbility4Id(10),// 是否有通风操作能力
            "seatCapability" to haveLookAbilityPage2(CarControlItemType.T2_SEAT_BODY_FEELING),  // 是否有座椅能力
            "disinfectOperationAbility" to haveOperationAbility(CarControlItemType.T2_DISINFECTION_PURIFICATION), // 是否有消毒操作能力
            "vehicleSeries" to vehicleSeries
        )
        when (item.type) {
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.interior.screenType, true, params)
            }

            CarControlItemType.T2_VEHICLE_POSITION -> {
                goMap()
            }

            // 开启暖座
            CarControlItemType.T4_WARM_MODE -> {
                params["shouldOpenWarmMode"] = "1"
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.interior.screenType, true, params)
            }

            // 开启冰座
            CarControlItemType.T4_ICE_MODE -> {
                params["shouldOpenIceMode"] = "1"
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.interior.screenType, true, params)
            }

            CarControlItemType.T2_DISINFECTION_PURIFICATION -> {
                params["defaultPage"] = 2 // 0 记忆 | 1 座椅 | 2 消毒
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.interior.screenType, true, params)
            }

            CarControlItemType.T2_SEAT_BODY_FEELING, CarControlItemType.T2_STEERING_WHEEL_HEATING -> {
                params["defaultPage"] = 1 // 0 记忆 | 1 座椅 | 2 消毒
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.interior.screenType, true, params)
            }

            CarControlItemType.T2_SEND_DESTINATION_TO_CAR -> {
                val carSeatPic = VCPCarCommonRepository.instance.car?.carSeatPic
                CarMaintenanceMapG06Activity.start(
                    carSeatPic,
                    null,
                    true,
                    TextUtils.isEmpty(tipsValue[1])
                )
            }

            // supportSpa2d0 additionally requires ownership of the current car, re-read here
            // rather than taken from isCarOwner.
            CarControlItemType.T2_SPA_PARKING -> {
                ReactNativeWrapService.instance.startRnActivity(
                    ScreenEnum.spaFeatureListPage.screenType, true, HashMap<String, Any>().apply {
                        put("supportRemoteControl", carControlRemote.haveSpaAbility1d0())
                        put("supportSpa2d5", carControlRemote.haveSpaAbility2d5())
                        put("supportSpa2d5Plus", carControlRemote.haveSpaAbility2d5plus())
                        put("supportSpa2d0", carControlRemote.haveSpaAbility2d0() && isCarOwner(VCPCarCommonRepository.instance.car))
                        put("bluetoothKeyConnection", carControlBluetooth.bluetoothConnection())
                    }
                )
            }

            CarControlItemType.T2_COCKPIT_THERMOSTATIC -> {
                CarMaintenanceThermostaticCockpitActivity.start(AppManager.getAppManager().currentActivity().baseContext)
            }

            CarControlItemType.T2_TIRE_PRESSURE_WARNING -> {
                goTire()
            }

            else -> {
                CarRouteUtils.route(item.type)
            }
        }
    }

    fun clickBannerItem(item: Banner) {
        _jumpLocalNav.value = item.bannerJump.jumpUrlContent
        _jumpLocalNav.value = null
    }

    /**
     * The jump content passes through addRightParamsForA06 before being published and reset.
     */
    fun clickServiceItem(item: VehicleControlPages) {
        val jumpUrlContent = item.jumpUrlContent.addRightParamsForA06()
        _jumpLocalNav.value = jumpUrlContent
        _jumpLocalNav.value = null
    }

    /**
     * Detail items open their page; every other item toggles through sendCarControlCmd.
     */
    fun changeItemStatus(item: CarManagerItem) {
        if (jumpDetailItems.contains(item.type)) {
            clickOtherItem(item)
        } else {
            sendCarControlCmd(item.type)
        }
    }

    /**
     * Acts on the lowest non-empty tip slot; when every slot is empty, find returns null, indexOf
     * gives -1 and no branch runs.
     */
    fun clickTips() {
        when (tipsValue.indexOf(tipsValue.find { !TextUtils.isEmpty(it) })) {
            0 -> {
                val map = HashMap<String, Any>()
                map["bluetoothAbility"] = carControlRemote.haveOperationAbility4Id(5)
                map["pageType"] = "noNetWork"
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.carExceptionPage.screenType, true, map, false)
            }

            1 -> {
                ReactNativeWrapService.instance.startRnActivity(
                    ScreenEnum.carExceptionPage.screenType, true, HashMap<String, Any>().apply {
                        put("pageType", "carOffline")
                    }
                )
            }

            2 -> {
                val intent = Intent()
                intent.putExtra("RECORD_TYPE", 1036)
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceSentryAlarmActivity", intent)
            }

            3 -> ReactNativeWrapService.instance.startRnActivity(ScreenEnum.g06OTA.screenType, true, null)

            4 -> {
                if (userRemind != null) {
                    // A "FLOW" remind navigates to its jumpContent; any other type is published as
                    // an ApiException with code 9669.
                    if ("FLOW" == userRemind!!.showType) {
                        AppNavigationManager.launch(userRemind!!.jumpContent)
                    } else {
                        _apiException.value = ApiException("去实名认证", 9669)
                    }
                }
            }
        }
    }

    fun getTips(): Flow<String?> {
        return _tips
    }

    /**
     * Bluetooth is used only when it is connected and supports the item; otherwise the remote
     * repository sends it. The result is a code where 0 means success.
     */
    @Throws(ApiException::class)
    override suspend fun sendCarControlCommand(itemType: CarControlItemType, status: CarControlStatus, vinCode: String): Int {
        return if (carControlBluetooth.bluetoothConnection() && carControlBluetooth.supportCarControlCommand(itemType)) {
            carControlBluetooth.sendCarControlCommand(itemType, status, vinCode)
        } else {
            carControlRemote.sendCarControlCommand(itemType, status, vinCode)
        }
    }


    override fun carMessage(): Flow<Map<CarControlItemType, CarControlStatus>> {
        TODO("不需要实现")
    }

    /**
     * The Bluetooth look ability either asks the UI for permission or logs the key out and
     * withdraws the request.
     */
    private fun bleConnectInit() {
        if (haveLookAbility(null, CarControlAbility.BLUETOOTH)) {
            carControlBluetooth.resetTailgateElectric(haveElectricTailgateAbility())
            permissionRequest.value = 0
        } else {
            permissionRequest.value = -1
            carControlBluetooth.logout()
        }
    }

    /**
     * Permission code 0 granted initialises the key, and without the vehicle location id it takes
     * one phone location fix; the listener stops the proxy after the first callback, and a null
     * fix becomes (0, 0), which shows as weak GPS.
     */
    fun onPermissionResult(permissionCode: Int, granted: Boolean) {
        permissionGranted = granted
        if (granted && permissionCode == 0) {
            initBluetoothKey()
            if (!haveVehicleLocationPermissions()) {
                val proxy = LocationProxy(BaseApplication.getInstance())
                proxy.setLocationListener {
                    mapShowPosition.value = HLatLng(
                        it?.latitude ?: 0.0,
                        it?.longitude ?: 0.0
                    )
                    proxy.stop()
                    true
                }
                proxy.start()
            }
        }
    }

    /**
     * Without operation id 5 the Bluetooth repository's user is dropped instead.
     */
    fun initBluetoothKey() {
        if (carControlRemote.haveOperationAbility4Id(5)) {
            carControlBluetooth.initBluetoothKey(defaultVinCode, isCarOwner)
        } else {
            carControlBluetooth.lostUser()
        }
    }

    /**
     * On show, polling and public data resume only when no refresh is running and polling is
     * stopped, and a disconnected but initialised key reconnects without recording; hiding stops
     * polling.
     */
    fun changeVisible(visible: Boolean) {
        CommonSimpleLog.i(TAG, "changeVisible: $visible,${_freshDataStatus.value}", "maple")
        if (visible) {
            if (_freshDataStatus.value >= 0 && !queryCarMessageStart) {
                startQueryCarMessage(defaultVinCode)
                publicRepository.freshPublicData(viewModelScope, isResume = true)
                if (permissionGranted && carControlRemote.haveOperationAbility4Id(5) &&
                    carControlBluetooth.bluetoothInitStatus() && !carControlBluetooth.bluetoothConnection()
                ) {
                    clickBluetoothBtn(needRecord = false)
                }
            }
        } else {
            if (queryCarMessageStart) {
                stopQueryCarMessage()
            }
        }
    }

    /**
     * The flag is set even while a command runs, so changeVisible does not restart polling;
     * Bluetooth is queried only when connected and the remote side only with a network.
     */
    override fun startQueryCarMessage(vinCode: String) {
        queryCarMessageStart = true
        CommonSimpleLog.d(TAG, "startQueryCarMessage: ", "maple")
        if (!isSendCmds) {
            CommonSimpleLog.d(TAG, "startQueryCarMessage: real", "maple")
            if (carControlBluetooth.bluetoothConnection()) {
                carControlBluetooth.startQueryCarMessage(defaultVinCode)
            }
            if (netIsWork()) {
                carControlRemote.startQueryCarMessage(defaultVinCode)
            }
        }
    }

    /**
     * Stops both sources and clears the polling flag.
     */
    override fun stopQueryCarMessage() {
        queryCarMessageStart = false
        CommonSimpleLog.e(TAG, "stopQueryCarMessage: ", "maple")
        carControlRemote.stopQueryCarMessage()
        carControlBluetooth.stopQueryCarMessage()
    }

    /**
     * Error 5002 saves T0_CHARGING_GUN so servicePasswordCheckThrough retries the unlock; any
     * failure sets the gun state to 1.
     */
    fun unlockChargingGun() {
        launch(f = {
            _stateChargeGun.emit(2)
            val response = carControlRemote.unlockChargingGun(defaultVinCode)
            if (0 != response) {
                throw ApiException("解锁失败", response)
            }
            ToastUtil.toastShortMessage("充电枪已解锁")
            _stateChargeGun.emit(0)
            _stateChargeGun.emit(-1)
        }, coError = {
            if (it is ApiException) {
                if (5002 == it.errorCode) {
                    lastCheckPwdType = CarControlItemType.T0_CHARGING_GUN
                }
                _apiException.value = it
                doSomething(it)
            }
            _stateChargeGun.value = 1
            true
        })
    }

    /**
     * Replays the saved item once and then clears the saved type.
     */
    fun servicePasswordCheckThrough() {
        lastCheckPwdType?.let {
            if (lastCheckPwdType == CarControlItemType.T0_CHARGING_GUN) {
                unlockChargingGun()
            } else {
                sendCarControlCmd(it)
            }
        }
        lastCheckPwdType = null
    }

    fun clickCarData() {
        ReactNativeWrapService.instance.startRnActivity(ScreenEnum.carGroupData.screenType, true, null)
    }

    // 车辆定位信息权限是否有
    fun haveVehicleLocationPermissions(): Boolean {  // true 有  false 无
        // Id 14 is the same id used for the T2_VEHICLE_POSITION operation.
        return carControlRemote.haveOperationAbility4Id(14)
    }

    // 空调操作开关能力
    fun haveAirConditioningOperationAbility(): Boolean {
        return haveOperationAbility(CarControlItemType.T2_AIR_CONDITIONING_CONTROL)
    }

    /**
     * Stops polling on both sources when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        publicRepository.onCleared()
        stopQueryCarMessage()
    }

    internal fun netIsWork() = NetWorkUtil.isAvailable(BaseApplication.getInstance())

    // 权限字
    private fun ability2AuthorConfig4Operation(itemType: CarControlItemType): Int {
        return when (itemType) {
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> 8
            CarControlItemType.T2_VEHICLE_POSITION -> 14
            CarControlItemType.T2_CAR_REFRIGERATOR -> 15
            CarControlItemType.T2_STEERING_WHEEL_HEATING -> 16
            else -> ability2AuthorConfig4Look(itemType)
        }
    }

    /**
     * With no item, BLUETOOTH maps to 5, REMOTE to 4 and any other ability to 0, which
     * haveLookAbility treats as always allowed; -1 means no id, so the capability check decides.
     */
    private fun ability2AuthorConfig4Look(itemType: CarControlItemType?, abilityType: CarControlAbility = CarControlAbility.LEAST_ONE): Int {
        if (itemType == null) {
            return when (abilityType) {
                CarControlAbility.BLUETOOTH -> 5
                CarControlAbility.REMOTE -> 4
                else -> 0
            }
        }
        return when (itemType) {
            CarControlItemType.T2_DISINFECTION_PURIFICATION -> 9
            CarControlItemType.T2_SEAT_BODY_FEELING -> 7
            CarControlItemType.T2_SPA_PARKING -> 6
            CarControlItemType.T2_STEERING_WHEEL_HEATING -> 16
            else -> -1
        }
    }

    /**
     * Only disinfection and seat have ids here; haveLookAbilityPage2 uses that only to choose its
     * path.
     */
    private fun ability2AuthorConfig4LookPage2(itemType: CarControlItemType): Int {
        return when (itemType) {
            CarControlItemType.T2_DISINFECTION_PURIFICATION -> 9
            CarControlItemType.T2_SEAT_BODY_FEELING -> 7
            else -> -1
        }
    }

    /**
     * Owners need only the look ability; non-owners need the item's id in userConfigs, and null
     * configs or a negative id give false.
     */
    private fun haveOperationAbility(itemType: CarControlItemType, abilityType: CarControlAbility = CarControlAbility.LEAST_ONE): Boolean {
        return if (isCarOwner) {
            haveLookAbility(itemType, abilityType)
        } else {
            val ac = ability2AuthorConfig4Operation(itemType)
            if (ac >= 0 && carControlRemote.userConfigs != null) {
                carControlRemote.userConfigs!!.contains(ac)
            } else {
                false
            }
        }
    }

    /**
     * Disinfection and seat go straight to the capability check, skipping user config ids; other
     * items use haveLookAbility.
     */
    private fun haveLookAbilityPage2(itemType: CarControlItemType?, abilityType: CarControlAbility = CarControlAbility.LEAST_ONE): Boolean {
        if (itemType == null) {
            return false
        }
        return if (ability2AuthorConfig4LookPage2(itemType) >= 0) {
            carControlRemote.haveAbility4Capability(itemType, abilityType)
        } else {
            haveLookAbility(itemType, abilityType)
        }
    }

    /**
     * For a non-owner with configs, a known id decides: 0 allows, any other id must be in
     * userConfigs; for example, T2_SPA_PARKING needs 6. Owners, null configs and ids of -1 use the
     * car capability.
     */
    private fun haveLookAbility(itemType: CarControlItemType?, abilityType: CarControlAbility = CarControlAbility.LEAST_ONE): Boolean {
        if (!isCarOwner && carControlRemote.userConfigs != null) {
            val ac = ability2AuthorConfig4Look(itemType, abilityType)
            if (ac >= 0) {
                return if (ac == 0) {
                    true
                } else {
                    carControlRemote.userConfigs!!.contains(ac)
                }
            }
        }
        return carControlRemote.haveAbility4Capability(itemType, abilityType)
    }

    /**
     * Only the first call moves the activation state to 0; later calls return at once.
     */
    fun activeCarSuccessful() {
        if (isAcitvie) return
        isAcitvie = true
        viewModelScope.launch {
            _carActiveStatus.value = 0
        }
    }

    fun playActiveFinish() {
        _carActiveStatus.value = 1
    }

    fun itemTypeStatus(type: CarControlItemType): MutableStateFlow<Int>? {
        return repository.itemTypeStatus(type)
    }

    fun getCarControlItem(itemType: CarControlItemType): CarControlItem {
        return repository.getCarControlItem(itemType, vehicleSeries)
    }

    /**
     * A null message clears the slot; with slots "", "A", "", "B", "" the published tip is "A",
     * and with all slots empty it is null.
     */
    internal fun updateTipMsg(msg: String?, level: Int) {
        tipsValue[level] = msg ?: ""
        _tips.value = tipsValue.find { !TextUtils.isEmpty(it) }
    }

    /**
     * Read on each access, so it follows a car switch.
     */
    private val defaultVinCode: String
        get() {
            return VCPCarCommonRepository.instance.vin
        }

    private val vehicleSeries: String
        get() {
            // Falls back to "G06" when no car or series is known.
            val vs = VCPCarCommonRepository.instance.car?.vehicleSeries ?: "G06"
            return vs
        }

    fun haveElectricTailgateAbility(): Boolean {
        return carControlRemote.haveElectricTailgateAbility()
    }

    fun goTire() {
        ReactNativeWrapService.instance.startRnActivity(
            ScreenEnum.tirePressureWarning.screenType, true, HashMap<String, Any>().apply {
                put("vin", defaultVinCode)
            }, false
        )
    }

    override fun getNotifyServiceRedDotValue(): MutableState<Boolean> {
        return notifyServiceRedDot
    }

    /**
     * The red dot is cleared locally before the server call; a failure is only logged and the dot
     * stays cleared.
     */
    override fun removeChargePileInfoSign() {
        notifyServiceRedDot.value = false
        viewModelScope.dalvirenLaunch(f = {
            val response = carControlRemote.removeChargePileInfoSign(defaultVinCode)
            CommonSimpleLog.i(TAG, "removeChargePileInfoSign: ${response.data}", "river")
        }, coError = {
            CommonSimpleLog.e(TAG, "removeChargePileInfoSign: ${it.message}", "river")
            true
        })
    }
}
