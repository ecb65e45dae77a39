/*
 * Drives the digital-key Bluetooth SDK (QuaririaSecureKeyManager) for the current car. It
 * initialises the SDK, silently activates the key, connects, pairs, sends control commands, shares
 * and revokes keys, and logs out. The singleton registers SDK listeners in its init block, then
 * initObserver ties SDK start-up to VIN changes and login state. Control runs initSdk →
 * silentActive → connectCar, and each step posts to LiveData (initResult, silentActive_data,
 * carConnect_data) and writes integer codes to the _initState and _connectStatus flows. SDK
 * connection and command callbacks land in the listeners from setVehicleListener, which update the
 * same LiveData, resume suspended sendCommand callers and pass peripheral data to registered
 * lambdas.
 */
package com.rentafen.car_maintenance.repository

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.lanrifen.commonservice.car.model.fixErrorMsg
import com.rentafen.car_maintenance.data.LogTraceTag
import com.rentafen.car_maintenance.data.car_bluetooth.BletoothCarWarning
import com.rentafen.car_maintenance.data.car_bluetooth.BletoothCommandEncode
import com.rentafen.car_maintenance.data.car_bluetooth.ExecBluetoothCommandResult
import com.rentafen.car_maintenance.data.car_bluetooth.VehiclesMatchingStatus
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.helper.TimeOutRunnable
import com.rentafen.car_maintenance.helper.ToastHelper
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.constant.HttpUrlConstant
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.google.gson.Gson
import com.quariria.key.QuaririaSecureKeyManager
import com.quariria.key.business.bean.QuaririaSecureKey
import com.quariria.key.business.bean.QuaririaSharedSecureKey
import com.quariria.key.business.bean.QuaririaVehicleCommand
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse
import com.quariria.key.business.bean.QuaririaVehicleProperty
import com.quariria.key.business.init.QuaririaInitConfiguration
import com.quariria.key.callback.QuaririaCallback
import com.quariria.key.callback.QuaririaKeyEnabledStateCallback
import com.quariria.key.callback.QuaririaKeysCallback
import com.quariria.key.config.ble.BlePeripheralProperty
import com.quariria.key.config.log.QuaririaLogListener
import com.quariria.key.exception.QuaririaException
import com.quariria.key.listener.VehicleCommandListener
import com.quariria.key.listener.VehicleConnectListener
import com.quariria.vck.alive.AliveKeeper
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.plus
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Holds SDK state for one car at a time, reading the car and VIN from VCPCarCommonRepository at
 * each use; -100 in both flows marks the reset state that logout restores.
 */
class BluetoothCarControlRepository {

    private val TAG = BluetoothCarControlRepository::class.java.simpleName
    private val scope = MainScope() + CoroutineName(TAG)

    /**
     * Codes written here: -100 for reset or no local key yet, -10 for no capability or a lost
     * user, -50 while activation runs, 0 for ready, 78 when SDK config fails and 80 on an SDK
     * error. StateFlow ignores a write equal to the current value, so repeating a code does not
     * emit again.
     */
    private val _initState = MutableStateFlow(-100)
    val initState: Flow<Int>
        get() = _initState

    /**
     * Codes written here: -100 for reset, -50 while connecting or pairing, -40 when the SDK was
     * not initialised at connectCar, 0 for connected, 1 for disconnected and 80 for a failed
     * connect.
     */
    private val _connectStatus = MutableStateFlow(-100)
    val connectStatus: Flow<Int>
        get() = _connectStatus

    companion object {
        /**
         * Lazy singleton: the constructor and its init block run first, then initObserver
         * registers its forever-observers once, on first access to instance.
         */
        val instance by lazy { BluetoothCarControlRepository().initObserver() }
    }

    /**
     * SDK log, connection and command listeners are in place before any method of this class can
     * start an init or connect.
     */
    init {
        setVehicleListener()
    }

    /**
     * Returns this so it can be chained inside the lazy initializer; the observers use
     * observeForever and are never removed here, so they live as long as the singleton.
     */
    fun initObserver():BluetoothCarControlRepository {
        // On each VIN change, only a car whose vehicleSeries is "G05" starts SDK init plus silent
        // activation; other series leave the SDK untouched here.
        VCPCarCommonRepository.instance.vinLive.observeForever {
            val car = VCPCarCommonRepository.instance.car
            if ("G05" == car?.vehicleSeries) {
                initAndSilentActive()
            }
        }
        // Only a login status of false tears down the digital key; true and null are ignored.
        UserInfoManager.getInstance().unPeekLoginLiveStatus.observeForever {
            if (it == false) {
                logout()
            }
        }
        // Each successful silent activation triggers SpaAgreementRepository.config().
        silentActive_data.observeForever {
            if (it is BletoothControlCallBack.Successful) {
                SpaAgreementRepository.config()
            }
        }
        return this
    }

    /**
     * Set true only when the SDK reports initialised, either already or through initSecureKey
     * success; while it is false, silentActive returns early and the delayed connection check
     * skips.
     */
    var hasInit = false

    /**
     * Records whether initAndSilentActive has already attached its observer to initResult.
     */
    private var isSilentActive = AtomicBoolean(false)
    /**
     * Activation progress: 0 means idle, -1 means waiting for getSecureKeyEnabledState, 1 means
     * waiting for enableSecureKey, and 100 is treated as already activated. Any other non-zero
     * value makes later silentActive calls report "activating, please wait" instead of starting a
     * second activation.
     */
    private val silentActiveInteger = AtomicInteger(0)
    /**
     * Decides whether the current car's key is usable and, if so, starts a silent connect; the
     * answer arrives on silentActive_data, which every path returns. Checks run in this order:
     * capability, SDK initialised, local key present, owner, then SDK activation state. Example:
     * an owner with no local key and the counter at 0 queries the SDK. State 0 then posts
     * Successful and connects, and any other state runs enableSecureKey first.
     */
    fun silentActive(): LiveData<BletoothControlCallBack> {
        CommonSimpleLog.e(TAG, "silentActive: xxxxx:::" + hasInit + " __" + silentActiveInteger.get(), "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
        val vin = VCPCarCommonRepository.instance.vin
        // A stale init (logged out or a different user or car) is torn down, but the method
        // carries on; hasInit is now false, so the !hasInit check below returns early unless the
        // capability check fails first.
        if (!checkInitStatus()) {
            CommonSimpleLog.i(TAG, "silentActive: 初始化状态不可信", "dev_a")
            logout()
        }
        // Same capability guard as initSdk; after it the SDK stays logged out and collectors see
        // -10.
        if (!carHasBluetoothCapabilityG05()) {
            logout()
            initResult.postValue(BletoothControlCallBack.Failure("无蓝牙车控能力集或无蓝牙车控权限"))
            _initState.value = -10
            CommonSimpleLog.e(TAG, "无蓝牙车控能力集或无蓝牙车控权限,不执行初始化", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS(), CommonSimpleLog.getLABEL_UPLOAD_BUGLY())
            return silentActive_data
        }
        // Nothing new is posted here, and callers keep the existing LiveData. A -10 state means an
        // earlier capability failure, so init is retried now that the capability check above has
        // passed.
        if (!hasInit) {
            if (_initState.value == -10) {
                initSdk()
            }
            return silentActive_data
        }
        // A locally stored key means the car was activated before; the counter is reset and a
        // non-user connect starts at once.
        val secureKey = QuaririaSecureKeyManager.queryLocalKey(vin)
        if (secureKey != null) {
            CommonSimpleLog.i(
                TAG, "onSuccess: 本地钥匙已存在:${vin}", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS()
            )
            silentActiveInteger.set(0)
            silentActive_data.postValue(BletoothControlCallBack.Successful)
            _initState.value = 0
            connectCar(isUserOperation = false)
            return silentActive_data
        }
        // Set to -100 while the key state is unknown; the branches below may move it to 0, -50 or
        // 80.
        _initState.value = -100
        CommonSimpleLog.e(
            TAG, "onSuccess: 本地钥匙(" + vin + ")不存在", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS()
        )

        // Non-owners skip the activation query and connect directly; silentActiveInteger is left
        // as it is.
        if (!isCarOwner(VCPCarCommonRepository.instance.car)){
            silentActive_data.postValue(BletoothControlCallBack.Successful)
            _initState.value = 0
            CommonSimpleLog.i(
                TAG, "onSuccess: 非车主直接连接车辆 ($vin)", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS()
            )
            connectCar(isUserOperation = false)
            return silentActive_data

        }

        // Only an idle counter starts the activation query; setting -1 before the async call stops
        // a second silentActive call from starting another query while this one is pending.
        if (silentActiveInteger.get() == 0) {
            QuaririaSecureKeyManager.supportDirectConnect(true)
            silentActiveInteger.set(-1)
            QuaririaSecureKeyManager.getSecureKeyEnabledState(vin, object : QuaririaKeyEnabledStateCallback{
                override fun onSuccess(state: Int) {
                    // State 0 is handled as already activated; every other value starts
                    // enableSecureKey for the current VIN.
                    if (state == 0) {
                        silentActiveInteger.set(0)
                        _initState.value = 0
                        silentActive_data.postValue(BletoothControlCallBack.Successful)
                        CommonSimpleLog.e(TAG, "onSuccess: 车辆已激活", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
                        connectCar(isUserOperation = false)
                    } else {
                        CommonSimpleLog.e(TAG, "onSuccess: 车辆未激活，开始激活", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
                        silentActiveInteger.set(1)
                        _initState.value = -50
                        val initTime = TimeAsyncManager.getCurrentTimeMillis()
                        val property = QuaririaVehicleProperty()
                        property.vin = vin
                        QuaririaSecureKeyManager.enableSecureKey(property, object : QuaririaCallback {
                            override fun onSuccess() {
                                silentActiveInteger.set(0)
                                _initState.value = 0
                                silentActive_data.postValue(BletoothControlCallBack.Successful)
                                CommonSimpleLog.i(
                                    TAG,
                                    "激活完成耗时: " + (TimeAsyncManager.getCurrentTimeMillis() - initTime) / 1000f + " s",
                                    "dev_a",
                                    CommonSimpleLog.getLABEL_QUARIRIA(),
                                    CommonSimpleLog.getLABEL_BUSINESS()
                                )
                                connectCar(isUserOperation = false)
                            }

                            // An activation failure resets the counter so the next silentActive
                            // can retry, sets state 80, uploads a trace and posts the SDK message.
                            override fun onError(e: QuaririaException) {
                                silentActiveInteger.set(0)
                                _initState.value = 80
                                CommonSimpleLog.e(
                                    TAG,
                                    "onError: " + vin + ",激活失败---" + ">" + e.getErrorMsg(),
                                    "dev_a",
                                    CommonSimpleLog.getLABEL_QUARIRIA(),
                                    CommonSimpleLog.getLABEL_BUSINESS(),
                                    CommonSimpleLog.getLABEL_UPLOAD_BUGLY()
                                )
                                LogUploadHelper.triggerTag(LogTraceTag.quaririaBluetoothBaseError, "激活失败:${e.errorCode}(${e.getErrorMsg()})")
                                silentActive_data.postValue(BletoothControlCallBack.Failure(e.getErrorMsg()))
                            }
                        })
                    }
                }

                // A failure of the state query itself also resets the counter, sets 80 and uploads
                // a trace, the same as an enable failure.
                override fun onError(e: QuaririaException) {
                    silentActiveInteger.set(0)
                    _initState.value = 80
                    CommonSimpleLog.e(TAG, "onError: 激活失败：" + e.getErrorMsg() + "," + e.getErrorCode(), "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS(), CommonSimpleLog.getLABEL_UPLOAD_BUGLY())
                    LogUploadHelper.triggerTag(LogTraceTag.quaririaBluetoothBaseError, "激活失败:${e.errorCode}(${e.getErrorMsg()})")
                    silentActive_data.postValue(BletoothControlCallBack.Failure(fixErrorMsg(e.getErrorMsg())))

                }

            })
        } else if (silentActiveInteger.get() == 100) {
            // Counter 100 is reported as success without starting a connect.
            silentActive_data.postValue(BletoothControlCallBack.Successful)
            _initState.value = 0
        } else {
            // Counter -1 or 1, or any other value, means an activation is already in flight.
            silentActive_data.postValue(BletoothControlCallBack.Failure("激活中，请稍后"))
        }

        return silentActive_data
    }

    /**
     * Runs SDK init and chains silent activation on success; later calls only re-run initSdk.
     */
    fun initAndSilentActive() {
        if (isSilentActive.get()) {
            initSdk()
            return
        }
        // Only the first call attaches the observer. Because initSdk always returns the same
        // initResult, that observer also handles every later initSdk result. This includes the
        // Failure("logOut") that logout posts, which it forwards to silentActive_data.
        isSilentActive = AtomicBoolean(true)
        // 初始化成功后再执行静默激活
        initSdk().observeForever { back ->
            if (back is BletoothControlCallBack.Successful) {
                silentActive()
            } else {
                silentActive_data.postValue(back)
            }
        }
    }

    /**
     * Shared activation result returned by silentActive and exposed as activeStatus; logout posts
     * Failure("logOut") to it.
     */
    private val silentActive_data = UnPeekLiveData<BletoothControlCallBack>()
    /**
     * Turns off the secure key for the current VIN; each call gets a fresh LiveData that receives
     * one result.
     */
    fun disableSecureKey(): LiveData<BletoothControlCallBack> {
        val logout_result = MutableLiveData<BletoothControlCallBack>()
        QuaririaSecureKeyManager.disableSecureKey(VCPCarCommonRepository.instance.vin, object : QuaririaCallback {
            override fun onSuccess() {
                logout_result.postValue(BletoothControlCallBack.Successful)
            }

            override fun onError(e: QuaririaException) {
                CommonSimpleLog.e(TAG, "onError: " + e.getErrorMsg() + "," + e.getErrorCode(), "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
                logout_result.postValue(BletoothControlCallBack.Failure(fixErrorMsg(e.getErrorMsg())))
            }
        })
        return logout_result
    }

    /**
     * True only when a car is loaded and its authorConfigs contains 2; a null car counts as having
     * no capability.
     */
    fun  carHasBluetoothCapabilityG05():Boolean{
        val car = VCPCarCommonRepository.instance.car
        return if (car == null){
            false
        }else {
            car.authorConfigs.contains(2)
        }
    }


    /**
     * Starts as Failure("未连接") (not connected), so isReady2SendCmd stays false until onConnected
     * posts Successful.
     */
    private val carConnect_data = MutableLiveData<BletoothControlCallBack>(BletoothControlCallBack.Failure("未连接"))
    /**
     * One init result shared by initSdk, initStatus, logout and the capability guards.
     */
    private val initResult = MutableLiveData<BletoothControlCallBack>()
    /**
     * Brings the SDK to the initialised state for the current car and reports on initResult.
     * hasInit is cleared first, so nothing treats the SDK as ready while this runs. If the SDK
     * already reports status 0, only the keep-alive notification is configured. Otherwise
     * initSecureKey runs with the user's token, phone and the car's tinyId, and configSDK is
     * applied on success.
     */
    fun initSdk(): LiveData<BletoothControlCallBack> {
        hasInit = false
        if (!carHasBluetoothCapabilityG05()) { //无车控能力集或无车控权限
            logout()
            initResult.postValue(BletoothControlCallBack.Failure("无蓝牙车控能力集或无蓝牙车控权限"))
            _initState.value = -10
            CommonSimpleLog.e(TAG, "无蓝牙车控能力集或无蓝牙车控权限,不执行初始化", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS(), CommonSimpleLog.getLABEL_UPLOAD_BUGLY())
            return initResult
        }
        // The non-null assertion holds because carHasBluetoothCapabilityG05 returned true, which
        // it never does for a null car.
        val car = VCPCarCommonRepository.instance.car!!
        if (!checkInitStatus()) {
            CommonSimpleLog.i(TAG, "initSdk: 初始化状态不可信.", "dev_a")
            logout()
        }
        // Status 0 from the SDK skips initSecureKey and configSDK; the same status check gates
        // connectCar.
        if (QuaririaSecureKeyManager.getInitializationStatus() == 0) {//初始化成功
            val application = BaseApplication.getInstance()
            configNotification(application)
            hasInit = true
            _initState.value = 0

            initResult.postValue(BletoothControlCallBack.Successful)
        } else {
            ToastHelper.sandboxToast("银基 sdk 初始化...")
            var builder = QuaririaInitConfiguration.Builder().apply {
                setAppId("YOUR_APP_ID")
                setAppToken(UserInfoManager.getInstance().accessToken)
                setCompanyId("10")
                setSession("0000")
                setBaseUrl(HttpUrlConstant.getYgHost())
                setPath("/vcp/bluetooth/noAuth/front/v3.2.12/init")
                // A missing phone or tinyId is replaced by a fixed string, so the builder never
                // receives null.
                setMobile(UserInfoManager.getInstance().phone ?: "empty_user_phone")
                setUserId(car.tinyId ?: "empty_user_id")
            }
            // Remembers the phone_tinyId pair used for this init; checkInitStatus compares it with
            // the current user and car, and a mismatch makes the next initSdk or silentActive call
            // log out first.
            lastInitMsg = "${UserInfoManager.getInstance().phone}_${car.tinyId}"
            CommonSimpleLog.w(
                TAG, "银基：initSdk: phone:${UserInfoManager.getInstance().phone},userId:${car.tinyId}",
                "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS()
            )
            // The callback decides hasInit. Success with configSDK true sets it and state 0;
            // configSDK false gives 78 and an SDK error gives 80, both with a Failure on
            // initResult.
            QuaririaSecureKeyManager.initSecureKey(
                BaseApplication.getInstance(),
                builder.build(),
                object : QuaririaCallback {
                    override fun onSuccess() {
                        if (configSDK()) {
                            CommonSimpleLog.i(TAG, "onSuccess: 初始化成功", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
                            hasInit = true
                            _initState.value = 0
                            initResult.postValue(BletoothControlCallBack.Successful)
                        } else {
                            CommonSimpleLog.e(TAG, "onSuccess: 初始化失败", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS(), CommonSimpleLog.getLABEL_UPLOAD_BUGLY())
                            hasInit = false
                            _initState.value = 78
                            initResult.postValue(BletoothControlCallBack.Failure("配置SDK失败"))
                        }
                    }

                    override fun onError(exception: QuaririaException) {
                        hasInit = false
                        _initState.value =
                            80
                        CommonSimpleLog.e(TAG, "initSecureKey_initState:" + _initState.value, "dev_b")
                        CommonSimpleLog.e(TAG, "onError: 初始化失败:${exception.getErrorCode()},${exception.getErrorMsg()}", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS(), CommonSimpleLog.getLABEL_UPLOAD_BUGLY())
                        initResult.postValue(BletoothControlCallBack.Failure(exception.getErrorMsg()))
                    }
                })
        }
        return initResult
    }


    /**
     * Applies the BLE peripheral profile and connection options to the SDK. It runs after a fresh
     * initSecureKey success, not in the already-initialised branch of initSdk, and it returns true
     * on every path.
     */
    fun configSDK(): Boolean {
        val PROPERTY =
            BlePeripheralProperty.Builder()
                .setBleNamePrefix("GAC")
                .setBleNameType(1)
                .setBleAdvertisingType(3)
                .setLocationType(3)
                .setBleMtuSize(203)
                .build()
        QuaririaSecureKeyManager.setBlePeripheralProperty(PROPERTY)
        QuaririaSecureKeyManager.enableProfileSetting(true)
        QuaririaSecureKeyManager.setGattVersion(
            0
        )
        QuaririaSecureKeyManager.supportAutoPair(false)
        QuaririaSecureKeyManager.setVehicleActivationType(
            2
        )
        QuaririaSecureKeyManager.setRtcCalibrationType(
            2
        )
        // Direct connect is switched on again in silentActive before the activation query.
        QuaririaSecureKeyManager.supportDirectConnect(true)
        return true
    }


    /**
     * 配置保活通知栏属性
     */
    fun configNotification(context: Context) {
        // 配置标题
        val title = "数字钥匙"
        AliveKeeper.configAliveNotificationTitle(context, title)

        // 配置唯一ID，使用int类型id
        AliveKeeper.configAliveNotificationId(
            context,
            20
        )
    }

    /**
     * Read-only view of silentActive_data for observers.
     */
    val activeStatus: LiveData<BletoothControlCallBack> get() = silentActive_data

    /**
     * Starts an SDK connection to the current VIN, optionally to a given BLE MAC, without waiting;
     * the outcome arrives through the VehicleConnectListener set in setVehicleListener. When the
     * SDK is not initialised, the attempt is skipped and only _connectStatus changes, to -40.
     */
    fun connectCar(carBleMacAddress: String? = null, needRecord: Boolean = true, isUserOperation: Boolean = true) {
        CommonSimpleLog.w(
            TAG, "connectCar(${isUserOperation}): ing..." + _connectStatus.value,
            "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS()
        )
        // Stored in fields because onConnectFail and the timeout runnable read them later; each
        // call overwrites the previous attempt's flags. Silent connects from silentActive pass
        // isUserOperation=false, so their failures upload no trace.
        this.needRecord = needRecord
        this.isUserOperation = isUserOperation
        val property = QuaririaVehicleProperty()
        property.vin = VCPCarCommonRepository.instance.vin
        carBleMacAddress?.let {
            property.bleId = it
        }
        if (QuaririaSecureKeyManager.getInitializationStatus() == 0) {
            _connectStatus.value = -50
            // The timeout runnable starts just before the connect and is stopped by onConnected,
            // onConnectFail or the handler's status correction.
            checkConnectedTimeOutRunnable.start()
            QuaririaSecureKeyManager.connectVehicle(property)
        } else {
            _connectStatus.value = -40
            CommonSimpleLog.e(TAG, "connectCar: fail not init", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
        }
    }

    @SuppressLint("MissingPermission")
    fun blueEnable(): Boolean {
        // A missing adapter (device without Bluetooth) gives true, so callers see false only when
        // an adapter exists and is switched off.
        return (BaseApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.isEnabled ?: true
    }

    /**
     * Registers three SDK-wide listeners: logging, connection results and command results. Their
     * callbacks are not filtered by VIN here.
     */
    fun setVehicleListener() {
        CommonSimpleLog.i(TAG, "setVehicleListener: 设置SDK监听", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
        // SDK levels v, d and f are logged at info level; only i, w and e keep their own level.
        QuaririaSecureKeyManager.setLogListener(object : QuaririaLogListener() {
            private val user = "QuaririaSecureKeyManagerUser"
            override fun i(tag: String, msg: String?) {
                CommonSimpleLog.i(tag, msg, user, CommonSimpleLog.getLABEL_QUARIRIA())
            }

            override fun e(tag: String, msg: String?) {
                CommonSimpleLog.e(tag, msg, user, CommonSimpleLog.getLABEL_QUARIRIA())
            }

            override fun w(tag: String, msg: String?) {
                CommonSimpleLog.w(tag, msg, user, CommonSimpleLog.getLABEL_QUARIRIA())
            }

            override fun v(tag: String, msg: String?) {
                CommonSimpleLog.i(tag, msg, user, CommonSimpleLog.getLABEL_QUARIRIA())
            }

            override fun d(tag: String, msg: String?) {
                CommonSimpleLog.i(tag, msg, user, CommonSimpleLog.getLABEL_QUARIRIA())
            }

            override fun f(tag: String, msg: String?) {
                CommonSimpleLog.i(tag, msg, user, CommonSimpleLog.getLABEL_QUARIRIA())
            }
        })
        //连接结果全局回调
        QuaririaSecureKeyManager.setVehicleConnectListener(object : VehicleConnectListener() {

            // Stops the timeout and marks the link connected; isReady2SendCmd becomes true once
            // the posted value is applied on the main thread.
            override fun onConnected(vin: String?) {
                checkConnectedTimeOutRunnable.stop()
                CommonSimpleLog.i(
                    TAG,
                    "onConnected: 蓝牙钥匙连接成功：$vin",
                    "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(),CommonSimpleLog.getLABEL_BUSINESS()
                )
                carConnect_data.postValue(BletoothControlCallBack.Successful)
                _connectStatus.value = 0
            }

            // The failure text is errorMsg when present, falling back to the converted
            // getErrorMsg() only when errorMsg is null.
            override fun onConnectFail(vin: String?, exception: QuaririaException) {
                checkConnectedTimeOutRunnable.stop()
                CommonSimpleLog.e(TAG, "onConnectFail: " + vin + "," + exception.errorMsg + "," + exception.message, "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(),CommonSimpleLog.getLABEL_BUSINESS())
                _connectStatus.value = 80
                carConnect_data.postValue(BletoothControlCallBack.Failure(exception.errorMsg ?: fixErrorMsg(exception.getErrorMsg())))
                // Only connects started by the user with recording requested upload a trace.
                if (isUserOperation && needRecord) {
                    LogUploadHelper.triggerTag(
                        LogTraceTag.quaririaBluetoothConnetFail, "${exception.errorMsg}(${exception.errorCode})"
                    )
                }

                CommonSimpleLog.e(TAG, "setVehicleConnectListener_connectStatus:" + _initState.value, "dev_b")
            }

            // The Failure carries the VIN as its message; once applied, isReady2SendCmd turns
            // false.
            override fun onDisconnect(vin: String) {
                CommonSimpleLog.e(TAG, "onDisconnect: :" + vin, "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(),CommonSimpleLog.getLABEL_BUSINESS())
                _connectStatus.value = 1
                carConnect_data.postValue(BletoothControlCallBack.Failure(vin))
            }

            // While pairing, _connectStatus stays at -50 and the code is handed to carPairStatus
            // observers.
            override fun onReceivePairCode(vin: String?, pairCode: String) {
                CommonSimpleLog.w(
                    TAG, "onReceivePairCode: 配对码：：：：：$vin,$pairCode",
                    "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(),CommonSimpleLog.getLABEL_BUSINESS()
                )
                _connectStatus.value = -50
                carPairCode.postValue(VehiclesMatchingStatus.PariCode(pairCode))
            }

            // After pairing, the link is still not treated as connected (a Failure is posted)
            // until onConnected; checkYgBleConnectStatus schedules a 10 s re-check against the
            // SDK's own status.
            override fun onPairCompleted() {
                carConnect_data.postValue(BletoothControlCallBack.Failure("配对完成"))
                _connectStatus.value = -50
                CommonSimpleLog.w(
                    TAG, "onPairCompleted!!",
                    "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(),CommonSimpleLog.getLABEL_BUSINESS()
                )
                checkYgBleConnectStatus()
                carPairCode.postValue(VehiclesMatchingStatus.PairCompleted)
            }

            override fun onReceiveWarningsWhenLeaveCar(warnings: MutableList<Int>?) {// 1 车门未锁好，2 车门未关好，3 后背门未关好，4 天窗未关好，5 车窗未关好，6 电源未关好，7 前舱未关好
                if (warnings.isNullOrEmpty()) {
                    return
                }
                // The output is ordered by code 1 to 7 whatever the input order; codes outside
                // 1..7 are dropped and repeats collapse. Example: [5, 1, 9, 5] posts two warnings,
                // codes 1 and 5.
                val list = mutableListOf<BletoothCarWarning>()
                if (warnings?.contains(1) == true) {
                    list.add(BletoothCarWarning(1, "车门未锁好"))
                }
                if (warnings?.contains(2) == true) {
                    list.add(BletoothCarWarning(2, "车门未关好"))
                }
                if (warnings?.contains(3) == true) {
                    list.add(BletoothCarWarning(3, "后背门未关好"))
                }
                if (warnings?.contains(4) == true) {
                    list.add(BletoothCarWarning(4, "天窗未关好"))
                }
                if (warnings?.contains(5) == true) {
                    list.add(BletoothCarWarning(5, "车窗未关好"))
                }
                if (warnings?.contains(6) == true) {
                    list.add(BletoothCarWarning(6, "电源未关好"))
                }
                if (warnings?.contains(7) == true) {
                    list.add(BletoothCarWarning(7, "前舱未关好"))
                }
                carWarrnings.postValue(list)
            }

            // Both listener sets get the same bytes: the one-argument set without the VIN, the
            // two-argument set with it.
            override fun onReceiveDataFromPeripheral(vinCode: String, data: ByteArray) {
                CommonSimpleLog.i(
                    TAG, "收到数据: ${vinCode}",
                    "dev_a"
                )
                receiveDataListener.forEach {
                    it.invoke(data)
                }
                receiveDataListener2.forEach {
                    it.invoke(vinCode,data)
                }
            }

            // Piloted-parking data goes to the same listeners as ordinary peripheral data, with
            // the same arguments.
            override fun onReceivePilotedParking(vin: String, data: ByteArray) {
                CommonSimpleLog.i(TAG, "onReceivePilotedParking----->收到数据: ${vin}",
                    "dev_a"
                )
                receiveDataListener.forEach {
                    it.invoke(data)
                }
                receiveDataListener2.forEach {
                    it.invoke(vin,data)
                }
            }

        })

        //蓝牙车控发送指令回调
        QuaririaSecureKeyManager.setVehicleCommandListener(object : VehicleCommandListener {
            // Each outcome is broadcast on commandResult and also resumes the sendCommand caller
            // waiting on the same command, then removes that entry.
            override fun onExecuteSuccess(response: QuaririaVehicleCommandResponse) {
                val command = findBletoothCommandEncodeByCode(response.commandCode)
                CommonSimpleLog.e(
                    TAG, "蓝牙指执行成功：${command.describe}",
                    "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS()
                )
                val result = ExecBluetoothCommandResult.Successful(command)
                commandResult.postValue(result)
                val callback = asynccallback[command]
                callback?.resumeWith(Result.success(result))
                asynccallback.remove(command)
            }

            // Execution failures also upload a control-error trace; the waiting coroutine is still
            // resumed with a normal Fail value, never with an exception.
            override fun onExecuteFail(response: QuaririaVehicleCommandResponse, exception: QuaririaException) {
                val command = findBletoothCommandEncodeByCode(response.commandCode)
                val result = ExecBluetoothCommandResult.Fail(command, exception.getErrorMsg())
                CommonSimpleLog.e(
                    TAG, "蓝牙指执行失败：${command.describe}，${exception.getErrorMsg()}",
                    "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS()
                )
                LogUploadHelper.triggerTag(
                    LogTraceTag.quaririaBluetoothControlError, "${command.describe}，${exception.errorCode}(${exception.getErrorMsg()})"
                )
                commandResult.postValue(result)
                val callback = asynccallback[command]
                callback?.resumeWith(Result.success(result))
                asynccallback.remove(command)
            }

            // Send failures are logged, broadcast and resumed like execution failures, but no
            // trace is uploaded.
            override fun onSendFail(response: QuaririaVehicleCommandResponse, exception: QuaririaException) {
                val command = findBletoothCommandEncodeByCode(response.commandCode)
                CommonSimpleLog.e(
                    TAG,
                    "蓝牙指发送失败：${command.describe}，${exception.getErrorMsg()}",
                    "dev_a",
                    CommonSimpleLog.getLABEL_QUARIRIA(),
                    CommonSimpleLog.getLABEL_BUSINESS()
                )
                commandResult.postValue(
                    ExecBluetoothCommandResult.Fail(
                        command, exception.getErrorMsg()
                    )
                )
                asynccallback.remove(command)?.resumeWith(Result.success(ExecBluetoothCommandResult.Fail(command, exception.getErrorMsg())))
            }

        })

    }

    /**
     * Main-looper handler for the delayed connection check; the only message handled is 1, which
     * checkYgBleConnectStatus posts.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    //有初始化的情况下，没有连接蓝牙,10秒后再检测是否连接成功
                    if (hasInit) {
                        if (!isReady2SendCmd()
                        ) { //检测蓝牙状态
                            // If activation succeeded and the SDK reports connection status 0 for
                            // the VIN, local state is set to match. carConnect_data is set
                            // directly (allowed on the main thread), the timeout is stopped and
                            // the flow becomes 0.
                            if (silentActive_data.value == BletoothControlCallBack.Successful
                                && QuaririaSecureKeyManager.getVehicleConnectionStatus(VCPCarCommonRepository.instance.vin) == 0
                            ) {
                                carConnect_data.value = BletoothControlCallBack.Successful
                                checkConnectedTimeOutRunnable.stop()
                                _connectStatus.value = 0
                                CommonSimpleLog.w(TAG, "handleMessage: 修正蓝牙连接状态为已连接", "dev_a")
                            } else {
                                CommonSimpleLog.w(TAG, "handleMessage: 蓝牙还未连接", "dev_a")
                                // Otherwise the check repeats every 10 s while hasInit stays true
                                // and the link is not ready.
                                checkYgBleConnectStatus() //没连接上，再查
                            }
                        }
                    }
                }
            }
        }
    }

    private val carPairCode = MutableLiveData<VehiclesMatchingStatus>()
    private val carWarrnings = MutableLiveData<List<BletoothCarWarning>>()
    private val commandResult = UnPeekLiveData<ExecBluetoothCommandResult>()
    /**
     * Keyed by command, so at most one caller per command is waiting; a later sendCommand for the
     * same command replaces the entry.
     */
    private val asynccallback = HashMap<BletoothCommandEncode, Continuation<ExecBluetoothCommandResult>>()
    /**
     * Sends without waiting; the result appears only on commandExecuteResult and, when a
     * continuation is registered, through sendCommand.
     */
    fun sendCarControlCommand(cmd: BletoothCommandEncode) {
        CommonSimpleLog.w(TAG, "sendCarControlCommand: 执行蓝牙指令" + cmd.describe,
            "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
        QuaririaSecureKeyManager.sendVehicleCommand(
            QuaririaVehicleCommand.Builder()
                .setVin(VCPCarCommonRepository.instance.vin).initWithCode(cmd.code).create()
        )
    }

    /**
     * Suspends until a command-listener callback for this command arrives. The continuation is
     * stored before sending, so a fast callback still finds it. Failures come back as
     * ExecBluetoothCommandResult.Fail rather than as exceptions.
     */
    suspend fun sendCommand(cmd: BletoothCommandEncode): ExecBluetoothCommandResult {
        return suspendCoroutine {continuation ->
            asynccallback[cmd] = continuation
            sendCarControlCommand(cmd)
        }
    }

    fun carConnectStatus(): LiveData<BletoothControlCallBack> {
        return carConnect_data
    }

    fun carPairStatus(): LiveData<VehiclesMatchingStatus> {
        return carPairCode
    }

    fun commandExecuteResult(): LiveData<ExecBluetoothCommandResult> {
        return commandResult
    }

    /**
     * Runs multi-BLE calibration for the current VIN; one result is posted to a fresh LiveData.
     */
    fun calibrateBle(): LiveData<BletoothControlCallBack> {
        val result = MutableLiveData<BletoothControlCallBack>()
        CommonSimpleLog.i(TAG, "calibrateBle: xxxxx", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA())
        QuaririaSecureKeyManager.calibrateWithMultipleBle(VCPCarCommonRepository.instance.vin, object : QuaririaCallback {
            override fun onSuccess() {
                CommonSimpleLog.i(TAG, "onSuccess: 完成校准", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA())
                result.postValue(BletoothControlCallBack.Successful)
            }

            override fun onError(e: QuaririaException) {
                CommonSimpleLog.e(TAG, "onSuccess: 校准失败：" + e.errorCode + "," + e.getErrorMsg(), "dev_a", CommonSimpleLog.getLABEL_QUARIRIA())
                LogUploadHelper.triggerTag(
                    LogTraceTag.quaririaBluetoothBaseError, "校准失败:" + e.errorMsg + "," + e.message
                )
                result.postValue(BletoothControlCallBack.Failure(e.getErrorMsg()))
            }
        })
        return result
    }

    // endDate 不大于当前时间时按永久分享处理
    fun shareSecureKey(endDate: Long, recMobile: String): LiveData<BletoothControlCallBack> {
        val result = MutableLiveData<BletoothControlCallBack>()
        val endData =
            if (endDate > TimeAsyncManager.getCurrentTimeMillis()) endDate else permanentTime
        // The shared key carries the current VIN, the chosen end time, the receiver's phone,
        // keyPermission, and latitude and longitude fixed at "0".
        val key = QuaririaSharedSecureKey()
        key.setVin(VCPCarCommonRepository.instance.vin)
        key.setEndTimestamp(endData)
        key.setReceiverMobile(recMobile)
        key.setKpre(keyPermission)
        key.setLatitude("0")
        key.setLongitude("0")
        QuaririaSecureKeyManager.shareSecureKey(
            key,
            object : QuaririaCallback {
                override fun onSuccess() {
                    CommonSimpleLog.i(
                        TAG,
                        "onSuccess: 蓝牙授权分享成功",
                        "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS()
                    )
                    result.postValue(BletoothControlCallBack.Successful)
                }

                override fun onError(exception: QuaririaException) {
                    CommonSimpleLog.e(
                        TAG,
                        "onError: 蓝牙钥匙分享失败：" + exception.getErrorMsg(),
                        "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS(), CommonSimpleLog.getLABEL_UPLOAD_BUGLY()
                    )
                    LogUploadHelper.triggerTag(LogTraceTag.quaririaBluetoothBaseError, "分享失败:"+exception.errorMsg+","+exception.message)
                    // Four SDK error codes get fixed user messages; any other code passes the SDK
                    // message through unchanged.
                    when (exception.getErrorCode()) {
                        2016 -> result.postValue(BletoothControlCallBack.Failure("钥匙已冻结，暂不能分享"))
                        1021 -> result.postValue(BletoothControlCallBack.Failure("蓝牙钥匙未激活，请完成蓝牙钥匙连接后再次重试"))
                        2020 -> result.postValue(BletoothControlCallBack.Failure("被分享人钥匙被冻结不能分享"))
                        3000 -> result.postValue(BletoothControlCallBack.Failure("手机号输入错误"))
                        else -> result.postValue(BletoothControlCallBack.Failure(exception.getErrorMsg()))
                    }
                }
            }
        )
        return result
    }

    /**
     * Finds the shared key issued to phone for the current VIN and revokes it. The query
     * parameters are fixed apart from the VIN, and only the keys in this one response are
     * searched.
     */
    fun revokeSharedSecureKey(phone: String): LiveData<BletoothControlCallBack> {
        val result: MutableLiveData<BletoothControlCallBack> = MutableLiveData()
        val map = HashMap<String, Any>()
        val vinList = mutableListOf(VCPCarCommonRepository.instance.vin)
        map["vinList"] = vinList // 当前车辆Vin
        map["keyStyle"] = 7
        map["keyStatus"] = 6
        CommonSimpleLog.i(TAG, "revokeSharedSecureKey: 更改请求参数", "dev_a")
        map["pageNo"] = -1
        QuaririaSecureKeyManager.getSharedSecureKeys(map, object : QuaririaKeysCallback {
            override fun onError(exception: QuaririaException) {
                CommonSimpleLog.e(TAG, "onError: getSharedSecureKeys error:" + exception.errorCode + "," + exception.errorMsg, "dev_a")
                result.postValue(BletoothControlCallBack.Failure(fixErrorMsg(exception.getErrorMsg())))
            }

            override fun onSuccess(keys: List<QuaririaSecureKey?>?, hasNextPages: Boolean) {
                CommonSimpleLog.w(TAG, "getSharedSecureKeys,onSuccess: " + Gson().toJson(keys), "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
                // The first key whose receiverMobile equals phone is used; if none matches, there
                // is nothing to revoke and Successful is posted.
                val select = keys?.firstOrNull { it?.receiverMobile == phone }
                if (select == null) {
                    result.postValue(BletoothControlCallBack.Successful)
                } else {
                    QuaririaSecureKeyManager.revokeSharedSecureKey(select.keyId, VCPCarCommonRepository.instance.vin, object : QuaririaCallback {
                        override fun onSuccess() {
                            result.postValue(BletoothControlCallBack.Successful)
                        }

                        override fun onError(exception: QuaririaException) {
                            // Error code 2001 from the revoke call is reported as success, like
                            // the no-match case.
                            if (exception.errorCode == 2001) {
                                result.postValue(BletoothControlCallBack.Successful)
                                CommonSimpleLog.i(TAG, "onError: 蓝牙钥匙权限撤销成功：" + exception.getErrorMsg(), "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())

                            } else {
                                result.postValue(BletoothControlCallBack.Failure(fixErrorMsg(exception.getErrorMsg())))
                                CommonSimpleLog.e(TAG, "onError: 蓝牙钥匙权限撤销失败：" + exception.getErrorMsg(), "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
                            }
                        }

                    })
                }

            }
        })

        return result
    }

    /**
     * Resets everything to the logged-out state: SDK logout, Failure posts to the init, activation
     * and connection LiveData, hasInit false and both flows at -100. It is called from the login
     * observer, silentActive, initSdk and lostUser.
     */
    fun logout() {
        CommonSimpleLog.e(TAG, "logout: xxxx", "dev_a", CommonSimpleLog.getLABEL_QUARIRIA(), CommonSimpleLog.getLABEL_BUSINESS())
        QuaririaSecureKeyManager.logout() //退出数字钥匙
        // postValue delivers these later on the main thread, while the flows and hasInit change at
        // once; the initResult observer from initAndSilentActive also forwards this Failure to
        // silentActive_data.
        initResult.postValue(BletoothControlCallBack.Failure("logOut"))
        silentActive_data.postValue(BletoothControlCallBack.Failure("logOut"))
        carConnect_data.postValue(BletoothControlCallBack.Failure("未连接"))
        hasInit = false
        _initState.value = -100
        _connectStatus.value = -100
    }

    /**
     * Set of lambdas; unregistering works only with the same function object that was registered,
     * because a new lambda with the same body is a different element.
     */
    private val receiveDataListener = HashSet<(ByteArray) -> Unit>()
    fun registerReceiveDataFromPeripheral(block: (ByteArray) -> Unit) {
        receiveDataListener.add(block)
    }

    fun unRegisterReceiveDataFromPeripheral(block: (ByteArray) -> Unit) {
        receiveDataListener.remove(block)
    }

    /**
     * Two-argument variant that also receives the VIN; the overloads are told apart by the
     * lambda's parameter count.
     */
    private val receiveDataListener2 = HashSet<(String,ByteArray) -> Unit>()
    fun registerReceiveDataFromPeripheral(block: (String,ByteArray) -> Unit) {
        receiveDataListener2.add(block)
    }

    fun unRegisterReceiveDataFromPeripheral(block: (String,ByteArray) -> Unit) {
        receiveDataListener2.remove(block)
    }


    fun initStatus(): LiveData<BletoothControlCallBack> {
        return initResult
    }


    /**
     * Linear scan over all enum values: the first entry with a matching code wins, and a code with
     * no entry maps to UNKNOWN, which is then logged and used as the continuation key.
     */
    fun findBletoothCommandEncodeByCode(queryCode: Int): BletoothCommandEncode {
        // 按指令码查找对应指令，找不到时返回 UNKNOWN
        for (BletoothCommandEncode in BletoothCommandEncode.values()) {
            if (BletoothCommandEncode.code == queryCode) {
                return BletoothCommandEncode
            }
        }
        return BletoothCommandEncode.UNKNOWN
    }

    /**
     * Flags from the most recent connectCar call, read by onConnectFail and the timeout runnable;
     * lostUser restores them to false and true.
     */
    private var isUserOperation = false
    private var needRecord = true
    /**
     * True only after onConnected or the handler's correction has set Successful; every Failure,
     * including "pairing complete" and disconnect, makes it false.
     */
    fun isReady2SendCmd(): Boolean {
        return carConnect_data.value is BletoothControlCallBack.Successful
    }

    /**
     * 10*1000 ms is the 10 s the trace text names; check() only uploads a trace for user-started,
     * recorded connects and changes no state.
     */
    private val checkConnectedTimeOutRunnable = object : TimeOutRunnable<Any>(10*1000) {
        override fun check() {
            if (isUserOperation && needRecord) {
                LogUploadHelper.triggerTag(LogTraceTag.quaririaBluetoothConnetFail, "触发10s连接超时")
            }
        }
    }

    /**
     * Schedules one 10 s re-check; any pending check is cancelled first, so repeated calls never
     * stack messages, and nothing is scheduled before init or once connected.
     */
    fun checkYgBleConnectStatus() {
        handler.removeMessages(1)
        if (hasInit && !isReady2SendCmd() //连接成功后不再查询
        ) {
            Log.i(TAG, "checkYgBleConnectStatus: 10s后监测蓝牙是否连接成功")
            handler.sendEmptyMessageDelayed(1, 10000)
        }
    }

    /**
     * Passes through to the SDK for the given VIN (the current one by default) and returns its int
     * result unchanged.
     */
    fun sendUnreliableData(vinCode: String = VCPCarCommonRepository.instance.vin, rawData: ByteArray, callback: QuaririaCallback): Int {
        return QuaririaSecureKeyManager.sendUnreliableData(vinCode, rawData, callback)
    }

    // 分享钥匙时使用的权限值
    val keyPermission: Long
        get() = 281474976710655L
    /**
     * End time used for permanent shares, computed once when the instance is created.
     */
    private val permanentTime: Long = try {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-hh-mm-ss")
        dateFormat.parse("2099-12-31-23-59-59")!!.time
    } catch (e: Exception) {
        e.printStackTrace()
        // If parsing throws, the fallback is now plus 5 × 365 days, which is 157,680,000,000 ms.
        TimeAsyncManager.getCurrentTimeMillis() + 5L * 365 * 24 * 60 * 60 * 1000
    }


    /**
     * Empty until the first initSecureKey attempt; while it is empty, checkInitStatus trusts the
     * current init.
     */
    private var lastInitMsg = ""
    /**
     * Returns false when the user is logged out or the stored phone_tinyId differs from the
     * current pair; a null login status counts as logged in. Example: stored "p1_t1", current
     * phone p1 and car tinyId t2 give "p1_t2", so the result is false and the caller logs out.
     */
    fun checkInitStatus(): Boolean {
        if (UserInfoManager.getInstance().unPeekLoginLiveStatus.value == false) {//未登录用户的初始化都是不可信的
            return false
        }
        return if (!TextUtils.isEmpty(lastInitMsg)) {
            lastInitMsg == "${UserInfoManager.getInstance().phone}_${VCPCarCommonRepository.instance.car?.tinyId}"
        } else {
            true
        }
    }


    /**
     * Same as logout, but leaves _initState at -10 instead of -100, so the next silentActive
     * retries initSdk once the capability check passes; it also resets the connect flags to their
     * defaults.
     */
    fun lostUser() {
         logout()
        _initState.value = -10
        isUserOperation = false
        needRecord = true
    }



}
