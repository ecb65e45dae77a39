/*
 * Implements the car maintenance provider service interface as a thin dispatcher that turns each
 * call into a repository lookup, a service intent, a route, a React Native screen or a network
 * request. init must run first, because it stores the context that the QR login, activation and
 * parking entry points start their screens and services from. Network work takes two paths: Rx
 * observables go through onCallHttpRequest, and the state-of-charge calls run as coroutines that
 * report through success and fail lambdas. Delayed UI work, such as the connection permission
 * prompt and the new electricity way dialog, is posted on a main-looper handler.
 */
package com.rentafen.car_maintenance

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.NEWayResultBean
import com.lanrifen.common.bean.QrRawBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.service.NewElectricityWayService
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.car.car_maintenance.wrap.ICarMaintenanceProviderService
import com.lanrifen.commonservice.car.model.G06SocLimitBean
import com.lanrifen.commonservice.car.model.RequestSocLimit
import com.lanrifen.commonservice.login.wrap.LoginWrapService
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.helper.EcConnectBurialPointHelper
import com.rentafen.car_maintenance.helper.ToastHelper
import com.rentafen.car_maintenance.init.CarMaintenanceApplicationService
import com.rentafen.car_maintenance.manager.CarMaintenanceManager
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.SpaAgreementRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.service.CarMaintenanceActivateService
import com.rentafen.car_maintenance.utils.CarRouteUtils
import com.rentafen.car_maintenance.view.activity.CarMaintenanceActivateCarActivity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceAuthorizedToAcceptActivity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaRemoteControlParkingActivity
import com.rentafen.car_maintenance.view.dialog.BottomGoNewElectricityWayDialog
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.MainThread
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import io.reactivex.Observable
import io.reactivex.Observer

import java.net.URLEncoder

import kotlinx.coroutines.MainScope

import net.fennora.sytaren.common.base.WifiDirectConnectHelper
import net.fennora.sytaren.ec.EcManager

import org.greenrobot.eventbus.EventBus

/**
 * Registered under this router path so that callers can obtain it through the router rather than
 * by constructing it.
 */
@Route(path = "/car_maintenance/car_service")
class CarMaintenanceProviderServiceImpl : ICarMaintenanceProviderService {
    /**
     * Set once by init; any method that reads it before init throws, since it is a lateinit
     * property.
     */
    private lateinit var mContext: Context
    private val TAG: String = "CMPSImpl"
    /**
     * Bound to the main looper so that delayed dialogs and permission requests run on the UI
     * thread whichever thread called.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun updateSelectCar(car: DalvirenCarItemBean) {
        VCPCarCommonRepository.getInstance().updateSelectCar(car)
    }

    override fun getVin(): String {
        return VCPCarCommonRepository.getInstance().getVin()
    }

    /**
     * Starts the activation service with the login command and the QR text as extras; carType is
     * not put into the intent.
     */
    override fun qrLogin(qrText: String, carType: Int) {
        val intent = Intent()
        intent.setClass(mContext, CarMaintenanceActivateService::class.java)
        intent.putExtra(
            CarMaintenanceActivateService.SERVICE_COMMAND,
            CarMaintenanceActivateService.COMMAND_LOGIN
        )
        intent.putExtra(CarMaintenanceActivateService.COMMAND_LOGIN_QRTEXT, qrText)
        mContext.startService(intent)
    }

    override fun startSpa03Parking(isParkIn: Boolean) {
        CarMaintenanceManager.instance.startSpa03Parking(mContext, isParkIn)
    }

    /**
     * Only type "2.5" is gated on the stored agreement state. For "2.5" with nothing agreed, the
     * agreement screen opens with that parkType, and nothing starts parking. For any other type,
     * such as "3.0", parking starts straight away.
     */
    override fun startSpa06Parking(type: String, needStartPark: Boolean) {
        if (type == "2.5" && !SpaAgreementRepository.spaProtocolStateReading(
                type
            )
        ) {
            ReactNativeWrapService
                .getInstance()
                .startRnActivity(ScreenEnum.spaAgreementPage.screenType,
                    true , HashMap<String, Any>().also {
                        it["parkType"] = type
                        it["isShow"] = false
                        it["isNeedAgreed"] = true
                    }
                )
        } else {
            CarMaintenanceManager.instance.startSpa06Parking(mContext, type)
        }
    }

    override fun qrActive(qrText: String, carType: Int) {
        CarMaintenanceActivateCarActivity.start(mContext, qrText, carType)
    }

    override fun startAuthorizedToAcceptActivity(
        context: Context,
        avator: String,
        nickname: String,
        authTime: String,
        innerPic: String,
    ) {
        CarMaintenanceAuthorizedToAcceptActivity.start(context, avator, nickname, authTime, innerPic)
    }

    /**
     * Held in memory per instance and never reset, so the agreement screen can open at most once
     * per instance, whatever the stored state.
     */
    private var hasReadSpaAgreement = false
    /**
     * On the first call with no stored agreement, this opens the agreement screen and sets the
     * flag. A second call then opens the parking activity even if the agreement was still not
     * saved.
     */
    override fun startSpaRemoteControlParking() {
        val flag = SpaAgreementRepository.spaProtocolStateReading()
        if (!hasReadSpaAgreement && !flag) {
            hasReadSpaAgreement = true
            ReactNativeWrapService
                .getInstance()
                .startRnActivity(ScreenEnum.remoteControlCarParking.screenType,
                    true , HashMap<String, Any>().also {
                        it["isAgreed"] = false
                    },false
                )
        } else {
            CarMaintenanceSpaRemoteControlParkingActivity.start(mContext)
        }
    }

    override fun saveHasAgreeSpaDescription() {
        SpaAgreementRepository.spaProtocolStateReadingUpdate()
    }

    /**
     * Checks run in order: an unauthenticated user is sent to login with financialLogin set, then
     * a non-empty qrCode with isReback is handed back over EventBus. Only after both checks fail
     * is the authorization queried from the server.
     */
    override fun goNewElectricityWay(qrCode: String?, isReback: Boolean) {
        if (!UserInfoManager.getInstance().isLogin) {
            UserInfoManager.getInstance().financialLogin = true
            LoginWrapService.getInstance().goLand4Activity(null)
            return
        }

        if (!TextUtils.isEmpty(qrCode) && isReback) {
            val eventBus = EventBus.getDefault()
            eventBus.post(QrRawBean(qrCode!!))
            return
        }

        onCallHttpRequest(
            HttpServiceGenerator.create(NewElectricityWayService::class.java).getNewRouteAuthorization(),
            object : HttpResultObserver<NEWayResultBean>() {
                override fun onHttpSuccess(data: NEWayResultBean, msg: String) {
                    // A true result means the web page opens directly. Otherwise the confirmation
                    // dialog is shown first, 800 ms later, over the foreground activity.
                    if (data.result) {
                        goNewElectricityWayH5(qrCode)
                    } else {
                        mHandler.postDelayed(Runnable {
                            // 获取当前Activity
                            val currentActivity = AppManager.getAppManager().currentActivity();
                            // The dialog needs a support fragment manager, so a foreground
                            // activity that is not an AppCompatActivity only gets a toast with its
                            // class name.
                            if (currentActivity is AppCompatActivity) {
                                val bottomGoNewElectricityWayDialog =
                                    BottomGoNewElectricityWayDialog.newInstance { bundle, type ->
                                        if (type == 1) {
                                            submitFirst()
                                            goNewElectricityWayH5(qrCode)
                                        }
                                    }
                                bottomGoNewElectricityWayDialog.show(
                                    currentActivity.supportFragmentManager,
                                    "BottomGoNewElectricityWayDialog"
                                )
                            } else {
                                ToastUtil.toastShortMessage(currentActivity::class.java.simpleName)
                            }
                        }, 800)
                    }
                }

                override fun onHttpFail(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                }
            })
    }

    /**
     * Creates a new main scope for each call, so the success and fail lambdas are expected to run
     * within it.
     */
    override fun querySoc(
        vin: String,
        success: (G06SocLimitBean) -> Unit,
        fail: (String) -> Unit
    ) {
        MainScope().dalvirenLaunch({
            val apiService = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)
            val response = apiService.querySoc(vin)
            val data = response.data
            // A response counts as success only with code 0 and non-null data. Anything else is
            // thrown as an ApiException carrying the server message and code, for the error lambda
            // passed to dalvirenLaunch to report through fail.
            if (response.code == 0 && data != null) {
                success.invoke(data)
            } else {
                throw ApiException(response.msg, response.code)
            }
        }, {
            // A throwable without a message reaches fail as an empty string.
            fail.invoke(it.message ?: "")
            true
        })
    }

    override fun updateSoc(
        model: RequestSocLimit,
        success: () -> Unit,
        fail: (String) -> Unit
    ) {
        MainScope().dalvirenLaunch({
            // A new repository is built around a fresh API client on each call. success runs only
            // if updateSoc returns without throwing.
            RemotelyCarControlG06Repository(
                CoroutinesRetrofitManager.create(
                    CarControlCoroutineApi::class.java
                )
            ).updateSoc(model)
            success.invoke()
        }, {
            fail.invoke(it.message ?: "")
            true
        })
    }

    override fun goMyChargingPile(
        carType: String,
        jumpUrl: String
    ) {
        CarRouteUtils.routeWithParams(
            CarControlItemType.T3_I_CHARGE_PILE,
            mapOf(
                "carType" to carType,
                "jumpUrl" to jumpUrl
            )
        )
    }

    override fun goKeyToShare() {
        CarRouteUtils.route(CarControlItemType.T3_KEY_TO_SHARE)
    }

    override fun goSentryModel() {
        CarRouteUtils.route(CarControlItemType.T3_SENTRY_MODEL)
    }

    override fun goDrivingWeekly(
        week: String,
        vin: String
    ) {
        ReactNativeWrapService
            .getInstance()
            .startRnActivity(ScreenEnum.drivingWeeklyView.screenType,
                false , HashMap<String, Any>().also {
                    it["week"] = week
                    it["vin"] = vin
                }
            )
    }

    override fun goRoadside() {
        CarRouteUtils.route(CarControlItemType.T3_BREAKDOWN_CALL)
    }

    override fun goMaintenance(vin: String?) {
        // Routing is posted to the main looper, so callers may invoke this from any thread. A null
        // vin is still put into the parameter map.
        Handler(Looper.getMainLooper()).post {
            CarRouteUtils.routeWithParams(
                CarControlItemType.T3_MAKE_AN_APPOINTMENT_TO_MAINTENANCE,
                mapOf("vin" to vin)
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun connectEc(url: String) {
        CommonSimpleLog.d(TAG, "connectEc: 权限请求", "flyme")
        if (TextUtils.isEmpty(url)) {
            realConnect("")
        } else {
            mHandler.postDelayed({
                var rxPermissions = RxPermissions(AppManager.getAppManager().currentActivity())
                rxPermissions.request(*permissions)
                    .compose(
                        (PermissionTipRxTransformer.tips(
                            "我们需要此权限以便为您提供相应的互联服务等。",
                            *permissions
                        ))
                    )
                    .subscribe { granted: Boolean ->
                        if (granted) {
                            realConnect(url)
                        } else {
                            ToastUtil.toastShortMessage("请开启定位权限")
                        }
                    }
            }, 1000)
        }
    }

    /**
     * Built once when the instance is created, from the running SDK level: below S it holds the
     * two location permissions, from S it adds three Bluetooth permissions (five), and from
     * TIRAMISU it adds nearby Wi-Fi devices (six).
     */
    private val permissions = mutableListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            add(Manifest.permission.BLUETOOTH_SCAN)
            add(Manifest.permission.BLUETOOTH_CONNECT)
            add(Manifest.permission.BLUETOOTH_ADVERTISE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.NEARBY_WIFI_DEVICES)
            }
        }
    }.toTypedArray()

    /**
     * A non-null id is passed as a route parameter; a null id routes to the same charge pile page
     * without parameters.
     */
    override fun goChargeView(id: Int?)
    {
        id?.let {
            CarRouteUtils.routeWithParams(CarControlItemType.T3_I_CHARGE_PILE, mapOf("id" to id))
        } ?: kotlin.run {
            CarRouteUtils.route(CarControlItemType.T3_I_CHARGE_PILE)
        }

    }

    /**
     * The EC SDK is set up on first use, tracked by a persisted used flag, before the url is
     * checked. That way an empty url from connectEc still leaves the SDK ready.
     */
    fun realConnect(url: String) {
        if (!CarMaintenanceApplicationService.ecAlreadyUsed()) {
            CarMaintenanceApplicationService.updateEcUsedStatus(true)
            CarMaintenanceApplicationService.initEcSdk()
        }
        if (TextUtils.isEmpty(url)) return
        // A connection already in place ends the call here, so repeated scans start no second
        // connection or timing.
        if (EcManager.getManager().isPxcConnected) {
            CommonSimpleLog.i(TAG, "连接中...", "flyme")
            return
        }
        CommonSimpleLog.i(TAG, "connectEc: $url", "flyme")
        // Marks the start of the manual connection timing, which ends in onConnectSuccess; onError
        // reports the failure code and message instead.
        EcConnectBurialPointHelper.manualConnectTimeBegin()
        EcManager.getManager().connectDevice(url,
            object : WifiDirectConnectHelper.OnQrConnectResultListener {
                override fun onError(errorCode: Int, message: String) {
                    CommonSimpleLog.i(
                        TAG,
                        "${message},${errorCode},连接状态:${EcManager.getManager().isPxcConnected}",
                        "flyme"
                    )
                    EcConnectBurialPointHelper.connectFail(errorCode, message)
                }

                override fun onStart() {
                    CommonSimpleLog.i(TAG, "connectDevice onStart()", "flyme")
                    ToastHelper.sandboxToast("埋点吐司:开始连接(sss)")

                }

                override fun onFindDevice(mDeviceName: String) {
                    CommonSimpleLog.i(TAG, "onFindDevice mDeviceName:${mDeviceName}", "flyme")
                }

                override fun onConnectSuccess() {
                    EcConnectBurialPointHelper.manualConnectTimeEnd()
                }

                // These two return values are handed to the connection helper, which decides what
                // they mean; this listener asks for a loading dialog and no pair dialog.
                override fun showLoadingDialog(): Boolean {
                    return true
                }

                override fun showPairDialog(): Boolean {
                    return false
                }
            })
    }

    override fun init(context: Context) {
        // Later calls with a different context are ignored, so the first context is kept for the
        // instance's lifetime. The activation service is started only on that first call, with no
        // command extra.
        if (!this::mContext.isInitialized) {
            mContext = context
            CommonSimpleLog.i("CarMaintenanceProviderServiceImpl", "init: 启动蓝牙服务-------->","flyme")
            val intent = Intent()
            intent.setClass(context, CarMaintenanceActivateService::class.java)
            context.startService(intent)
        }
    }

    /**
     * Sends the confirmation request with an empty observer, so its result and errors are not
     * handled here.
     */
    fun submitFirst() {
        onCallHttpRequest(
            HttpServiceGenerator.create(NewElectricityWayService::class.java).newRouteConfirmationAuthorization(),
            object : HttpResultObserver<Any>() {
            })
    }


    fun goNewElectricityWayH5(qrCode: String?) {
        val intent = Intent()
        // A non-empty qrCode is URL-encoded and appended as a query parameter; for example "A&1"
        // becomes "?qrCode=A%261". An empty or null code leaves the base address unchanged.
        val url = "https://www.evshine.cn/chargehc/" + if (!TextUtils.isEmpty(qrCode)) {
            val enCode = URLEncoder.encode(qrCode, "utf-8")
            "?qrCode=$enCode"
        } else {
            ""
        }
        // The title and url travel as intent extras to the web view activity opened by router
        // path.
        intent.putExtra("webview_title", "新电途")
        intent.putExtra("webview_url", url)
        ARouterManager.getInstance()
            .startARActivityPble(
                "/community/WebViewActivity",
                intent
            )
    }

    /**
     * Every Rx request in this class passes through here, so the MainThread.io() transformer is
     * always applied before the observer subscribes.
     */
    fun <T> onCallHttpRequest(
        observable: Observable<T>,
        callBack: Observer<T>
    ) {
        observable.compose<T>(MainThread.io()).subscribe(callBack)
    }
}
