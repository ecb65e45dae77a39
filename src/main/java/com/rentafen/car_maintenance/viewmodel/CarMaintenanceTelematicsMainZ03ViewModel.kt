/*
 * Backs the vehicle telematics home screen: most methods hand the repositories' LiveData straight
 * to the UI, while a few loads push their results into this ViewModel's own LiveData, Compose
 * lists and a navigation flow. ready() starts Bluetooth silent activation when needed and triggers
 * the image, drive and reminder loads. Remote-control results are polled by re-requesting while
 * the server reports the command still running. Bottom service icons and banners come from one
 * page-config request, and click handlers publish a one-shot jump target that is reset to null
 * right away.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.ChargingPileModel
import com.lanrifen.common.bean.CarG05ActBean
import com.lanrifen.common.bean.CarUserMenuRedPointBean
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.lanrifen.commonservice.car.model.PowerSimpleInfo
import com.rentafen.car_maintenance.data.AirConditionTimerRequestModel
import com.rentafen.car_maintenance.data.AnnualEnter
import com.rentafen.car_maintenance.data.Banner
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.PageComponentConfigModel
import com.rentafen.car_maintenance.data.PageModel
import com.rentafen.car_maintenance.data.ReservationCheck
import com.rentafen.car_maintenance.data.RoadRescuePhone
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.data.VehicleControlPages
import com.rentafen.car_maintenance.data.VehicleControlResults
import com.rentafen.car_maintenance.data.VehicleControlResults2
import com.rentafen.car_maintenance.data.car_bluetooth.BletoothCommandEncode
import com.rentafen.car_maintenance.data.car_bluetooth.ExecBluetoothCommandResult
import com.rentafen.car_maintenance.data.car_bluetooth.ParkInCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.VehiclesMatchingStatus
import com.rentafen.car_maintenance.data.ui.AirConditionTimer
import com.rentafen.car_maintenance.enum_.VehicleControlEnum
import com.rentafen.car_maintenance.extension.addRightParamsForZ03
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.rentafen.car_maintenance.repository.BluetoothCarParkingRepository
import com.rentafen.car_maintenance.repository.CarActiveStatusRepository
import com.rentafen.car_maintenance.repository.CarControlRepository
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.RemotelyCarControlRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.storage.SPUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

//UI 业务相关
class CarMaintenanceTelematicsMainZ03ViewModel(
    private val carControlRepository: CarControlRepository,
    private val remotelyCarControlRepository: RemotelyCarControlRepository,
    internal val bluetoothCarControlRepository: BluetoothCarControlRepository,
    private val bluetoothCarParkingRepository: BluetoothCarParkingRepository,
    private val carControlRemote: RemotelyCarControlG06Repository,
) :
    BaseViewModel() {
    /**
     * Latest polled remote-control outcome from getVehicleControlResults2: status 0 running, 1
     * success, 2 failure, plus the caller's type and the identifier. It is set with value, not
     * postValue, which works because observeForever callbacks run on the main thread.
     */
    var mData = MutableLiveData<VehicleControlResults2>()
    /**
     * Home-screen car data from getCarHomeImgUrl; on failure it still receives whatever data the
     * failed response carried, which may be null.
     */
    var carBean = MutableLiveData<CarG05ActBean>()
    /**
     * Range and other drive data; posted null when the request fails, so observers must treat null
     * as "no data".
     */
    var mCarDriveData = UnPeekLiveData<CarDriveDataBean>()
    /**
     * Missing-data reminders; like mCarDriveData, posted null on failure.
     */
    var mUserRemindData = UnPeekLiveData<UserRemindDataBean>()

    /**
     * Compose snapshot list filled only by freshBottomComponentData with components whose type is
     * "servicePortfolio", kept in componentSort order.
     */
    val serviceCarIconData = mutableStateListOf<Component>()
    /**
     * Flattened banners of every "aloneBanner" component, appended in componentSort order.
     */
    val bottomBannerUrls = mutableStateListOf<Banner>()

    /**
     * Backing store for one-shot navigation; null means nothing to open.
     */
    private val _jumpLocalNav = MutableStateFlow<JumpUrlContentBean?>(null)
    /**
     * Read-only view of the jump target; collectors should ignore null, which the click handlers
     * set after every emission.
     */
    val jumpLocalNav: Flow<JumpUrlContentBean?>
        get() = _jumpLocalNav

    /**
     * Activation is skipped when initialization already reports Successful, so calling ready()
     * again does not re-activate Bluetooth; the three loads run regardless.
     */
    override fun ready() {
        //蓝牙静默激活
        if (BletoothControlCallBack.Successful != bluetoothCarControlRepository.initStatus().value) bluetoothCarControlRepository.silentActive()
        //车辆各区域数据
        getCarHomeImgUrl()
        getCarDriveData()
        getRemindData()
    }


    //车况
    fun getCarCondition(model: SelectedItemCollectionRequest): LiveData<NetResult<CarConditionModel, HttpResult<CarConditionModel>>> {
        return carControlRepository.getCarCondition(model)
    }

    //车辆续航等数据
    fun getCarDriveData() {
        // Each call attaches a new forever observer to a new request; success posts the bean and
        // failure posts null, so the latest finished request wins.
        carControlRepository.getCarDriveData().observeForever(object :
            NetResultObserver<CarDriveDataBean>() {
            override fun successful(data: CarDriveDataBean?) {
                mCarDriveData.postValue(data)
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: CarDriveDataBean?) {
                mCarDriveData.postValue(null)
            }
        })
    }

    //车辆数据缺失提醒等数据
    fun getRemindData() {
        // Same pattern as getCarDriveData, writing to mUserRemindData.
        carControlRepository.getUserRemindData().observeForever(object :
            NetResultObserver<UserRemindDataBean>() {
            override fun successful(data: UserRemindDataBean?) {
                mUserRemindData.postValue(data)
            }

            override fun failureData(
                errorCode: Int,
                errorMsg: String,
                data: UserRemindDataBean?
            ) {
                mUserRemindData.postValue(null)
            }
        })
    }

    //车辆远控是否进行中
    fun remotelyInProgress(vehicleControlEnum: VehicleControlEnum): Boolean {
        // Answered by the remote-control repository; this ViewModel keeps no in-progress state of
        // its own.
        return remotelyCarControlRepository.inProgress(vehicleControlEnum)
    }

    /**
     * Single fetch returned to the caller, unlike getVehicleControlResults2, which polls and
     * writes to mData.
     */
    fun getVehicleControlResults(sessionId: String): LiveData<NetResult<VehicleControlResults, HttpResult<VehicleControlResults>>> {
        return carControlRepository.getVehicleControlResults(sessionId)
    }

    /**
     * status 0：远控进行中（内部重试），1：远控成功，2：远控失败。
     */
    fun getVehicleControlResults2(type: Int, sessionId: String) {
        // Every call, including each re-poll, issues a new request with its own observer; the
        // outcome lands in mData rather than being returned.
        carControlRepository.getVehicleControlResults(sessionId)
            .observeForever(object : NetResultObserver<VehicleControlResults>() {
                override fun successful(data: VehicleControlResults?) {
                    // Success carries a null message; only the identifier comes from the response.
                    mData.value = VehicleControlResults2(1, type, null, data?.identifier)
                }

                override fun failureData(
                    errorCode: Int,
                    errorMsg: String,
                    data: VehicleControlResults?
                ) {
                    CommonSimpleLog.w(
                        TAG,
                        "getVehicleControlResults:轮询结果返回码：" + errorCode + ",data:" + data,
                        "dev_one"
                    )
                    // 13001 means the command is still running: a new poll is sent first, then
                    // status 0 is published. Example: responses 13001, 13001, then success give
                    // mData the sequence 0, 0, 1. The code adds no delay or retry limit between
                    // polls.
                    if (errorCode == 13001) { //远控中
                        getVehicleControlResults2(type, sessionId)
                        mData.value = VehicleControlResults2(0, type, errorMsg, data?.identifier)
                    } else {//控制失败
                        if (TextUtils.isEmpty(errorMsg)) {
                            mData.value = VehicleControlResults2(2, type, "", data?.identifier)
                        } else {
                            mData.value = VehicleControlResults2(2, type, errorMsg, data?.identifier)
                        }
                    }
                }
            })
    }

    //道路救援电话
    fun showRoadRescuePhone(): LiveData<NetResult<RoadRescuePhone, HttpResult<RoadRescuePhone>>> {
        // Pass-through; the caller observes the returned LiveData for the rescue number.
        return carControlRepository.showRoadRescuePhone()
    }

    //判断是否有预约
    fun checkReservation(vin: String): LiveData<NetResult<ReservationCheck, HttpResult<ReservationCheck>>> {
        return carControlRepository.checkReservation(vin)
    }

    //订单信息
    fun userOrderInfo(): LiveData<NetResult<PowerSimpleInfo, HttpResult<PowerSimpleInfo>>> {
        return carControlRepository.userOrderInfo()
    }

    //车辆首页图片
    fun getCarHomeImgUrl() {
        // Unlike the drive and reminder loads, failure here also raises a notice with the server
        // message before posting.
        carControlRepository.getCarHomeImgUrl().observeForever(object :
            NetResultObserver<CarG05ActBean>() {
            override fun successful(data: CarG05ActBean?) {
                carBean.postValue(data)
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: CarG05ActBean?) {
                // The notice is posted even when errorMsg is empty.
                postNoticeMsg(errorMsg)
                carBean.postValue(data)
            }
        })
    }

    //远程控制 开门
    fun openCarLock(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.openCarLock()
    }

    fun getNewMyChargingPile(): LiveData<NetResult<List<ChargingPileModel>, HttpResult<List<ChargingPileModel>>>> {
        return carControlRepository.getNewMyChargingPile()
    }

    //远程控制 关门
    fun closeCarLock(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.closeCarLock()
    }

    //远程控制 开窗
    fun getWindowOpen(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getWindowOpen()
    }

    //远程控制 关窗
    fun getWindowClose(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getWindowClose()
    }

    //远程控制 开后车盖
    fun getHatchOpen(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getHatchOpen()
    }

    //远程控制 开后车盖
    fun getHatchbackOpen(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getHatchbackOpen()
    }

    //远程控制 关后车盖
    fun getHatchbackClose(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getHatchbackClose()
    }

    //远程控制 关天窗
    fun getSunroofClose(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getSunroofClose()
    }

    //远程控制 开天窗
    fun getSunroofOpen(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getSunroofOpen()
    }

    //远程控制 关闪灯
    fun getFlashOff(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getFlashOff()
    }

    //远程控制 开灯
    fun getFlashOn(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getFlashOn()
    }

    //远程控制 鸣笛开
    fun getHornOn(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getHornOn()
    }

    //远程控制 鸣笛关
    fun getHornOff(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getHornOff()
    }

    //远程控制 充电口解锁
    fun getChargerUnlock(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getChargerUnlock()
    }

    //远程控制 关空调
    fun getAirConditionClose(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getAirConditionClose()
    }

    //蓝牙远控指令
    fun executeBleCommand(cmd: BletoothCommandEncode) {
        // The command is logged and sent without checking readiness here;
        // bleControlIsReady2SendCmd reports whether the link can take commands.
        CommonSimpleLog.w(TAG, "executeBleCommand:调用蓝牙指令：$cmd", "dev_one")
        bluetoothCarControlRepository.sendCarControlCommand(cmd)
    }

    //蓝牙主动连接
    fun connectCar() {
        bluetoothCarControlRepository.connectCar(null)
    }

    //蓝牙连接结果
    fun bleConnectStatus(): LiveData<BletoothControlCallBack> {
        // Connection outcomes arrive on this LiveData, not as a return value of connectCar.
        return bluetoothCarControlRepository.carConnectStatus()
    }

    //蓝牙指令执行结果
    fun bleCommandResultStatus(): LiveData<ExecBluetoothCommandResult> {
        return bluetoothCarControlRepository.commandExecuteResult()
    }

    //蓝牙激活状态
    fun bleActiveStatus(): LiveData<BletoothControlCallBack> {
        // Read from a repository property, while bleInitStatus calls initStatus(); the UI watches
        // them as separate streams.
        return bluetoothCarControlRepository.activeStatus
    }

    //蓝牙控车初始化结果
    fun bleInitStatus(): LiveData<BletoothControlCallBack> {
        // The same LiveData whose current value ready(), updateBluetooth and activeBle compare
        // with Successful.
        return bluetoothCarControlRepository.initStatus()
    }

    //蓝牙配对
    fun bleCarPairStatus(): LiveData<VehiclesMatchingStatus> {
        return bluetoothCarControlRepository.carPairStatus()
    }

    //蓝牙控车 进入泊车
    fun bleParkInResult(): LiveData<ParkInCallBack> {
        return bluetoothCarParkingRepository.parkInResult()
    }

    //蓝牙控车 泊车状态
    fun bleParkingResult(): LiveData<ParkingCallBack> {
        return bluetoothCarParkingRepository.parkingResult()
    }

    //空调定时器
    fun getAirConditionTimer(model: AirConditionTimerRequestModel): LiveData<NetResult<AirConditionTimer, HttpResult<AirConditionTimer>>> {
        return carControlRepository.getAirConditionTimer(model)
    }

    //空调定时器 删除
    fun getAirConditionTimerDelete(id: Int): LiveData<NetResult<Any, HttpResult<Any>>> {
        return carControlRepository.getAirConditionTimerDelete(id)
    }

    //是否能够控车
    fun bleControlIsReady2SendCmd(): Boolean {
        // The result is only read and logged; no connection attempt is made when it is false.
        val isReady2SendCmd = bluetoothCarControlRepository.isReady2SendCmd()
        CommonSimpleLog.d(TAG, "bleControlIsReady2SendCmd: 蓝牙是否就绪:$isReady2SendCmd", "dev_two")
        return isReady2SendCmd
    }

    //车密匙激活状态监听
    fun carActiveStatus(): LiveData<String> {
        // Read from the shared singleton repository rather than an injected one, so all screens
        // observe the same key-activation status.
        return CarActiveStatusRepository.instance.activeStatus
    }

    //获取红点信息
    fun getCarUserMenuRedPoint(): LiveData<NetResult<CarUserMenuRedPointBean, HttpResult<CarUserMenuRedPointBean>>> {
        return carControlRepository.getCarUserMenuRedPoint()
    }

    fun getCarList(): LiveData<NetResult<MutableList<DalvirenCarItemBean>, HttpResult<MutableList<DalvirenCarItemBean>>>> {
        // The cast is unchecked: generic types are erased at runtime, so a wrong element type
        // would only fail when elements are used.
        @Suppress("UNCHECKED_CAST")
        return carControlRepository.getCarList() as LiveData<NetResult<MutableList<DalvirenCarItemBean>, HttpResult<MutableList<DalvirenCarItemBean>>>>
    }

    //是否开启蓝牙控车
    fun updateBluetooth(bluetooth: Boolean) {
        //true :开启，false：关闭
        if (!bluetooth) {
            //关闭蓝牙远控
            bluetoothCarControlRepository.logout()
        } else {
            // Turning the feature on activates only when initialization is not already Successful,
            // while turning it off logs out every time.
            if (BletoothControlCallBack.Successful != bluetoothCarControlRepository.initStatus().value) {
                //激活蓝牙远控
                bluetoothCarControlRepository.silentActive()
            }
        }
    }

    //激活蓝牙控车
    fun activeBle() {
        // Same guard as ready(): repeated calls do nothing once initialization reports Successful.
        if (BletoothControlCallBack.Successful != bluetoothCarControlRepository.initStatus().value) {
            //激活蓝牙远控
            bluetoothCarControlRepository.silentActive()
        }
    }


    //车辆页面ID
    fun getCarPageId(): LiveData<NetResult<PageModel, HttpResult<PageModel>>> {
        // The vin is read from the shared repository at call time, so the page id follows
        // whichever car is currently selected.
        return carControlRepository.getCarPageId(VCPCarCommonRepository.getInstance().vin)
    }

    //页面组件信息
    fun getComponentList(pageId: Int): LiveData<NetResult<PageComponentConfigModel, HttpResult<PageComponentConfigModel>>> {
        return carControlRepository.getServiceComponent(pageId)
    }

    fun getAnnualEnter(vin: String): LiveData<NetResult<AnnualEnter, HttpResult<AnnualEnter>>> {
        return carControlRepository.getAnnualEnter(vin)
    }

    /**
     * Key prefix; the current vin is appended so each car has its own flag.
     */
    private val SAVEREPORTKEY = "save_report_key"
    /**
     * Marks the report as read for the current car, for example under "save_report_key" followed
     * by the vin.
     */
    fun addReaderItem() {
        SPUtils.put(
            SAVEREPORTKEY + VCPCarCommonRepository.getInstance().vin,
            true
        )
    }

    /**
     * Returns false for a car whose key was never written; the value is read for the vin current
     * at call time.
     */
    fun hasReader(): Boolean? = SPUtils.getBoolean(
        SAVEREPORTKEY + VCPCarCommonRepository.getInstance().vin,
        false
    )

    /**
     * Both lists are cleared inside the coroutine before the request, so a failed request leaves
     * them empty. Components are sorted by componentSort ascending and any other componentType is
     * ignored. Example: sorts 3 banner, 1 service, 2 banner give one service icon, then the
     * banners of sort 2 followed by those of sort 3.
     */
    fun freshBottomComponentData() {
        dalvirenLaunch(viewModelScope, {
            serviceCarIconData.clear()
            bottomBannerUrls.clear()
            carControlRemote.getPageComponentConfig(VCPCarCommonRepository.getInstance().vin)
                .sortedBy { it.baseConfig.componentSort }
                .forEach { component ->
                    when (component.baseConfig.componentType) {
                        "servicePortfolio" -> serviceCarIconData.add(component)
                        "aloneBanner" -> bottomBannerUrls.addAll(component.fillContent.banners)
                    }
                }
        }, {
            // Failures are only logged; the lists stay as cleared and no notice is shown.
            CommonSimpleLog.e(TAG, "initUiFrame: ${it.message}", "dev_two")
            // The error handler returns true after logging. What the return value controls is
            // decided by dalvirenLaunch.
            true
        })
    }

    fun clickBannerItem(item: Banner) {
        // Resetting to null right after the emission lets a second click on the same banner emit
        // again, since a StateFlow does not re-emit a value equal to its current one.
        _jumpLocalNav.value = item.bannerJump.jumpUrlContent
        _jumpLocalNav.value = null
    }

    fun clickServiceItem(item: VehicleControlPages) {
        // Service items get the Z03-specific parameters added before the target is emitted, then
        // the target is reset the same way as for banners.
        _jumpLocalNav.value = item.jumpUrlContent.addRightParamsForZ03()
        _jumpLocalNav.value = null
    }

}
