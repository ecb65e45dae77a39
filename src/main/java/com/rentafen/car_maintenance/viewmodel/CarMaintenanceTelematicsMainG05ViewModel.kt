/*
 * Runs the main control screen for one car, identified by the VIN read from VCPCarCommonRepository
 * on each use, and keeps every screen list and state flow the UI reads. freshData is the entry
 * point. It resets the tips, loads the service components and banners, asks for the vehicle
 * condition, decides whether Bluetooth needs permission, rebuilds the control grids from ability
 * checks, and then starts polling. Status updates from carMessage are written into per-item state
 * flows kept by TelematicRepository. sendCarControlCmd drives the same flows through
 * CarG06BtnStateEvent while a command runs, and it pauses polling until the command settles. Each
 * command goes over the Bluetooth key when the key is ready and supports the item, and otherwise
 * through the remote repository.
 */
package com.rentafen.car_maintenance.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.router.AppNavigationManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.buisness.activity.BlePreCalibrationActivity
import com.rentafen.car_maintenance.data.Banner
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.data.VehicleControlPages
import com.rentafen.car_maintenance.data.car_bluetooth.BletoothCommandEncode
import com.rentafen.car_maintenance.data.car_bluetooth.ExecBluetoothCommandResult
import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarG06BtnStateEvent
import com.rentafen.car_maintenance.data.ui.CarG06BtnStateMachine
import com.rentafen.car_maintenance.data.ui.CarManagerItem
import com.rentafen.car_maintenance.extension.addRightParamsForA06
import com.rentafen.car_maintenance.helper.TimeOutRunnable
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.rentafen.car_maintenance.repository.IG06Control
import com.rentafen.car_maintenance.repository.ITelematicsPublic
import com.rentafen.car_maintenance.repository.RemotelyCarControlG05Repository
import com.rentafen.car_maintenance.repository.RemotelyPublicRepository
import com.rentafen.car_maintenance.repository.SpaAgreementRepository
import com.rentafen.car_maintenance.repository.TelematicRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.CarRouteUtils
import com.rentafen.car_maintenance.view.activity.CarMaintenanceMapG06Activity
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.math.min

class CarMaintenanceTelematicsMainG05ViewModel(
    private val repository: TelematicRepository,
    private val carControlRemoteWithZ03: RemotelyCarControlG05Repository,
    val publicRepository: RemotelyPublicRepository
) : BaseViewModel(), IG06Control, ITelematicsPublic {
    /**
     * Opens the car selection screen through ARouter, with the integer extra "type" that the
     * target screen reads.
     */
    fun goCarList() {
        val intent = Intent()
        intent.putExtra("type", 12345)
        ARouterManager.getInstance().startARActivityPble(
            "/car_maintenance/SelectCarActivity",
            intent
        )
    }

    /**
     * 相应车机设置
     */
    fun goCarSetting() {
        // Opens the more-settings screen with an empty Intent.
        ARouterManager.getInstance().startARActivityPble(
            "/car_maintenance/CarMaintenanceMoreActivity",
            Intent()
        )
    }

    /**
     * Handles the Bluetooth key button. It opens calibration when the key can already send
     * commands, asks for permission when none has been granted, connects once activation has
     * succeeded, and sends owners to the activation prompt otherwise. Non-owners whose key is not
     * active get no action.
     */
    fun clickBluetoothBtn(needRecord: Boolean = true) {
        // Set before the ability check, so the flag records the tap even when the car lacks
        // ability 2 and the method returns early. ready resets it.
        clickBtn = true
        if (!carControlRemoteWithZ03.haveOperationAbility4Id(2)) {
            return
        }
        // A key that is ready to send commands skips the permission and connection branches and
        // goes straight to the pre-calibration screen on the current activity.
        if (bluetoothCarControlRepository.isReady2SendCmd()) {
            BlePreCalibrationActivity.startActivity(AppManager.getAppManager().currentActivity())
        } else {
            if (!permissionGranted) {
                // StateFlow drops a value equal to the current one. Setting -1 first means that
                // storing 0 is a real change even when the flow already held 0, which is what
                // makes a repeated tap produce a new permission request.
                permissionRequest.value = -1
                permissionRequest.value = 0
            } else {
                // Connects only after activation has reported Successful. Without that, owners see
                // the activation prompt and other users get nothing.
                if (bluetoothCarControlRepository.activeStatus.value is BletoothControlCallBack.Successful) {
                    connectCar(needRecord)
                } else if (isCarOwner) {
                    ReactNativeWrapService.getInstance()
                        .startRnActivity(ScreenEnum.spaActivationPrompt.screenType, true, null)
                }
            }
        }
    }

    /**
     * Opens the map with the current car's seat picture, or with null when no car is selected.
     */
    fun goMap() {
        CarMaintenanceMapG06Activity.start(
            VCPCarCommonRepository.getInstance().car?.carSeatPic,
            null
        )
    }

    /**
     * Each call reruns the whole refresh and clears clickBtn. The refresh itself runs in a
     * coroutine, so clickBtn is cleared before the refresh finishes.
     */
    override fun ready() {
        freshData()
        clickBtn = false
    }

    /**
     * Set to true by clickBluetoothBtn and cleared by ready. No shown code reads it.
     */
    var clickBtn: Boolean = false

    /**
     * 是否为车主
     */
    var isCarOwner: Boolean =
        VCPCarCommonRepository.getInstance().car.isCarOwner()

    /**
     * True while a control command is being sent. Any startQueryCarMessage call made in that
     * window keeps polling stopped. Every exit path of sendCarControlCmd resets this to false
     * before it restarts polling.
     */
    var isSendCmds: Boolean = false
    /**
     * Item type whose command failed with error 5002. servicePasswordCheckThrough replays it once
     * and then clears it.
     */
    var lastCheckPwdType: CarControlItemType? = null
    /**
     * Result of the last permission request. clickBluetoothBtn and changeVisible check it before
     * connecting.
     */
    private var permissionGranted: Boolean = false

    /**
     * Writes each reported status into that item's state flow. OPEN maps to the OPEN status code,
     * and CLOSE or UNKNOWN both map to CLOSE. Types with no state flow in the repository are
     * skipped, and a null map does nothing.
     */
    internal fun updateCarMessage(data: Map<CarControlItemType, CarControlStatus>?) {
        data?.onEach {
            repository.itemTypeStatus(it.key)?.let { stateFlow ->
                if (it.value == CarControlStatus.OPEN) {
                    stateFlow.value = CarG06BtnStateMachine.OPEN.statusCode
                } else {
                    stateFlow.value = CarG06BtnStateMachine.CLOSE.statusCode
                }
            }
        }
    }

    /**
     * Same mapping as updateCarMessage, but it leaves alone every type listed in isBlueMessage, so
     * only the remaining items take the reported value.
     */
    internal fun updateCarOtherMessage(data: Map<CarControlItemType, CarControlStatus>?) {
        data?.onEach {
            if (!isBlueMessage(it.key)) {
                repository.itemTypeStatus(it.key)?.let { stateFlow ->
                    if (it.value == CarControlStatus.OPEN) {
                        stateFlow.value = CarG06BtnStateMachine.OPEN.statusCode
                    } else {
                        stateFlow.value = CarG06BtnStateMachine.CLOSE.statusCode
                    }
                }
            }
        }
    }

    /**
     * Lists the five item types that updateCarOtherMessage must not overwrite: honk, windows,
     * sunroof, tailgate and door lock.
     */
    private fun isBlueMessage(item: CarControlItemType): Boolean {
        when (item) {
            CarControlItemType.T1_HONKING -> return true
            CarControlItemType.T1_CAR_WINDOW -> return true
            CarControlItemType.T4_SKY_WINDOW -> return true
            CarControlItemType.T1_TAIL_GATE -> return true
            CarControlItemType.T1_DOOR_LOCK -> return true
            else -> {
                return false
            }
        }
    }

    /**
     * True once polling has been asked to start and false after stopQueryCarMessage. changeVisible
     * uses it so that it neither starts polling twice nor stops polling that is not running.
     */
    private var queryCarMessageStart = false

    /**
     * 蓝牙控车
     */
    val bluetoothCarControlRepository = BluetoothCarControlRepository.instance

    /**
     * Holds the highest-priority non-empty tip, chosen by updateTipMsg, or null when every level
     * is empty.
     */
    private val _tips = MutableStateFlow<String?>(null)

    private val _apiException = MutableStateFlow<ApiException?>(null)
    val apiException: Flow<ApiException?> = _apiException

    /**
     * -1 until activeCarSuccessful stores 0. playActiveFinish then stores 1.
     */
    private val _carActiveStatus = MutableStateFlow(-1)
    val carActiveStatus: Flow<Int> = _carActiveStatus
    val carHasGPSAbility: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * 充电枪状态
     */
    private val _stateChargeGun = MutableStateFlow(-1)
    /**
     * Follows unlockChargingGun: 2 while the request runs, 0 then -1 on success, and 1 on failure.
     */
    val stateChargeGun: Flow<Int> = _stateChargeGun

    /**
     * Status tiles for the car. They mirror the items in smallCarIconData at the same positions,
     * followed by display-only items that initUiFrame appends.
     */
    val carStateVehicle = mutableStateListOf<CarControlItem>()
    /**
     * Quick control buttons, at most four. initUiFrame adds items in a fixed order and removes
     * those that lose the look ability.
     */
    val smallCarIconData = mutableStateListOf<CarControlItem>()
    /**
     * Larger management tiles. Some tiles are built with a live flow for their value: temperature,
     * map position or error count.
     */
    val mediumCarIconData = mutableStateListOf<CarManagerItem>()
    /**
     * Components of type "servicePortfolio", sorted by componentSort. They are cleared and
     * refilled on every freshServiceBanner call.
     */
    val serviceCarIconData = mutableStateListOf<Component>()
    val notifyServiceRedDot = mutableStateOf(false)
    /**
     * Last component of type "carGuide" seen by freshServiceBanner. It is not cleared between
     * refreshes.
     */
    val carGuideData = MutableStateFlow<Component?>(null)

    val bottomBannerUrls = mutableStateListOf<Banner>()
    internal var tempNum = 0
    val carTotalMessage: Flow<CarConditionModelG06?> =
        carControlRemoteWithZ03.carTotalMessage
    val showAddress = MutableStateFlow<Boolean>(false)
    /**
     * Temperature text handed to the air-conditioning tile. It starts as "--".
     */
    internal val temp = MutableStateFlow("--")

    /**
     * Position shown on the vehicle-position tile. It is filled from the phone's location only
     * when the car lacks ability 3.
     */
    internal val mapShowPosition = MutableStateFlow<HLatLng?>(null)

    /**
     * One-shot events naming the item whose open or close command succeeded. btnCloseSuccess is
     * posted before the button state is settled, and btnOpenSuccess after.
     */
    val btnOpenSuccess = UnPeekLiveData<CarControlItemType>()
    val btnCloseSuccess = UnPeekLiveData<CarControlItemType>()

    /**
     * -1 means no Bluetooth permission is needed. 0 asks the UI to request it. onPermissionResult
     * takes the code back along with the result.
     */
    val permissionRequest = MutableStateFlow(-1)

    /**
     * Text shown until another value is stored. The initial text says the car's GPS signal is
     * weak.
     */
    val address = MutableStateFlow("车辆 GPS 信号弱")

    /**
     * 蓝牙钥匙状态
     */
    val bleConnectStatus = bluetoothCarControlRepository.connectStatus

    val bleInitStatus = bluetoothCarControlRepository.initState

    /**
     * -1 while freshData runs, 0 when it completes, and 1 on error or timeout. changeVisible only
     * resumes polling when the value is 0 or more.
     */
    private val _freshDataStatus = MutableStateFlow(-1)
    /**
     * A timeout guard set to 10000 ms and started by freshData. check marks the refresh as failed
     * (1) only while it is still running, so a refresh that already stored 0 is not overwritten.
     */
    private val freshDataTimeOutRunnable = object : TimeOutRunnable<Any>(10000L) {
        override fun check() {
            if (_freshDataStatus.value < 0) {
                _freshDataStatus.value = 1
            }
        }
    }

    /**
     * Public, read-only view of the refresh status.
     */
    val freshDataStatus: Flow<Int> = _freshDataStatus

    /**
     * Carries a jump target for the UI. Click handlers set a value and then put null back straight
     * away, so the same target can be sent again.
     */
    private val _jumpLocalNav = MutableStateFlow<JumpUrlContentBean?>(null)
    val jumpLocalNav: Flow<JumpUrlContentBean?> = _jumpLocalNav

    /**
     * Configures the agreement repository and starts three collectors that live as long as the
     * ViewModel.
     */
    init {
        //注册协议
        SpaAgreementRepository.config()
        // Collects carMessage on the IO dispatcher and applies every map through updateCarMessage.
        // Any error or completion is only logged.
        launch(
            block = {
                carControlRemoteWithZ03.carMessage()
                    .flowOn(Dispatchers.IO)
                    .collect {
                        updateCarMessage(it)
                    }
            },
            {
                CommonSimpleLog.e(TAG, "ready: 异常", "harbor")
                false
            },
            {
                CommonSimpleLog.d(TAG, "ready: 完成", "harbor")
            }
        )

        // These two collectors only log each Bluetooth connection status and each full condition
        // model.
        launch(
            block = {
                bleConnectStatus.collect {
                    CommonSimpleLog.d(TAG, "bleConnectStatus: $it", "harbor")
                }
            }
        )

        launch(
            block = {
                carControlRemoteWithZ03.carTotalMessage.collect {
                    CommonSimpleLog.d(TAG, "carTotalMessage: $it", "harbor")
                }
            }
        )
    }

    /**
     * Pause in milliseconds after a command before polling resumes, so the next poll comes after
     * the car has had 2000 ms to act on the command.
     */
    private val delayQueryTime = 2000L
    /**
     * Management tiles that open a detail page through clickOtherItem instead of sending a command
     * when changeItemStatus is called.
     */
    private val jumpDetailItems = arrayOf(
        CarControlItemType.T2_DISINFECTION_PURIFICATION,
        CarControlItemType.T2_SEAT_BODY_FEELING,
        CarControlItemType.T2_CAR_CONDITION_INQUIRY
    )

    /**
     * The order matters. Tips and banners come first. vehicleCondition runs before bleConnectInit
     * and initUiFrame, whose ability checks read carControlRemoteWithZ03, and polling starts last.
     * When every step returns, the status becomes 0. A thrown exception sets 1, and only
     * ApiException is logged through doSomething.
     */
    fun freshData(): Job = launch(block = {
        _freshDataStatus.value = -1
        freshDataTimeOutRunnable.start()
        _jumpLocalNav.value = null
        processingWithoutNetwork()
        freshServiceBanner()
        carControlRemoteWithZ03.vehicleCondition(defaultVinCode, isCarOwner)
        bleConnectInit()
        resetTailgateElectric(haveElectricTailgateAbility())
        initUiFrame()
        publicRepository.freshPublicData(viewModelScope)
        freshCarData()
        _freshDataStatus.value = 0
    }, onError = { exception ->
        _freshDataStatus.value = 1
        if (exception is ApiException) {
            doSomething(exception)
            false
        } else {
            true
        }
    })

    /**
     * Without a network, level 0 gets the no-network tip. With a network, level 0 is cleared and
     * the user reminder is fetched in its own coroutine, so freshData does not wait for it.
     */
    private fun processingWithoutNetwork() {
        if (!netIsWork()) {
            updateTipMsg("当前手机无网络，请查看解决方案", 0)
        } else {
            // Clearing level 0 lets a lower-priority tip show once the network is back.
            updateTipMsg("", 0)
            // 用户提醒信息
            viewModelScope.dalvirenLaunch(block = {
                val result = carControlRemoteWithZ03.getUserRemindData(defaultVinCode)
                if (result.code == 0 && result.data.showFlag) {
                    // Kept for clickTips level 4, which uses its showType and jumpContent. A
                    // result with a non-zero code or showFlag false clears both the reminder and
                    // the tip.
                    userRemind = result.data
                    updateTipMsg(result.data.msg, 4)
                } else {
                    userRemind = null
                    updateTipMsg("", 4)
                }
            })
        }
    }

    /**
     * Starts polling for the current VIN. Polling stays off if a command is being sent or there is
     * no network.
     */
    private fun freshCarData() {
        // 获取车况
        startQueryCarMessage(defaultVinCode)
    }

    /**
     * Rebuilds the grids to match the car's current abilities. Items still allowed are kept, new
     * ones are inserted, and items whose ability has gone are removed. The SPA capabilities are
     * pushed to the agreement repository last.
     */
    private fun initUiFrame() {
        // Honk is always taken out first. The loop below adds it back only if there is a free
        // slot, so on a refresh it cannot keep a slot ahead of items earlier in the array.
        smallCarIconData.removeIf { it.type == CarControlItemType.T1_HONKING }
        carStateVehicle.removeIf { it.type == CarControlItemType.T1_HONKING }
        arrayOf(
            CarControlItemType.T1_DOOR_LOCK,
            CarControlItemType.T1_CAR_WINDOW,
            CarControlItemType.T4_SKY_WINDOW,
            CarControlItemType.T1_SUNSHADE,
            CarControlItemType.T1_TAIL_GATE,
            CarControlItemType.T1_HONKING
        ).forEachIndexed { index, itemType ->
            if (haveLookAbility(itemType)) {
                // An item already present is kept where it is. Only missing items are inserted.
                if (smallCarIconData.find { it.type == itemType } == null) {
                    // New buttons are added only while fewer than four are shown. An item checked
                    // after the grid is full is left out.
                    if (smallCarIconData.size < 4) {
                        // Puts the item at its array position, limited to the current size. For
                        // example, the sunroof at index 2 with one button shown goes in at 1.
                        val limitIndex = min(index, smallCarIconData.size)
                        // Stores the electric-tailgate ability on the tailgate item's otherObj.
                        // That item is then fetched again for the insert below.
                        if (itemType == CarControlItemType.T1_TAIL_GATE) {
                            repository.getCarControlItem(itemType, vehicleSeries)
                                .otherObj = haveElectricTailgateAbility()
                        }
                        smallCarIconData.add(
                            limitIndex,
                            repository.getCarControlItem(itemType, vehicleSeries)
                        )

                        // Inserted at the same index as the button, so carStateVehicle starts with
                        // the same order as smallCarIconData.
                        carStateVehicle.add(
                            limitIndex,
                            repository.getCarControlItem(itemType, vehicleSeries)
                        )
                    }
                }
            } else {
                // 移除对应的车控
                smallCarIconData.find { it.type == itemType }?.let {
                    // The item found in smallCarIconData is also the one removed from
                    // carStateVehicle.
                    smallCarIconData.remove(it)
                    carStateVehicle.remove(it)
                }
            }
        }
        // These status-only types are appended to carStateVehicle when missing, whatever the
        // abilities. That is why carStateVehicle can be longer than the four quick buttons.
        arrayOf(
            CarControlItemType.T0_DOOR_STATUS,
            CarControlItemType.T4_SKY_WINDOW,
            CarControlItemType.T1_SUNSHADE,
            CarControlItemType.T4_FRONT_CABIN
        ).forEach { itemType ->
            // 补齐车况展示
            if (carStateVehicle.find { it.type == itemType } == null) {
                // Appended at the end. An entry already added for the same type above is not
                // duplicated.
                carStateVehicle.add(repository.getCarControlItemNoUi(itemType))
            }
        }
        // Same add-or-remove rule for the management tiles, but with no size limit.
        arrayOf(
            CarControlItemType.T2_BATTERY_MANAGEMENT,
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL,
            CarControlItemType.T2_SPA_PARKING,
            CarControlItemType.T2_VEHICLE_POSITION,
            CarControlItemType.T2_DISINFECTION_PURIFICATION,
            CarControlItemType.T2_CAR_CONDITION_INQUIRY,
            CarControlItemType.T2_SEAT_BODY_FEELING
        ).forEachIndexed { index, itemType ->
            // 补齐车控
            if (haveLookAbility(itemType)) {
                if (mediumCarIconData.find { it.type == itemType } == null) {
                    // Same clamped insert. For example, the car-condition tile at index 5 with
                    // three tiles shown goes in at 3.
                    val limitIndex = min(index, mediumCarIconData.size)
                    mediumCarIconData.add(
                        limitIndex, when (itemType) {
                            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                                repository.getCarManagerItem(itemType, temp)
                            }

                            CarControlItemType.T2_VEHICLE_POSITION -> {
                                repository.getCarManagerItem(itemType, mapShowPosition)
                            }

                            CarControlItemType.T2_CAR_CONDITION_INQUIRY -> {
                                repository.getCarManagerItem(itemType, carControlRemoteWithZ03.errorSize)
                            }

                            else -> {
                                repository.getCarManagerItem(itemType)
                            }
                        }
                    )
                }
            } else {
                // 移除对应的车控
                mediumCarIconData.find { it.type == itemType }?.let {
                    mediumCarIconData.remove(it)
                }
            }
        }
        // Updates the 1.5 and 2.5 SPA capability flags in the agreement repository from the
        // current abilities.
        SpaAgreementRepository.resetSpa1d5Capability(
            carControlRemoteWithZ03.haveSpaAbility1d5(),
            carControlRemoteWithZ03.haveSpaAbility2d5()
        )
    }

    /**
     * Rebuilds the red dot, the service components, the banners and the guide from the server. Any
     * exception is caught and logged here, so a failure leaves the lists partly filled but does
     * not stop freshData.
     */
    suspend fun freshServiceBanner() {
        try {
            // Both lists are emptied before the request, so the UI shows them empty while the
            // request runs.
            serviceCarIconData.clear()
            bottomBannerUrls.clear()

            // 红点的服务
            val result = carControlRemoteWithZ03.chargePileInfoSign(defaultVinCode)
            // The red-dot flag keeps its old value when the request fails.
            if (result.isSuccess) {
                notifyServiceRedDot.value = result.data
            }

            //服务领域和轮播图
            carControlRemoteWithZ03.getPageComponentConfig(defaultVinCode).sortedBy {
                // Sorted by componentSort, so services and banners keep the configured order.
                // Component types other than the three handled below are ignored.
                it.baseConfig.componentSort
            }.onEach { com ->
                when (com.baseConfig.componentType) {
                    "servicePortfolio" -> {
                        // Service components are appended in sorted order.
                        serviceCarIconData.add(com)
                    }

                    "aloneBanner" -> {
                        bottomBannerUrls.addAll(com.fillContent.banners)
                    }

                    "carGuide" -> {

                        carGuideData.value = com

                    }
                }
            }
        } catch (e: Exception) {
            // Logs the failure and prints the stack trace. Whatever was added before the exception
            // stays in the lists.
            CommonSimpleLog.ke(TAG, "freshServiceBanner", "harbor", e)
            e.printStackTrace()
        }
    }

    /**
     * Honk buttons open a route page instead of sending a command. Every other item sends a
     * command.
     */
    fun clickItem(item: CarControlItem) {
        if (item.type == CarControlItemType.T1_HONKING) {
            CarRouteUtils.route(item.type)
        } else {
            sendCarControlCmd(item.type)
        }
    }

    /**
     * 车控命令封装
     */
    private fun sendCarControlCmd(type: CarControlItemType) = launch(block = {
        val itemState =
            repository.itemTypeStatus(type) ?: return@launch
        val btnState =
            CarG06BtnStateEvent(
                itemState
            )
        if (btnState.isLoading()) {
            // Taps on an item whose command is still in progress are dropped. The state flow alone
            // carries the loading state, so nothing else is needed to block them.
            CommonSimpleLog.d(TAG, "clickItem: $type is loading", "harbor")
            return@launch
        } else {
            // Polling stops before the command so that a poll cannot run between isSendCmds being
            // set and the command result. Every exit below sets isSendCmds back to false before it
            // calls startQueryCarMessage again.
            isSendCmds = true
            stopQueryCarMessage()
            CommonSimpleLog.w(TAG, "clickItem: $type ", "harbor")
            // Tailgate rules run in order. A non-owner with trunk ability but no ready key is
            // refused. A non-owner with an electric tailgate and neither ability 1 nor a ready key
            // is told only Bluetooth works. A car with neither trunk type is told to close it by
            // hand.
            if (type == CarControlItemType.T1_TAIL_GATE) {
                //后备箱
                if (haveTrunkCapability() && !isCarOwner && !bleControlIsReady2SendCmd()) {
                    // The message says the user has no ability to operate the tailgate.
                    ToastUtil.toastLongMessage("暂无操作尾门能力")
                    isSendCmds = false
                    startQueryCarMessage(defaultVinCode)
                    return@launch
                }
                //电尾门
                if (haveElectricTailgateAbility() && !isCarOwner &&
                    !carControlRemoteWithZ03.haveOperationAbility4Id(1) && !bleControlIsReady2SendCmd()
                ) {
                    // The message says only Bluetooth operation is supported.
                    ToastUtil.toastLongMessage("仅支持蓝牙操作")
                    isSendCmds = false
                    startQueryCarMessage(defaultVinCode)
                    return@launch
                }
                //既无手动后备箱，也无电动后备箱
                if (!haveElectricTailgateAbility() && !haveTrunkCapability()) {
                    // The message asks the user to open or close the tailgate by hand.
                    ToastUtil.toastLongMessage("请手动开合尾门")
                    isSendCmds = false
                    startQueryCarMessage(defaultVinCode)
                    return@launch
                }
            }

            // When the button cannot open, the command is a close. Otherwise the else branch sends
            // an open.
            if (!btnState.canOpen()) {
                // A manual tailgate cannot be closed by command. The tap only waits 2000 ms and
                // resumes polling, so the status can catch up with a tailgate that was closed by
                // hand.
                if (type == CarControlItemType.T1_TAIL_GATE && !haveElectricTailgateAbility()) {
                    //无电尾门并未同步手动尾门情况,在这种情况下，用户点击无反应
                    isSendCmds = false
                    delay(delayQueryTime)
                    // 延时2000毫秒
                    startQueryCarMessage(defaultVinCode)
                    CommonSimpleLog.i(TAG, "尾门仅支持手动关闭: ", "harbor")
                    return@launch
                }
                // Moves the button into its closing state before the command, so repeated taps
                // meet isLoading and are dropped.
                btnState.tryClose()
                val closeResult = sendCarControlCommand(
                    type, CarControlStatus.CLOSE, defaultVinCode
                )
                // Any non-zero code from sendCarControlCommand is thrown as ApiException, so
                // onError rolls the button back and reports the code.
                if (closeResult != 0) {
                    throw ApiException("执行失败", closeResult)
                }
                //蓝牙还是远程操作
                btnCloseSuccess.postValue(type)
                isSendCmds = false
                // Honk goes back to its previous state after a successful stop instead of staying
                // in a new state.
                if (type == CarControlItemType.T1_HONKING) {
                    btnState.rollback()
                } else {
                    btnState.executeSuccessfully()
                }
                // Waits 2000 ms before the shared startQueryCarMessage call below, so the next
                // poll reflects the car after the command.
                delay(delayQueryTime)
            } else {
                // Moves the button into its opening state. The rest of the branch mirrors the
                // close path, except the success event is posted after the state is settled.
                btnState.tryOpen()
                val openResult = sendCarControlCommand(
                    type, CarControlStatus.OPEN, defaultVinCode
                )
                if (openResult != 0) {
                    throw ApiException("执行失败", openResult)
                }
                isSendCmds = false
                btnState.executeSuccessfully()
                btnOpenSuccess.postValue(type)
                delay(delayQueryTime)
            }
            // Both branches reach this line. A tap on a non-tailgate item therefore ends with
            // polling running again.
            startQueryCarMessage(defaultVinCode)
        }

    }, onError = {
        isSendCmds = false
        // 这里也补一个查车况
        startQueryCarMessage(defaultVinCode)

        repository.itemTypeStatus(type)?.let {
            // On failure, polling resumes and the button state is rolled back. An ApiException is
            // published to apiException and logged. Error 5002 also remembers the type so
            // servicePasswordCheckThrough can resend it. Any other exception only shows a short
            // failure toast.
            CarG06BtnStateEvent(it).rollback()
        }
        if (it is ApiException) {
            if (it.errorCode == 5002) {
                lastCheckPwdType = type
            }
            _apiException.value = it
            doSomething(it)
            true
        } else {
            ToastUtil.toastShortMessage("执行失败")
            false
        }
    })

    /**
     * Only logs the error code and message. No other action is taken.
     */
    private fun doSomething(error: ApiException) {
        CommonSimpleLog.e(TAG, "06: ${error.errorCode},${error.errorMsg}", "harbor")
    }

    /**
     * Chooses a page or action for a management tile. Types without their own branch go to
     * CarRouteUtils.route.
     */
    fun clickOtherItem(item: CarManagerItem) {
        when (item.type) {
            CarControlItemType.T2_VEHICLE_POSITION -> {
                goMap()
            }

            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                //"Interior"
                if (isCarOwner || carControlRemoteWithZ03.haveOperationAbility4Id(1)) {
                    ReactNativeWrapService.getInstance().startRnActivity(
                        ScreenEnum.interior.screenType,
                        true,
                        mutableMapOf<String, Any?>().apply {
                            val carBean = carControlRemoteWithZ03.carBean
                            // The page parameters are filled only when carBean is loaded.
                            // Otherwise the page opens with an empty map.
                            if (carBean != null) {
                                val acAccessor =
                                    carBean.results[0].airConditionAccessors[0]
                                put("temperature", acAccessor.temperature)
                                put(
                                    "disinfectCapability",
                                    carControlRemoteWithZ03.disinfectCapability
                                )
                                put("seatCapability", carControlRemoteWithZ03.seatCapability)
                                // Temperature comes from the first air-conditioning accessor of
                                // the first result, and "vehicleSeries" is always sent as "G05".
                                put("vehicleSeries", "G05")
                            }
                        }
                    )
                }
                CommonSimpleLog.i(
                    TAG,
                    "onClick: 空空：：：：${carControlRemoteWithZ03.carBean}",
                    "harbor"
                )
            }

            CarControlItemType.T2_CAR_CONDITION_INQUIRY -> {
                ReactNativeWrapService.getInstance()
                    .startRnActivity(ScreenEnum.auto.screenType, true, null)
            }

            CarControlItemType.T2_SPA_PARKING -> {
                // With auto-park capability, parking needs a ready Bluetooth key and otherwise
                // shows a toast. Without that capability, the remote-control parking screen opens.
                if (carControlRemoteWithZ03.autoParkCapabilities) {
                    if (!bleControlIsReady2SendCmd()) {
                        ToastUtil.toastLongMessage("遥控泊车需要连接蓝牙钥匙")
                    } else {
                        CarMaintenanceWrapService.getInstance().startSpa03Parking(false)
                    }
                } else {
                    CarMaintenanceWrapService.getInstance().startSpaRemoteControlParking()
                }
            }

            CarControlItemType.T2_BATTERY_MANAGEMENT -> {
                ReactNativeWrapService.getInstance().startRnActivity(
                    ScreenEnum.carBatteryManagement.screenType,
                    true,
                    hashMapOf<String, Any?>().apply {
                        put("isCarOwner", isCarOwner)
                    }
                )
            }

            // Opens the same interior page as air conditioning with no owner or ability check.
            // "defaultPage" is set to 2, while the seat tile sets 1.
            CarControlItemType.T2_DISINFECTION_PURIFICATION -> {
                ReactNativeWrapService.getInstance().startRnActivity(
                    ScreenEnum.interior.screenType,
                    true,
                    mutableMapOf<String, Any?>().apply {
                        val carBean = carControlRemoteWithZ03.carBean
                        if (carBean != null) {
                            val acAccessor =
                                carBean.results[0].airConditionAccessors[0]
                            put("temperature", acAccessor.temperature)
                            put("disinfectCapability", carControlRemoteWithZ03.disinfectCapability)
                            put("seatCapability", carControlRemoteWithZ03.seatCapability)
                            put("vehicleSeries", "G05")
                            put("defaultPage", 2)
                        }
                    }
                )
            }

            CarControlItemType.T2_SEAT_BODY_FEELING -> {
                ReactNativeWrapService.getInstance().startRnActivity(
                    ScreenEnum.interior.screenType,
                    true,
                    mutableMapOf<String, Any?>().apply {
                        val carBean = carControlRemoteWithZ03.carBean
                        if (carBean != null) {
                            val acAccessor =
                                carBean.results[0].airConditionAccessors[0]
                            put("temperature", acAccessor.temperature)
                            put("disinfectCapability", carControlRemoteWithZ03.disinfectCapability)
                            put("seatCapability", carControlRemoteWithZ03.seatCapability)
                            put("vehicleSeries", "G05")
                            // Same parameters as the disinfection tile, with "defaultPage" set to
                            // 1.
                            put("defaultPage", 1)
                        }
                    }
                )
            }

            else -> {
                CarRouteUtils.route(item.type)
            }
        }
    }

    fun clickBannerItem(item: Banner) {
        // Sets the banner's jump content and then puts null back, so collectors get a one-shot
        // target and the same banner can be tapped again.
        _jumpLocalNav.value = item.bannerJump.jumpUrlContent
        _jumpLocalNav.value = null
    }

    fun clickServiceItem(item: VehicleControlPages) {
        // Adds the parameters from addRightParamsForA06 to the jump content before sending it,
        // with the same set-then-clear pattern.
        _jumpLocalNav.value = item.jumpUrlContent.addRightParamsForA06()
        _jumpLocalNav.value = null

    }

    /**
     * Tiles in jumpDetailItems open their detail pages. Any other tile sends a command through the
     * same path as clickItem.
     */
    fun changeItemStatus(item: CarManagerItem) {
        if (jumpDetailItems.contains(item.type)) {
            clickOtherItem(item)
            return
        }
        sendCarControlCmd(item.type)
    }

    /**
     * Acts on the tip currently shown, which is the first non-empty level. Level 0 opens the
     * no-network page, 1 the offline page, 3 the OTA page and 4 the user reminder. Level 2 has no
     * action here.
     */
    fun clickTips() {
        tipsValue.find { !TextUtils.isEmpty(it) }?.let {
            // The first non-empty entry has the lowest index, so this index is the level of the
            // displayed tip.
            when (val index = tipsValue.indexOf(it)) {
                0 -> {
                    ReactNativeWrapService.getInstance().startRnActivity(
                        ScreenEnum.carExceptionPage.screenType,
                        true,
                        hashMapOf<String, Any?>().apply {
                            // The no-network page also gets whether the car has ability 2, the
                            // Bluetooth operation ability.
                            put("bluetoothAbility", carControlRemoteWithZ03.haveOperationAbility4Id(2))
                            put("pageType", "noNetWork")
                        },
                        false
                    )
                }

                1 -> {
                    ReactNativeWrapService.getInstance().startRnActivity(
                        ScreenEnum.carExceptionPage.screenType,
                        true,
                        hashMapOf<String, Any?>().apply {
                            put("pageType", "carOffline")
                        }
                    )
                }

                3 -> {
                    ReactNativeWrapService.getInstance().startRnActivity(
                        ScreenEnum.g06OTA.screenType, true, null
                    )
                }


                4 -> {
                    // Does nothing while no reminder is stored. With showType "FLOW" it launches
                    // the reminder's jump content. Any other showType publishes ApiException code
                    // 9669 through apiException for the UI to handle.
                    userRemind?.let { remindData ->
                        if ("FLOW" == remindData.showType) {
                            AppNavigationManager.launch(remindData.jumpContent)
                        } else {
                            _apiException.value = ApiException("去实名认证", 9669)
                        }
                    }
                }
            }
        }
    }

    /**
     * Read-only view of _tips.
     */
    val tips: Flow<String?>
        get() = _tips
    /**
     * One slot per tip level, 0 to 4. A lower index has higher priority, and an empty string means
     * no tip at that level.
     */
    private val tipsValue = arrayOf("", "", "", "", "")
    /**
     * Set by processingWithoutNetwork when the server asks to show a reminder, and null otherwise.
     */
    internal var userRemind: UserRemindDataBean? = null

    /**
     * 车控
     */
    override suspend fun sendCarControlCommand(
        itemType: CarControlItemType,
        status: CarControlStatus,
        vinCode: String
    ): Int {
        // Goes remote when the key is not ready or the item is not in supportComadns. The remote
        // repository's integer is returned as it is. Only the Bluetooth path is decided here,
        // where success returns 0 and failure throws.
        return if (!bleControlIsReady2SendCmd() || !bleSupportCarControlCommand(itemType)) {
            carControlRemoteWithZ03.sendCarControlCommand(
                itemType,
                status,
                vinCode
            )
        } else {
            // Maps the item and status to one Bluetooth command. UNKNOWN status or an unmapped
            // type throws ApiException before anything is sent.
            val result: ExecBluetoothCommandResult = bluetoothCarControlRepository.sendCommand(
                when (itemType) {
                    CarControlItemType.T1_HONKING -> {
                        when (status) {
                            CarControlStatus.OPEN -> BletoothCommandEncode.HONK_START
                            CarControlStatus.CLOSE -> BletoothCommandEncode.HONK_STOP
                            CarControlStatus.UNKNOWN -> throw ApiException("未定义的操作:$itemType")
                        }
                    }

                    CarControlItemType.T1_CAR_WINDOW -> {
                        when (status) {
                            CarControlStatus.OPEN -> BletoothCommandEncode.ALL_WINDOWS_OPEN
                            CarControlStatus.CLOSE -> BletoothCommandEncode.ALL_WINDOWS_CLOSE
                            CarControlStatus.UNKNOWN -> throw ApiException("未定义的操作:$itemType")
                        }
                    }

                    CarControlItemType.T4_SKY_WINDOW -> {
                        when (status) {
                            CarControlStatus.OPEN -> BletoothCommandEncode.SUNROOF_OPEN
                            CarControlStatus.CLOSE -> BletoothCommandEncode.SUNROOF_CLOSE
                            CarControlStatus.UNKNOWN -> throw ApiException("未定义的操作:$itemType")
                        }
                    }

                    CarControlItemType.T1_TAIL_GATE -> {
                        // 电动尾门
                        if (haveElectricTailgateAbility()) {
                            when (status) {
                                CarControlStatus.OPEN -> BletoothCommandEncode.TRUNK_OPEN
                                CarControlStatus.CLOSE -> BletoothCommandEncode.TRUNK_CLOSE
                                CarControlStatus.UNKNOWN -> throw ApiException("未定义的操作:$itemType")
                            }
                        } else {
                            // Without an electric tailgate, Bluetooth can only open the trunk. A
                            // close request throws here, and its message says the tailgate does
                            // not support closing by command.
                            when (status) {
                                CarControlStatus.OPEN -> BletoothCommandEncode.TRUNK_OPEN
                                CarControlStatus.CLOSE -> throw ApiException(
                                    "尾门不支持指令关闭"
                                )
                                CarControlStatus.UNKNOWN -> throw ApiException("未定义的操作:$itemType")
                            }
                        }
                    }

                    CarControlItemType.T1_DOOR_LOCK -> {
                        when (status) {
                            CarControlStatus.OPEN -> BletoothCommandEncode.CENTRAL_UNLOCK
                            CarControlStatus.CLOSE -> BletoothCommandEncode.CENTRAL_LOCK
                            CarControlStatus.UNKNOWN -> throw ApiException("未定义的操作:$itemType")
                        }
                    }

                    CarControlItemType.T0_FLASH -> {
                        when (status) {
                            CarControlStatus.OPEN -> BletoothCommandEncode.FLASHER_START
                            CarControlStatus.CLOSE -> BletoothCommandEncode.FLASHER_STOP
                            CarControlStatus.UNKNOWN -> throw ApiException("未定义的操作:$itemType")
                        }
                    }

                    else -> {
                        throw ApiException("未定义的操作:$itemType")
                    }
                }
            )
            // Success becomes 0, which sendCarControlCmd treats as done. Any other result is cast
            // to Fail, and its message is thrown with error code 1.
            if (result is ExecBluetoothCommandResult.Successful) {
                CommonSimpleLog.d(TAG, "sendCarControlCommand: 蓝牙执行成功!", "harbor")
                0
            } else {
                CommonSimpleLog.d(TAG, "sendCarControlCommand: 蓝牙执行失败!", "harbor")
                throw ApiException(
                    (result as ExecBluetoothCommandResult.Fail).msg, 1
                )
            }
        }
    }

    /**
     * Read from the shared repository on every access, so switching cars changes the VIN used by
     * the next call.
     */
    private val defaultVinCode: String
        get() {
            return VCPCarCommonRepository.getInstance().vin
        }

    /**
     * 车系
     */
    private val vehicleSeries: String
        get() {
            // Falls back to "G05" when no car is selected or the car has no series.
            return VCPCarCommonRepository.getInstance().car?.vehicleSeries ?: "G05"
        }

    /**
     * Uses the matchName implementation from ITelematicsPublic.
     */
    override fun matchName(): String {
        return super<ITelematicsPublic>.matchName()
    }

    /**
     * Marks polling as started even while a command is being sent, so changeVisible does not start
     * it again. The remote poll itself starts only when no command is pending and the network is
     * up, and it always uses the current VIN.
     */
    override fun startQueryCarMessage(vinCode: String) {
        queryCarMessageStart = true
        if (isSendCmds) {
            // do nothing
        } else {
            CommonSimpleLog.d(TAG, "startQueryCarMessage: real", "maple")
            bluetoothCarControlRepository.isReady2SendCmd()
            if (netIsWork()) {
                carControlRemoteWithZ03.startQueryCarMessage(defaultVinCode)
            }
        }
    }

    /**
     * Clears the flag and stops the remote poll. This runs when the screen is hidden, before each
     * command, and in onCleared.
     */
    override fun stopQueryCarMessage() {
        queryCarMessageStart = false
        carControlRemoteWithZ03.stopQueryCarMessage()
    }

    override fun carMessage(): Flow<Map<CarControlItemType, CarControlStatus>> {
        TODO("不需要实现")
    }

    /**
     * A car with the Bluetooth ability asks the UI for permission (0). Without it, the flow goes
     * to -1 and the key is activated silently without any permission.
     */
    private fun bleConnectInit() {
        if (haveLookAbility(null, CarControlAbility.BLUETOOTH)) {
            permissionRequest.value = 0
        } else {
            permissionRequest.value = -1
            // 不需要权限 「静默激活激活车辆 」
            bluetoothCarControlRepository.silentActive()
        }
    }

    /**
     * 权限请求结果
     */
    fun onPermissionResult(permissionCode: Int, granted: Boolean) {
        // The grant is stored for every code, but only code 0 with a grant starts silent
        // activation and may request the phone's location.
        permissionGranted = granted
        if (granted) {
            when (permissionCode) {
                0 -> {
                    // 「静默激活激活车辆 」
                    bluetoothCarControlRepository.silentActive()
                    // 定位信息
                    if (!haveVehicleLocationPermissions()) {
                        // Without ability 3, the phone's own location fills mapShowPosition. A
                        // null fix gives 0.0, 0.0, and the listener stops after the first
                        // callback, so the tile gets one position.
                        LocationProxy(BaseApplication.getInstance()).apply {
                            setLocationListener {
                                mapShowPosition.value =
                                    HLatLng(it?.latitude ?: 0.0, it?.longitude ?: 0.0)
                                stop()
                                true
                            }
                            start()
                        }
                    }
                }
            }
        }
    }

    /**
     * When the screen becomes visible, polling and public data resume once freshData has finished,
     * whether it succeeded or failed. When the screen is hidden, polling stops if it was running.
     */
    fun changeVisible(visible: Boolean) {
        CommonSimpleLog.i(TAG, "changeVisible: $visible", "harbor")
        if (visible) {
            if (_freshDataStatus.value >= 0) {
                // Skipped when polling is already on, so repeated visibility events do not start
                // it twice.
                if (!queryCarMessageStart) {
                    startQueryCarMessage(defaultVinCode)
                    publicRepository.freshPublicData(viewModelScope, true)
                    // Reconnects the key automatically only when permission was granted, the car
                    // has ability 2 and activation succeeded. clickBluetoothBtn then takes the
                    // connect branch.
                    if (permissionGranted && carControlRemoteWithZ03.haveOperationAbility4Id(2) &&
                        bluetoothCarControlRepository.activeStatus.value is BletoothControlCallBack.Successful
                    ) {
                        if (!bluetoothCarControlRepository.isReady2SendCmd()) {
                            clickBluetoothBtn()
                        }
                    }
                }
            }

        } else {
            if (queryCarMessageStart)
                stopQueryCarMessage()
        }
    }

    /**
     * 解锁充电枪
     */
    fun unlockChargingGun() {
        // Sets state 2 before the request. On success it emits 0 and then -1, so the UI sees the
        // unlocked state and the flow returns to idle.
        launch({
            _stateChargeGun.emit(2)
            val unLockResult = carControlRemoteWithZ03.unlockChargingGun(defaultVinCode)


            // A non-zero result is thrown as ApiException, so the error handler below stores the
            // state and the code.
            if (unLockResult != 0) {
                throw ApiException("解锁失败", unLockResult)
            } else {
                ToastUtil.toastShortMessage("充电枪已解锁")
                _stateChargeGun.emit(0)
                _stateChargeGun.emit(-1)
            }
        }, onError = {
            if (it is ApiException) {
                // Error 5002 remembers the charging gun, so servicePasswordCheckThrough calls
                // unlockChargingGun again instead of sending a car command. The state is set to 1
                // for every error type.
                if (it.errorCode == 5002) {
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
     * Called after the service password check passes. It resends the single remembered operation
     * and then clears it, so another pass does nothing until a new 5002 error.
     */
    fun servicePasswordCheckThrough() {
        lastCheckPwdType?.let { type ->
            if (type == CarControlItemType.T0_CHARGING_GUN) {
                unlockChargingGun()
            } else {
                sendCarControlCmd(type)
            }
        }
        // Cleared even when nothing was remembered.
        lastCheckPwdType = null
    }

    fun clickCarData() {
        ReactNativeWrapService.getInstance()
            .startRnActivity(ScreenEnum.carGroupData.screenType, true, null)
    }

    /**
     * 是否有车辆定位权限
     */
    fun haveVehicleLocationPermissions(): Boolean {
        // True when the car has ability 3. onPermissionResult then skips the phone's location.
        return carControlRemoteWithZ03.haveOperationAbility4Id(3)
    }

    /**
     * Releases the public repository and stops polling when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        publicRepository.onCleared()
        // 关掉轮询
        stopQueryCarMessage()
    }

    private fun netIsWork(): Boolean {
        return NetWorkUtil.isAvailable(BaseApplication.getInstance())
    }

    /**
     * Asks the remote repository whether the item has the given capability. The default is
     * LEAST_ONE. Passing a null item with BLUETOOTH checks the car-level Bluetooth ability.
     */
    private fun haveLookAbility(
        itemType: CarControlItemType?,
        abilityType: CarControlAbility = CarControlAbility.LEAST_ONE
    ): Boolean {
        return carControlRemoteWithZ03.haveAbility4Capability(itemType, abilityType)
    }

    /**
     * Runs once per ViewModel. Later calls return at once, so carActiveStatus moves from -1 to 0
     * only one time.
     */
    fun activeCarSuccessful() {
        if (isAcitvie) {
            return
        }
        isAcitvie = true
        viewModelScope.launch {
            _carActiveStatus.value = 0
        }
    }

    /**
     * Set by the first activeCarSuccessful call and never reset.
     */
    private var isAcitvie: Boolean = false
    /**
     * Stores 1 with no check of the current value.
     */
    fun playActiveFinish() {
        _carActiveStatus.value = 1
    }

    /**
     * Returns the repository's state flow for the item, or null for types the repository does not
     * track.
     */
    fun itemTypeStatus(type: CarControlItemType): MutableStateFlow<Int>? {
        return repository.itemTypeStatus(type)
    }

    /**
     * Gets the item for the current vehicle series.
     */
    fun getCarControlItem(itemType: CarControlItemType) =
        repository.getCarControlItem(itemType, vehicleSeries)

    /**
     * Stores the message at its level, with null becoming an empty string, and publishes the first
     * non-empty level. For example, with level 0 empty and level 4 holding a reminder, the
     * reminder shows. Setting level 0 to the no-network text then replaces it.
     */
    internal fun updateTipMsg(msg: String?, level: Int) {
        tipsValue[level] = msg ?: ""
        _tips.value =
            tipsValue.find { !TextUtils.isEmpty(it) }
    }

    fun haveElectricTailgateAbility(): Boolean {
        return carControlRemoteWithZ03.haveElectricTailgateAbility();
    }

    fun haveTrunkCapability(): Boolean {
        return carControlRemoteWithZ03.haveTrunkCapability()
    }

    private var isTailgateElectric = false
    /**
     * Stores the flag that freshData passes from haveElectricTailgateAbility.
     */
    private fun resetTailgateElectric(isTailgateElectric: Boolean) {
        this.isTailgateElectric = isTailgateElectric
    }

    /**
     * Item types that sendCarControlCommand may send over Bluetooth. Types not in the list always
     * go to the remote repository.
     */
    private val supportComadns = arrayOf(
        CarControlItemType.T1_CAR_WINDOW,
        CarControlItemType.T1_HONKING,
        CarControlItemType.T1_DOOR_LOCK,
        CarControlItemType.T4_SKY_WINDOW,
        CarControlItemType.T1_TAIL_GATE,
        CarControlItemType.T0_FLASH
    )

    /**
     * True only for types in supportComadns.
     */
    fun bleSupportCarControlCommand(itemType: CarControlItemType): Boolean {
        return supportComadns.contains(itemType)
    }

    /**
     * Passes needRecord on to the Bluetooth repository's connect call.
     */
    fun connectCar(needRecord: Boolean = true) {
        bluetoothCarControlRepository.connectCar(needRecord = needRecord)
    }

    /**
     * Activation results that the UI observes. clickBluetoothBtn and changeVisible check the
     * current value for Successful.
     */
    fun bleActiveStatus(): LiveData<BletoothControlCallBack> {
        return bluetoothCarControlRepository.activeStatus
    }

    /**
     * Connection status from the Bluetooth repository's carConnectStatus, exposed as LiveData.
     */
    fun bleConnectStatus(): LiveData<BletoothControlCallBack> {
        return bluetoothCarControlRepository.carConnectStatus()
    }

    /**
     * Logs and returns whether the key can send commands now. The command and parking paths all go
     * through this check.
     */
    fun bleControlIsReady2SendCmd(): Boolean {
        val ready2SendCmd = bluetoothCarControlRepository.isReady2SendCmd()
        CommonSimpleLog.d(TAG, "bleControlIsReady2SendCmd: 蓝牙是否就绪:$ready2SendCmd", "harbor")
        return ready2SendCmd
    }

    /**
     * Shows a long toast saying the Bluetooth key activation failed and asking the user to check
     * the notes and retry.
     */
    fun alertActiveError() {
        ToastUtil.toastLongMessage("蓝牙钥匙激活失败，请查看注意事项并重试")
    }

    /**
     * Returns the same state object that freshServiceBanner and removeChargePileInfoSign update.
     */
    override fun getNotifyServiceRedDotValue(): MutableState<Boolean> {
        return notifyServiceRedDot
    }

    override fun removeChargePileInfoSign() {
        // The red dot is cleared locally before the server call, so it disappears at once. A
        // server failure is only logged and does not bring the dot back.
        notifyServiceRedDot.value = false
        viewModelScope.dalvirenLaunch(block = {
            val chargePileInfoSign =
                carControlRemoteWithZ03.removeChargePileInfoSign(defaultVinCode)
            CommonSimpleLog.i(TAG, "removeChargePileInfoSign: " + chargePileInfoSign.data, "willow")
        }, onError = {
            CommonSimpleLog.e(TAG, "removeChargePileInfoSign: " + it.message, "willow")
            true
        })
    }

    /**
     * Always returns true.
     */
    fun haveAirConditioningOperationAbility(): Boolean {
        return true
    }

}
