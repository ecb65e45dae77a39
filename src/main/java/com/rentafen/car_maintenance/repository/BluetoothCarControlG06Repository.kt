/*
 * Wraps a digital key SDK in a singleton that drives Bluetooth car control and publishes the
 * results as flows. With a network, initBluetoothKey hands initialization to initBluetoothKeyAsync
 * on a three-thread pool. Without one, it reads a cached G06BluetoothInitialization through
 * SPUtils and calls initCloudKey. The callback object given to the SDK in initCloudKey then feeds
 * _initState, _connectStatus, _carResult and parkInCallBack. Initialization finishes only after
 * both the init-success and key-update events arrive; fixSdkInitError then checks activation and
 * calls connectCar. sendCarControlCommand suspends until the control callback registered in init
 * resumes it through instructionMap, and cmdImplementation holds back vehicle-status updates while
 * commands are in flight.
 */
package com.rentafen.car_maintenance.repository

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.bean.isG08
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.G06BluetoothInitialization
import com.rentafen.car_maintenance.data.LogTraceTag
import com.rentafen.car_maintenance.data.car_bluetooth.ParkInCallBack
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.helper.TimeOutRunnable
import com.rentafen.car_maintenance.helper.ToastHelper
import com.rentafen.car_maintenance.utils.YfErrorMsgUtils
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.storage.SPUtils
import com.google.gson.Gson
import com.brinorix.common.callback.BaseCallback
import com.brinorix.digitalkey.DigitalKeyInitCallback
import com.brinorix.digitalkey.DigitalKeyService
import com.brinorix.digitalkey.bean.KeyAuthState
import com.brinorix.digitalkey.yf.bean.ControlTipBean
import com.brinorix.digitalkey.yf.control.YFControlCarCallBack
import com.brinorix.digitalkey.yf.control.YFControlCarManager
import com.brinorix.icce.ble.bean.CarMessage
import com.brinorix.icce.ble.bean.CarMessageTip
import com.brinorix.icce.ble.bean.KeySettingBean
import com.brinorix.icce.ble.bean.SetupConfig
import com.brinorix.icce.ble.callback.OnDataCallBack
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The constructor is private, so every caller goes through the companion's lazy instance and
 * shares the flows, counters and instructionMap below.
 */
class BluetoothCarControlG06Repository private constructor(): IG06Control {
    internal val TAG = "BluetoothCarControlG06Repository"
    /**
     * Init codes set in this class: -100 after switchCar, -10 after lostUser, -50 while
     * activating, 0 when ready, 1 when the key is not activated and autoActiveKey is false, 78 or
     * 79 for offline cache failures, and otherwise the absolute value of an SDK error code.
     */
    internal val _initState = MutableStateFlow(-100)
    /**
     * Connect codes: -100 after a reset, -40 when a connect is asked for before init is done, -50
     * while connecting, 0 READY, 1 DISABLE, 80 any other auth state, 100 when Bluetooth is
     * switched off.
     */
    private val _connectStatus = MutableStateFlow(-100)
    /**
     * Each vehicle report replaces the whole map; entries are never merged into the previous one.
     */
    private val _carResult = MutableStateFlow(HashMap<CarControlItemType,CarControlStatus>())

    val initState: Flow<Int> = _initState
    val connectStatus: Flow<Int> = _connectStatus

    /**
     * 上一次初始化的vin
     */
    val connectVin: String get() = lastInitVinCode
    /**
     * Read by fixSdkInitError to decide whether the key's activation must be queried before
     * connecting.
     */
    private var isCarOwner = false
    /**
     * Works together with isUserOperation to gate failure-trace uploads. Both are overwritten on
     * every connectCar call, including the automatic ones.
     */
    private var needRecord = true

    /**
     * Only launches initialization; the work itself is moved to scopeDispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 正在执行的控车指令数，大于0时屏蔽车况回调
     */
    private val cmdImplementation = AtomicInteger(0)
    /**
     * 上一次初始化vin
     */
    private var lastInitVinCode=""
    /**
     * Prefix of the offline cache key. The full key is prefix + vin + userId, so each cached token
     * belongs to one vehicle and one user.
     */
    internal var VCP_CACHE_ID_HEAD = "dalviren_vcp_cache_id_head"

    /**
     * SDK是否已初始化，可以销毁
     */
    private val canDestory = AtomicBoolean(false)


    /**
     * 10s超时监听器
     */
    private val checkConnectedTimeOutRunnable = object : TimeOutRunnable<Any>(10000){
        // Holds the timeout action. connectCar starts the timer, and didConnectVehicleState stops
        // it for READY, DISABLE and unrecognised states, but not for CONNECTING or CONNECTED. A
        // trace is uploaded only for recorded, user-triggered connects.
        override fun check() {
            if (needRecord && isUserOperation){
                LogUploadHelper.triggerTag(LogTraceTag.yFBluetoothConnectFail,0,"触发10s超时")
            }

        }
    }

    /**
     * A fixed pool of three threads, used in this class only to run initBluetoothKeyAsync.
     */
    private val scopeDispatcher = Executors.newFixedThreadPool(3).asCoroutineDispatcher()

    /**
     * Registers the single control callback for the life of the singleton. It finds the pending
     * sendCarControlCommand by mapping the numeric command back to a CarControlItemType and
     * looking that type up in instructionMap.
     */
    init {
        YFControlCarManager.getInstance().addYFControlCarCallBack(object : YFControlCarCallBack{
            override fun onSuccess(command: Int, tipBean: ControlTipBean?) {
                // Both ids of a pair resolve to the same type (for example 14 and 24 both give
                // T1_TAIL_GATE), so the map can hold only one pending request per type.
                instructionMap[bluetoothControlInstruction(command)]?.execSuccessfully()
                // Every success or failure decrements the counter, so didReceiveVehicleInfo starts
                // publishing again once the count is back to zero.
                cmdImplementation.getAndDecrement()
                CommonSimpleLog.e(TAG,"onSuccess: ${bluetoothControlInstruction(command).name}执行成功($command)","flyme")
            }

            override fun onFail(command: Int, errorCode: Int) {
                CommonSimpleLog.e(TAG,"onFail: 执行失败($command)${bluetoothControlInstruction(command).name},msg:${YfErrorMsgUtils.getErrorMsg(errorCode)}","flyme")
                cmdImplementation.getAndDecrement()
                // The suspended caller receives this errorCode as the return value of
                // sendCarControlCommand.
                instructionMap[bluetoothControlInstruction(command)]?.execFailure(errorCode)
                LogUploadHelper.triggerTag(LogTraceTag.yFBluetoothControlError,0,"执行失败($command)")
            }

            // Neither resolves the command nor changes the counter, so the command stays pending.
            override fun onExecuting(command: Int, reasonCode: Int) {
                CommonSimpleLog.i(TAG,"指令正在执行中($command),${bluetoothControlInstruction(command).name}: ","flyme")
            }

        })
        DigitalKeyService.getInstance().setLogListener(LogListener())
    }


    /**
     * Resets both flows to -100, so the next initBluetoothKey is not cut short by an earlier 0 and
     * connectCar tries a fresh connection. It neither disconnects nor clears lastInitVinCode.
     */
    fun switchCar(){

        _initState.value = -100
        _connectStatus.value = -100
        CommonSimpleLog.i(TAG,"切换车辆: ","flyme")
    }

    /**
     * @param vinCode 车辆vin
     * @param isCarOwner 是否车主,true-是车主，false-不是车主
     * @param autoActiveKey 当车辆未激活时，是否需要自动激活?
     */
    fun initBluetoothKey(vinCode: String, isCarOwner: Boolean,autoActiveKey:Boolean = false): Flow<Int> {
        // When the state is -50 or -80, or already 0, the existing flow is returned without
        // starting a second init. Any other value, including 78 or 79, starts over.
        if (_initState.value == -50 || _initState.value == -80){
            CommonSimpleLog.e(TAG,"initBluetoothKey: 初始化中(${_initState.value})...","flyme")
            return initState
        }
        if (_initState.value == 0){
            CommonSimpleLog.e(TAG,"initBluetoothKey: 初始化完成...","flyme")
            return initState
        }
        CommonSimpleLog.i(TAG,"initBluetoothKey (sdkVersion:${DigitalKeyService.getInstance().sdkVersion}) start------>","flyme")
        // Stored before init so that fixSdkInitError and the default vin arguments of calibration
        // and the touch-lock methods use this vehicle.
        lastInitVinCode = vinCode
        this.isCarOwner = isCarOwner
        if (NetWorkUtil.isConnected(AppInfoManager.getInstance().context)){
            //有网络
            scope.launch{
                // The Deferred is never awaited, so callers see the outcome only through the
                // returned initState flow.
                async (scopeDispatcher){
                    initBluetoothKeyAsync(autoActiveKey,this@BluetoothCarControlG06Repository,vinCode)
                }
            }
        }else{
            //无网络
            CommonSimpleLog.i(TAG,"initBluetoothKey: 无网络","flyme")
            // Example key: with vin V1 and userId U1 the lookup key is
            // "dalviren_vcp_cache_id_headV1U1".
            val json = SPUtils.getString("$VCP_CACHE_ID_HEAD$vinCode${UserInfoManager.getInstance().userId}","{")
            if (!TextUtils.isEmpty(json)){
                // fromJson runs outside the try, so only exceptions thrown by initCloudKey turn
                // into state 79.
                val cacheToken = Gson().fromJson(json, G06BluetoothInitialization::class.java)
                try {
                    CommonSimpleLog.i(TAG,"initBluetoothKey: from Cache ","flyme")
                    initCloudKey(vinCode,cacheToken,autoActiveKey)
                }catch (e:Exception){
                    _initState.value = 79
                    CommonSimpleLog.e(TAG,"initBluetoothKey Fail:${e.message}) start------>","flyme")
                }
            }else{
                _initState.value = 78
                CommonSimpleLog.e(TAG,"initBluetoothKey Fail:无缓存数据) start------>","flyme")
            }



        }
        return initState
    }

    /**
     * Cleared by lostUser together with the other per-user state.
     */
    internal val tokensMap = HashMap<String,G06BluetoothInitialization>()


    /**
     * @param vinCode 车辆vin
     * @param needRecord 失败是否记录日志.
     * @param isUserOperation 是否用户触发
     */
    fun connectCar(vinCode: String,needRecord:Boolean = true,isUserOperation :Boolean = true): Flow<Int> {
        // These flags are stored for the callbacks that upload failure traces. The automatic calls
        // from fixSdkInitError pass isUserOperation = false, so those connects upload nothing.
        this.needRecord = needRecord
        this.isUserOperation = isUserOperation
        // A connection needs a finished init (state 0); otherwise -40 is published and nothing is
        // sent to the SDK.
        if (_initState.value != 0){
            _connectStatus.value = -40
            return _connectStatus
        }
        // When already connected, the flow is returned unchanged. Otherwise -50 is published at
        // once, and the final value arrives later through didConnectVehicleState.
        if (_connectStatus.value != 0){
            _connectStatus.value = -50
            if (blueEnable()){
                checkConnectedTimeOutRunnable.start()
                DigitalKeyService.getInstance().connectVehicle(vinCode)
                CommonSimpleLog.w(TAG,"尝试连接车辆($isUserOperation): $vinCode","flyme")
            }else{
                // Bluetooth is off, so neither the timer nor a connect attempt is started.
                _connectStatus.value = 100
            }

        }else{
            CommonSimpleLog.i(TAG,"车辆已连接: $vinCode","flyme")
        }

        return _connectStatus
    }

    /**
     * Links the shared control callback to one suspended sendCarControlCommand; each SDK success
     * or failure calls one of these two methods.
     */
    interface ExecuteResult{
        /**
         * 任务执行成功
         */
        fun execSuccessfully()

        /**
         * 任务执行失败
         */
        fun execFailure(errorCode: Int)
    }


    /**
     * Keyed by item type, so a new command of the same type replaces the entry of an earlier one
     * that is still pending.
     */
    private val instructionMap = HashMap<CarControlItemType,ExecuteResult>()

    /**
     * Lists the same seven types that bluetoothControlInstruction can encode. T0_DOOR_STATUS and
     * T4_FRONT_CABIN appear in status reports but cannot be commanded.
     */
    private val supportComadns = arrayOf(
        CarControlItemType.T1_CAR_WINDOW,
        CarControlItemType.T1_HONKING,
        CarControlItemType.T1_DOOR_LOCK,
        CarControlItemType.T4_SKY_WINDOW,
        CarControlItemType.T1_TAIL_GATE,
        CarControlItemType.T0_FLASH,
        CarControlItemType.T1_SUNSHADE
        )

    /**
     * Returns 0 on success or the SDK errorCode on failure. Example: T1_DOOR_LOCK with OPEN sends
     * 1, and onSuccess(1) maps back to T1_DOOR_LOCK, finds this entry and resumes with 0. Nothing
     * here times out, so the coroutine stays suspended until one of those callbacks arrives.
     */
    override suspend fun sendCarControlCommand(itemType: CarControlItemType, status: CarControlStatus, vinCode: String): Int{

        return suspendCoroutine {
            instructionMap.put(itemType, object : ExecuteResult {
                override fun execSuccessfully() {
                    it.resume(0)
                }

                override fun execFailure(errorCode: Int) {
                    it.resume(errorCode)
                }
            })
            cmdImplementation.getAndIncrement()
            // The counter is raised before sending, so a vehicle report that lands between the
            // send and its callback is already held back. An unsupported itemType makes the
            // encoder throw ApiException at this point.
            YFControlCarManager.getInstance().sendCarControlCommandAction(vinCode, bluetoothControlInstruction(itemType, status))
        }
    }

    /**
     * 控车指令发送映射表
     *
     * @param itemType
     * @param status
     * @return
     */
    fun bluetoothControlInstruction(itemType: CarControlItemType,status: CarControlStatus): Int{
        // Each supported type maps OPEN to the first id of its pair and any other status to the
        // second; for example T1_CAR_WINDOW gives 6 for OPEN and 7 for CLOSE.
        when (itemType) {
            CarControlItemType.T1_CAR_WINDOW ->{
                return if (status == CarControlStatus.OPEN)6 else 7
            }
            CarControlItemType.T1_DOOR_LOCK ->{
                return if (status == CarControlStatus.OPEN){
                    /*解锁*/
                    1
                }else{
                    /*闭锁*/
                    2
                }
            }
            CarControlItemType.T1_TAIL_GATE ->{
                if (status == CarControlStatus.OPEN){
                    // The tailgate id depends on isTailgateElectric: open and close send 14 and 15
                    // on an electric tailgate, 24 and 25 on a manual one.
                    return if (isTailgateElectric) 14 else 24
                }else{
                    return if (isTailgateElectric) 15 else 25
                }
            }

            CarControlItemType.T4_SKY_WINDOW ->{
                return if (status == CarControlStatus.OPEN){
                    /*天窗打开*/
                    8
                }else{
                    /*天窗关闭*/
                    9
                }
            }
            CarControlItemType.T1_SUNSHADE ->{
                return if (status == CarControlStatus.OPEN){
                    /*遮阳帘打开*/
                    47
                }else{
                    /*遮阳帘关闭*/
                    48
                }
            }
            CarControlItemType.T1_HONKING ->{
                return if (status == CarControlStatus.OPEN){
                    /*鸣笛*/
                    10
                }else{
                    11
                }
            }
            CarControlItemType.T0_FLASH ->{
                return if (status == CarControlStatus.OPEN){
                    /*闪灯*/
                    12
                }else{
                    13
                }
            }
            else -> {
                // The types that reach this branch are exactly those missing from supportComadns.
                throw ApiException("不支持的车控方式:${itemType.name}")
            }
        }
    }

    /**
     * 指令号映射回车控类型
     * @param commandId
     * @return
     */
    fun bluetoothControlInstruction(commandId:Int): CarControlItemType {
        // Inverse of the encoder for both ids of each pair. Both tailgate pairs map to
        // T1_TAIL_GATE whatever mode is set, and any other id gives T0_BLUETOOTH_KEY_UNKNOWN.
        return when (commandId) {
            1,2->{
                CarControlItemType.T1_DOOR_LOCK
            }
            6,7->{
                CarControlItemType.T1_CAR_WINDOW
            }
            8,9->{
                CarControlItemType.T4_SKY_WINDOW
            }

            24,25->{
                CarControlItemType.T1_TAIL_GATE
            }
            47,48->{
                CarControlItemType.T1_SUNSHADE
            }
            10,11->{
                CarControlItemType.T1_HONKING
            }
            12,13->{
                CarControlItemType.T0_FLASH
            }

            14,15->{
                CarControlItemType.T1_TAIL_GATE
            }
            else -> {
                CarControlItemType.T0_BLUETOOTH_KEY_UNKNOWN
            }

        }
    }

    /**
     * Only sets the flag; no SDK call is made here.
     */
    override fun startQueryCarMessage(vinCode: String) {
        startGetCarMessage = true
    }

    override fun stopQueryCarMessage() {
        startGetCarMessage = false
    }

    /**
     * 当前车辆是否支持此指令
     * @param itemType
     * @return
     */
    fun supportCarControlCommand(itemType: CarControlItemType): Boolean{
        return supportComadns.contains(itemType)
    }


    /**
     * Returns the StateFlow itself, so a collector first gets the latest map and then each
     * replacement.
     */
    override fun carMessage(): Flow<Map<CarControlItemType, CarControlStatus>> {
        return _carResult
    }


    /**
     * Order matters: the states are reset and lastInitVinCode is disconnected before lostUser
     * clears it. The SDK is then destroyed only if an init call has completed. lostUser leaves
     * _initState at -10, not the -100 set by switchCar.
     */
    fun logout(){
        switchCar()
        DigitalKeyService.getInstance().disconnectVehicle(lastInitVinCode)
        lostUser()
        if (canDestory.get()){
            DigitalKeyService.getInstance().destroy()
        }
        CommonSimpleLog.e(TAG,"logout: ","flyme")
    }

    /**
     * 蓝牙是否开启
     */
    @SuppressLint("MissingPermission")
    fun blueEnable(): Boolean {
        val adapter = (BaseApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // When the service has no adapter this returns true, so connectCar still goes on to call
        // connectVehicle.
        return adapter?.isEnabled ?: true
    }


    fun bluetoothConnection(): Boolean {
        return _connectStatus.value == 0
    }

    fun bluetoothInitStatus(): Boolean{
        return _initState.value == 0
    }

    /**
     * Counts the two events needed before fixSdkInitError can run; initCloudKey sets it back to 0
     * on each call.
     */
    private var realInit = AtomicInteger(0)

    private var startGetCarMessage = false

    /**
     * Read by the command encoder and by the tailgate decoding in didReceiveVehicleInfo.
     */
    private var isTailgateElectric = false

    /**
     * Overwritten by every connectCar call and cleared by lostUser.
     */
    private var isUserOperation = false


    /**
     * 闭锁状态
     */
    var unlockPadlockStatus=false
        private set


    /**
     * Filled from didReceiveVehicleInfo with postValue, which may be called off the main thread.
     */
    private val parkInCallBack = UnPeekLiveData<ParkInCallBack>()
    /**
     * 入库请求
     */
    fun parkInResult(): LiveData<ParkInCallBack> {
        return parkInCallBack
    }


    /**
     * 标定
     */
    fun calibration(vinCode: String = lastInitVinCode): LiveData<BletoothControlCallBack> {
        // Each call makes a new LiveData and hands it to CalibrationCallback with this repository,
        // so only that caller's instance receives the result.
        val data = MutableLiveData<BletoothControlCallBack>()
        DigitalKeyService.getInstance().setBleCalibration(vinCode,CalibrationCallback(data,this))
        return data
    }

    /**
     * 查询触碰闭锁相关
     */
    fun queryCustomSetting(vinCode: String) {
        DigitalKeyService.getInstance().queryCustomSetting(vinCode, object : OnDataCallBack<KeySettingBean>{
            override fun onDataCallBackSuccess(keySettingBean: KeySettingBean) {
                // True only when both passiveLock and passiveUnLock are 1; a failed query sets
                // false.
                unlockPadlockStatus = keySettingBean.passiveLock == 1 && keySettingBean.passiveUnLock == 1
                CommonSimpleLog.i(TAG,"queryCustomSetting: ${Gson().toJson(keySettingBean)}","flyme")
            }

            override fun onDataCallBackFail(errorCode: Int) {
                unlockPadlockStatus= false
                CommonSimpleLog.e(TAG,"queryCustomSetting: fail($errorCode,${YfErrorMsgUtils.getErrorMsg(errorCode)})","flyme")
            }

        })

        SpaAgreementRepository.config()
    }

    /**
     * 开启触碰闭锁
     */
    fun bluetoothTouchUnlockOpen(vinCode: String = lastInitVinCode):LiveData<String>{
        CommonSimpleLog.i(TAG,"bluetoothTouchUnlockOpen: ------ing------","flyme")
        val data = MutableLiveData<String>()
        // Both passive flags are written together, which matches the read side: queryCustomSetting
        // reports true only when both are 1.
        DigitalKeyService.getInstance().setupCustomSetting(vinCode, KeySettingBean().apply {
            passiveLock = 1
            passiveUnLock = 1
        }, TouchUnlockOpenCallback(data,this))
        return data

    }
    /**
     * 关闭触碰闭锁
     */
    fun bluetoothTouchUnlockClose(vinCode: String = lastInitVinCode):LiveData<String>{
        CommonSimpleLog.i(TAG,"bluetoothTouchUnlockClose: ------ing------","flyme")
        val data = MutableLiveData<String>()
        // Both flags are set to 0, so the next queryCustomSetting reports false.
        DigitalKeyService.getInstance().setupCustomSetting(vinCode, KeySettingBean().apply {
            passiveLock = 0
            passiveUnLock = 0
        }, TouchUnlockCloseCallback(data,this))
        return data
    }

    internal val api: CarControlCoroutineApi = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)

    /**
     * 激活车辆
     */
    fun activationKey(vinCode: String){

        /*仅允许车辆激活的命令*/
        _initState.value = -50
        // The -50 set just before this call also makes initBluetoothKey return early while
        // activation runs.
        DigitalKeyService.getInstance().enableKeyFunction(vinCode,object : BaseCallback<Any>{
            // On success the state becomes 0 and the touch-lock settings are refreshed; connectCar
            // is not called from here.
            override fun onSuccess(result: Any?) {
                /*激活成功*/
                _initState.value = 0
                queryCustomSetting(vinCode)
                CommonSimpleLog.i(TAG, "激活成功: enableKeyFunction successful","flyme")
            }

            override fun onError(errorCode: Int) {
                // Codes 10000 to 10005 and 10086 get local messages, and every other code goes
                // through YfErrorMsgUtils. The stored state is abs(errorCode): 10002 stays 10002,
                // and -3 becomes 3.
                val errorMessage = when(errorCode){
                    10000->{
                        "蓝牙连接配对失败"
                    }
                    10001->{
                        "取车辆信息失败"
                    }
                    10002->{
                        "人不在车内"
                    }
                    10003 ->{
                        "电源未上电"
                    }
                    10004 ->{
                        "人不在车内或者电源未上电"
                    }
                    10005 ->{
                        " 未获取到激活密文"
                    }
                    10086->{
                        /*发送指令失败*/
                        "发送获取激活密文指令失败"
                    }
                    else -> {
                        YfErrorMsgUtils.getErrorMsg(errorCode)
                    }
                }
                CommonSimpleLog.e(TAG,"onError: 激活失败:$errorMessage($errorCode)","flyme",CommonSimpleLog.LABEL_YF,CommonSimpleLog.LABEL_UPLOAD_BUGLY)
                LogUploadHelper.triggerTag(LogTraceTag.yFBluetoothBaseError,0,"$errorMessage($errorCode)")
                /*激活失败*/
                _initState.value = abs(errorCode)
            }

        })
    }



    /**
     * Clears per-user state without touching the SDK connection. Setting -10 lets the next
     * initBluetoothKey run a fresh init.
     */
    fun lostUser(){
        lastInitVinCode = ""
        _initState.value = -10
        isUserOperation = false
        tokensMap.clear()
    }

    /**
     * The callback object given to init also receives connection and vehicle-info events, so it
     * updates _connectStatus, _carResult and parkInCallBack as well as the init state. vin and
     * autoActiveKey are captured from this call.
     */
    fun initCloudKey(vin: String,token: G06BluetoothInitialization,autoActiveKey: Boolean) {
        CommonSimpleLog.i(TAG,"init keys(${vin}): userId:${UserInfoManager.getInstance().userId},baseUrl:${token.baseUrl},phone:${UserInfoManager.getInstance().phone},sdkVersion:${DigitalKeyService.getInstance().sdkVersion}","flyme")

        // Resetting these before init means a re-init needs both events again, and logout skips
        // destroy if init() throws.
        realInit.set(0)
        canDestory.set(false)
        ToastHelper.sandboxToast("远峰 sdk 初始化...")
        DigitalKeyService.getInstance().init(BaseApplication.getInstance(), SetupConfig(
            UserInfoManager.getInstance().userId, token.baseUrl, token.accessToken,
            UserInfoManager.getInstance().phone), object : DigitalKeyInitCallback {

            /**
             * 上传状态码
             */
            private var lastSPA25ReadyCode =-1

            val gson = Gson()
            // Any non-zero code is stored as abs(initCode); for example 3 becomes state 3. Success
            // does not set _initState to 0 here; that happens in fixSdkInitError.
            override fun didInitState(initCode: Int) {
                if (initCode != 0){
                    _initState.value = abs(initCode)
                    LogUploadHelper.triggerTag(LogTraceTag.yFBluetoothBaseError,0,"初始化:$initCode")
                }
                when (initCode) {
                    0 -> {
                        realInit.getAndAdd(1)
                        CommonSimpleLog.w(TAG,"初始化成功：SDK 初始化成功:$vin","flyme")

                        // fixSdkInitError runs on the second of the two events, whichever of this
                        // one and keyDidUpdate comes last. Each later event, with the counter
                        // already at 2 or more, runs it again.
                        if (realInit.get()>=2){
                            fixSdkInitError(autoActiveKey)
                        }else{
                            CommonSimpleLog.e(TAG,"keyDidUpdate: 兼容sdk,钥匙尚未完成同步...","flyme",CommonSimpleLog.LABEL_YF)
                        }
                    }
                    1 -> {
                        //root权限
                        CommonSimpleLog.i(TAG, "didInitState: phone is root","flyme",CommonSimpleLog.LABEL_YF,CommonSimpleLog.LABEL_UPLOAD_BUGLY)

                    }
                    2 -> {
                        //没有授权
                        CommonSimpleLog.i(TAG, "didInitState: no permission","flyme",CommonSimpleLog.LABEL_YF,CommonSimpleLog.LABEL_UPLOAD_BUGLY)
                    }
                    3 -> {
                        //初始化失败
                        CommonSimpleLog.i(TAG, "didInitState: init fail","flyme",CommonSimpleLog.LABEL_YF,CommonSimpleLog.LABEL_UPLOAD_BUGLY)

                    }
                    else -> CommonSimpleLog.i(TAG, "didInitState: Unkown:$initCode","flyme",CommonSimpleLog.LABEL_YF,CommonSimpleLog.LABEL_UPLOAD_BUGLY)
                }
            }

            override fun keyDidUpdate() {
                CommonSimpleLog.w(TAG,"keyDidUpdate: 钥匙同步完成...","flyme")

                realInit.getAndAdd(1)
                // Uses the same threshold as didInitState, so the order in which the two events
                // arrive does not matter.
                if (realInit.get()>=2){
                    fixSdkInitError(autoActiveKey)
                }else{
                    CommonSimpleLog.e(TAG,"keyDidUpdate: 兼容sdk,尚未初始化完成...","flyme")
                }
            }

            override fun didConnectVehicleState(authState: KeyAuthState) {
                CommonSimpleLog.i(TAG,"didConnectVehicleState: ," + authState.authState.name,"flyme")
                // READY, DISABLE and unrecognised states stop the timeout and give 0, 1 and 80.
                when (authState.authState) {
                    KeyAuthState.AuthState.READY -> {
                        //可以控车，也就是ready
                        checkConnectedTimeOutRunnable.stop()
                        _connectStatus.value = 0
                    }
                    // The timer is not stopped here, so the timeout can still fire if READY never
                    // follows.
                    KeyAuthState.AuthState.CONNECTING,KeyAuthState.AuthState.CONNECTED ->{
                        _connectStatus.value = -50
                        //连接中
                    }
                    KeyAuthState.AuthState.DISABLE ->{
                        checkConnectedTimeOutRunnable.stop()
                        _connectStatus.value = 1

                        if (needRecord && isUserOperation){
                            LogUploadHelper.triggerTag(LogTraceTag.yFBluetoothConnectFail,0,"DISABLE")
                        }

                    }
                    else -> {
                        _connectStatus.value = 80
                        checkConnectedTimeOutRunnable.stop()

                        if (needRecord && isUserOperation){
                            LogUploadHelper.triggerTag(LogTraceTag.yFBluetoothConnectFail,0,"NONE")
                        }

                    }
                }
            }

            override fun didReceiveVehicleInfo(carMessage: CarMessage) {
                // Posts ReceiveParkIn only when the value changes to 1. lastSPA25ReadyCode starts
                // at -1, so the first report of 1 triggers it and repeated 1s do not.
                carMessage.mSPA25Ready.let { i ->
                    /*发生变化时出发入库*/
                    if (1==i && lastSPA25ReadyCode!=i){
                        parkInCallBack.postValue(ParkInCallBack.ReceiveParkIn)
                    }

                    lastSPA25ReadyCode = carMessage.mSPA25Ready
                }

                // Status is published only while no command is in flight; a report that arrives
                // during a command is dropped, not queued.
                if (cmdImplementation.get() == 0){
                    CommonSimpleLog.i(TAG, "车况正常回调中:${gson.toJson(carMessage)}","flyme")
                    val carMessageMap  = HashMap<CarControlItemType,CarControlStatus>()
                    // Locked (CLOSE) needs the driver lock at 1 and, unless the current car isG08,
                    // the passenger lock at 1 as well. For example, driver 1 and passenger 0 on a
                    // non-G08 car gives OPEN.
                    if (carMessage.mDriverDoorLockSt == 1 && (VCPCarCommonRepository.instance.getCar().isG08 || carMessage.mPsngrDoorLockSt == 1)){
                        carMessageMap.put(CarControlItemType.T1_DOOR_LOCK, CarControlStatus.CLOSE)
                    }else{
                        carMessageMap.put(CarControlItemType.T1_DOOR_LOCK, CarControlStatus.OPEN)
                    }
                    // CLOSE only when all four ajar flags are 0; one non-zero flag gives OPEN. The
                    // window check below follows the same rule.
                    if (carMessage.mDriverDoorAjarSt == 0 && carMessage.mRRDoorAjarSt == 0 && carMessage.mPsngrDoorAjarSt == 0 && carMessage.mRLDoorAjarSt == 0){
                        /*关闭*/
                        carMessageMap.put(CarControlItemType.T0_DOOR_STATUS, CarControlStatus.CLOSE)
                    }else{
                        /*打开*/
                        carMessageMap.put(CarControlItemType.T0_DOOR_STATUS, CarControlStatus.OPEN)
                    }
                    if (carMessage.mFL_WinSt == 0 && carMessage.mFR_WinSt == 0 && carMessage.mRL_WinSt == 0 && carMessage.mRR_WinSt == 0){
                        /*关闭*/
                        carMessageMap.put(CarControlItemType.T1_CAR_WINDOW, CarControlStatus.CLOSE)
                    }else{
                        /*打开*/
                        carMessageMap.put(CarControlItemType.T1_CAR_WINDOW, CarControlStatus.OPEN)
                    }

                    // A manual tailgate uses the trunk ajar flag. An electric one treats PLGM door
                    // states 1, 3, 4 and 5 as open, so state 2 gives CLOSE.
                    if (!isTailgateElectric){
                        if (carMessage.mTrunkAjarSt == 0){
                            /*关闭*/
                            carMessageMap.put(CarControlItemType.T1_TAIL_GATE, CarControlStatus.CLOSE)
                        }else{
                            /*打开*/
                            carMessageMap.put(CarControlItemType.T1_TAIL_GATE, CarControlStatus.OPEN)
                        }
                    }else{
                        /*电子尾门*/
                        if (carMessage.mPLGM_DoorSt == 1 || carMessage.mPLGM_DoorSt == 3 || carMessage.mPLGM_DoorSt == 4 || carMessage.mPLGM_DoorSt == 5){
                            /*打开*/
                            carMessageMap.put(CarControlItemType.T1_TAIL_GATE, CarControlStatus.OPEN)
                        }else{
                            /*关闭*/
                            carMessageMap.put(CarControlItemType.T1_TAIL_GATE, CarControlStatus.CLOSE)
                        }
                    }

                    // Sunroof positions listed in this call give OPEN; 0, 3 and any value not
                    // listed give CLOSE.
                    if (inArray(carMessage.mSunRoofPstSt,1,2,4,5,6,7,8,9,10,11,12)){
                        /*打开*/
                        carMessageMap.put(CarControlItemType.T4_SKY_WINDOW, CarControlStatus.OPEN)
                    }else{
                        /*关闭*/
                        carMessageMap.put(CarControlItemType.T4_SKY_WINDOW, CarControlStatus.CLOSE)
                    }

                    // The sunshade list leaves out 2 and 3 as well as 0, so those values give
                    // CLOSE.
                    if (inArray(carMessage.mSunshadeSt,1,4,5,6,7,8,9,10,11,12)){
                        /*打开*/
                        carMessageMap.put(CarControlItemType.T1_SUNSHADE, CarControlStatus.OPEN)
                    }else{
                        /*关闭*/
                        carMessageMap.put(CarControlItemType.T1_SUNSHADE, CarControlStatus.CLOSE)
                    }

                    // Any non-zero bonnet value counts as OPEN.
                    if (carMessage.mBonnectSt == 0){
                        /*关闭*/
                        carMessageMap.put(CarControlItemType.T4_FRONT_CABIN, CarControlStatus.CLOSE)
                    }else{
                        /*打开*/
                        carMessageMap.put(CarControlItemType.T4_FRONT_CABIN, CarControlStatus.OPEN)
                    }

                    // StateFlow compares values with equals, so collectors see an emission only
                    // when the new map differs in content from the last one.
                    _carResult.value = carMessageMap

                }else{
                    CommonSimpleLog.e(TAG, "车控指令执行中，暂时屏蔽车况回调：${cmdImplementation.get()}","flyme")
                }

            }

            override fun didReceiveLeaveAwayCarWarning(vehicleInfoTip: CarMessageTip) {
            }

        })

        // Set as soon as init() returns, whatever didInitState later reports.
        canDestory.set(true)
    }
    /**
     * 修复SDK初始化问题
     */
    private fun fixSdkInitError(autoActiveKey: Boolean) {

        // Touch-lock settings are queried for owners and authorised users alike, before the owner
        // check.
        queryCustomSetting(lastInitVinCode)

        if (isCarOwner){
            CommonSimpleLog.i(TAG, "车主...","flyme")

            // Owners need the key function activated. Result 1 sets state 0 and connects; any
            // other result starts activationKey when autoActiveKey is true, or otherwise leaves
            // state 1.
            DigitalKeyService.getInstance().queryKeyFunction(lastInitVinCode, object : BaseCallback<Int> {
                override fun onSuccess(resultCode: Int) {
                    //1 已激活，其余未激活
                    when (resultCode) {
                        1 -> {
                            _initState.value = 0
                            CommonSimpleLog.i(TAG,"激活状态: 已激活:$resultCode",
                                "flyme"
                            )

                            connectCar(lastInitVinCode, isUserOperation = false)
                        }
                        else -> {

                            if (autoActiveKey){
                                CommonSimpleLog.i(TAG,"激活状态: 开始激活...","flyme")

                                activationKey(lastInitVinCode)
                            }else{
                                _initState.value = 1
                                CommonSimpleLog.e(TAG,"激活状态：未激活...","flyme")
                            }

                        }
                    }
                }

                override fun onError(errorCode: Int) {

                    _initState.value = abs(errorCode)
                    CommonSimpleLog.e(
                        TAG,"onError: 获取车辆是否激活数字钥匙功能失败：" + errorCode,
                        "flyme",
                        CommonSimpleLog.LABEL_YF,
                        CommonSimpleLog.LABEL_UPLOAD_BUGLY
                    )
                }
            })
        }else{
            // Non-owners skip the activation query, are marked ready at once and connect
            // automatically.
            CommonSimpleLog.i(TAG, "授权用户,直接连接车辆..... ","flyme")
            _initState.value = 0
            connectCar(lastInitVinCode, isUserOperation = false)


        }

    }



    /**
     * 切换车辆尾门电动或者手动
     */
    fun resetTailgateElectric(isTailgateElectric:Boolean){
        // Takes effect on the next command encoding and the next vehicle report.
        this.isTailgateElectric = isTailgateElectric
    }


    companion object{
        /**
         * lazy is synchronized by default, so one instance is created even when several threads
         * first touch it at once, and the init block registers its callbacks only once.
         */
        val instance: BluetoothCarControlG06Repository by lazy { BluetoothCarControlG06Repository() }
    }



}
