/*
 * Hosts the telematics control screen for one car: a pull-to-refresh layout wraps a Compose body
 * drawn from the shared view model, and the fragment turns the view model's LiveData and flow
 * events into toasts, dialogs, permission requests and page jumps. Taps and results go back
 * through view model calls such as clickItem, onPermissionResult and servicePasswordCheckThrough.
 * A home-widget route stored under the bus key "KEY_VIN_WIDGET" is acted on by dealWithWidget, but
 * only after the first data refresh has finished, which the freshFinish flag tracks. Visibility
 * reaches the view model from onResume, onPause and setUserVisibleHint.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.z03

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.lanrifen.commonservice.car.model.WidgetRoute
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarManagerItem
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.repository.CarActiveStatusRepository
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.utils.CarDialogUtil
import com.rentafen.car_maintenance.utils.PermissionDeletionUtils
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSecurityServiceCreaturePwdActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainG05ViewModel
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus
import com.rentafen.toolkit.BaseApplication
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.launch

class TelematicsMainG05Fragment : Fragment() {

    /**
     * Built by the shared DefaultFactory and scoped to this fragment, so it outlives view
     * re-creation while the fragment itself lives.
     */
    val viewModel: CarMaintenanceTelematicsMainG05ViewModel by viewModels { DefaultFactory.instance }

    /**
     * Set only by setUserVisibleHint; onResume reads it, so if that hint is never delivered the
     * view model is not marked visible on resume.
     */
    private var fragmentIsVisible = false

    private lateinit var mSmartView: SmartRefreshLayout

    /**
     * Builds the view, wires the Compose content and the LiveData observers, then returns the
     * root; mSmartView must be assigned before initGlobal, whose refresh collector calls
     * finishRefresh on it.
     */
    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Registered on the fragment's own lifecycle, not the view's, so the view model sees
        // fragment-level lifecycle events.
        lifecycle.addObserver(viewModel)
        val root = inflater.inflate(R.layout.fragment_telematics_g06, container, false)
        mSmartView = root.findViewById(R.id.smart_refresh_root)

        initGlobal()
        root.findViewById<ComposeView>(R.id.cv_root).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, tying the
            // Compose body to the fragment view rather than to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DalvirenComposeTheme {
                    G05BodyView(viewModel)
                }
            }
        }

        // The returned instance is not kept; only the call itself happens here.
        CarMaintenanceWrapService.getInstance();

        // A failed activation is reported only for a logged-in user whose car has the G05
        // Bluetooth capability; every other failure is ignored here.
        viewModel.bleActiveStatus().observe(viewLifecycleOwner) {
            if (it is BletoothControlCallBack.Failure) {
                if (UserInfoManager.getInstance().isLogin && viewModel.bluetoothCarControlRepository.carHasBluetoothCapabilityG05()) {
                    viewModel.alertActiveError();
                }
            }
        }

        viewModel.bleConnectStatus().observe(viewLifecycleOwner) {
            if (it is BletoothControlCallBack.Failure) {
                // The error toast appears only after a user button press, so failed background
                // connection attempts stay silent.
                if (viewModel.clickBtn) {
                    ToastUtil.toastShortMessage(it.errorMsg)
                }
            }
        }

        return root
    }

    /**
     * Subscribes to every view model event that needs UI feedback; each collector runs in
     * viewLifecycleOwner.lifecycleScope, so all are cancelled when the view is destroyed and
     * registered again when it is re-created.
     */
    @SuppressLint("CheckResult")
    fun initGlobal() {
        viewModel.btnOpenSuccess.observe(viewLifecycleOwner) {
            // Maps the item type whose open command succeeded to a fixed toast; types not listed
            // fall into the empty else and show nothing.
            when (it) {
                CarControlItemType.T1_DOOR_LOCK -> {
                    CustomToast.showToast(requireContext(), "门锁已开")
                }
                CarControlItemType.T1_CAR_WINDOW -> {
                    CustomToast.showToast(requireContext(), "车窗已开")
                }
                CarControlItemType.T1_TAIL_GATE -> {
                    CustomToast.showToast(requireContext(), "尾门已开")
                }

                CarControlItemType.T4_SKY_WINDOW -> {
                    CustomToast.showToast(requireContext(), "天窗已开")
                }
                CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                    CustomToast.showToast(requireContext(), "空调已开")
                }
                else -> {
                }
            }
        }

        viewModel.btnCloseSuccess.observe(viewLifecycleOwner) {
            // Same mapping as the open case, using the matching close messages.
            when (it) {
                CarControlItemType.T1_DOOR_LOCK -> {
                    CustomToast.showToast(requireContext(), "门锁已关")
                }
                CarControlItemType.T1_CAR_WINDOW -> {
                    CustomToast.showToast(requireContext(), "车窗已关")
                }
                CarControlItemType.T1_TAIL_GATE -> {
                    CustomToast.showToast(requireContext(), "尾门已关")
                }
                CarControlItemType.T4_SKY_WINDOW -> {
                    CustomToast.showToast(requireContext(), "天窗已关")
                }
                CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                    CustomToast.showToast(requireContext(), "空调已关")
                }
                else -> {
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.freshDataStatus.collect {
                // -1 is skipped as a no-result value; any other value ends the refresh, with 0
                // counting as success, e.g. 0 gives finishRefresh(true) and 1 gives
                // finishRefresh(false), and then a pending widget route is handled.
                if (it != -1) {
                    // Opens the gate for the widget-route observer below, which does nothing until
                    // this is true.
                    freshFinish = true
                    mSmartView.finishRefresh(it == 0)
                    dealWithWidget()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bleInitStatus.collect {
                // Only positive values after a user press are reported; owners get a dialog to
                // retry activation, while other users get a log entry and a toast that shows the
                // value, e.g. 3 gives "(3)".
                if (it > 0 && viewModel.clickBtn) {
                    if (viewModel.isCarOwner) {
                        DialogUtil.show2LineAlertDialog(
                            requireActivity(),
                            "激活失败",
                            R.drawable.act_windows_red_warn_small,
                            "请查看蓝牙激活连接注意事项并重试。",
                            null,
                            "我知道了"
                        ) { dialog, which ->
                            DialogUtil.dismissAlertDialog(requireActivity())
                        }
                    } else {
                        CommonSimpleLog.e(
                            viewModel::class.java.simpleName,
                            "initGlobal: 被授权人下载钥匙失败!",
                            "flyme"
                        )
                        ToastUtil.toastShortMessage("连接失败,钥匙下载失败($it)")
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.permissionRequest.collect {
                val rxPermission = RxPermissions(requireActivity())
                // Only request type 0 asks for anything: location and phone-state permissions,
                // plus the three Bluetooth runtime permissions on API 31 (S) and above where those
                // exist; any other value gives null and no request or result callback.
                val permissions: Array<String>? =
                    if (it == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE
                        )
                    } else if (it == 0) {
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE
                        )
                    } else {
                        null
                    }
                if (permissions != null) {
                    // The tips transformer shows the explanation before the system prompt; the
                    // subscriber receives a single combined granted flag for the whole array.
                    rxPermission.request(*permissions).compose(
                        PermissionTipRxTransformer.tips(
                            "我们需要此权限以便为您进行车辆位置定位和电话服务等。",
                            *permissions
                        )
                    )
                        .subscribe { granted ->
                            if (!granted) {//无权限
                                // On denial, checks which permissions are missing and, when a tips
                                // text exists, offers a jump to this app's system settings page.
                                PermissionDeletionUtils.permissionCheck(permissions) {
                                    PermissionDeletionUtils.getTipsMsg(it)?.let { tips ->
                                        DialogUtil.show2LineAlertDialog(
                                            activity,
                                            "APP权限缺失",
                                            0,
                                            "连接蓝牙请先开启“${tips}”",
                                            "暂不开启",
                                            "去设置"
                                        ) { _, which ->
                                            if (which == 1) {
                                                // 跳转到手机原生设置页面
                                                val intent =
                                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                val uri = Uri.fromParts(
                                                    "package",
                                                    BaseApplication.getInstance().packageName,
                                                    null
                                                )
                                                intent.data = uri
                                                // Started from the host activity with request code
                                                // 1000, so the result goes to the activity, not to
                                                // this fragment's onActivityResult.
                                                activity?.startActivityForResult(intent, 1000)
                                            }
                                        }
                                    }
                                }
                            }
                            // Reports the result for both outcomes, using the request type
                            // collected above and the combined granted flag.
                            viewModel.onPermissionResult(it, granted)
                        }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.apiException.collect { exception ->
                exception?.let {
                    when (exception.errorCode) {
                        5002 -> {
                            // For error 5002, when the default FACE_ID security-service status is
                            // true the user first sees a notice dialog before the password
                            // activity opens; otherwise the password activity opens at once.
                            if (true == SmartSecurityServiceRepository.instance
                                    .getDefaultSecurityServiceStatus(
                                        SmartSecurityServiceRepository.SmartSecurityServiceType.FACE_ID
                                    )
                            ) {
                                DialogUtil.showAlertDialog(
                                    requireActivity(),
                                    "即将进行安全验证",
                                    "",
                                    "我知道了"
                                ) { _, which ->
                                    DialogUtil.dismissAlertDialog(requireActivity())
                                    if (which == 1) {
                                        // The completion is read back in onActivityResult, which
                                        // checks SECURE_PASSWORD_AUTHENTICATION_CODE and RESULT_OK
                                        // before calling servicePasswordCheckThrough.
                                        CarMaintenanceSecurityServiceCreaturePwdActivity.start(
                                            this@TelematicsMainG05Fragment,
                                            1
                                        )
                                    }
                                }
                            } else {
                                CarMaintenanceSecurityServiceCreaturePwdActivity.start(
                                    this@TelematicsMainG05Fragment,
                                    1
                                )
                            }
                        }

                        // Error 9669 shows a fixed message whose button handler does nothing.
                        9669 -> {
                            DialogUtil.showAlertDialog(
                                activity as AppCompatActivity,
                                "请在线下网点完善实名信息，或\n咨询售后专员了解详情。",
                                "",
                                "我知道了"
                            ) { _, which ->
                            }
                        }

                        else -> {
                            // Any other code shows the server's errorMsg as is.
                            DialogUtil.showAlertDialog(
                                requireActivity(),
                                it.errorMsg,
                                "",
                                "我知道了"
                            ) { _, which ->
                                DialogUtil.dismissAlertDialog(requireActivity())
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.jumpLocalNav.collect {
                // Null values are skipped; others are wrapped in a LocalNavigationMessage and
                // passed to the shared page handler with this fragment's context.
                it?.let {
                    LocalPageNavigationHandler.handleMessage(
                        requireContext(),
                        LocalNavigationMessage.build(it)
                    )
                }
            }
        }

        // Reacts to new widget routes posted to the bus; a route that arrives before the first
        // refresh is ignored here and picked up instead by the dealWithWidget call in the refresh
        // collector.
        LiveDataBus.instance().with(
            "KEY_VIN_WIDGET",
            WidgetRoute::class.java
        ).observe(viewLifecycleOwner) {
            if (!freshFinish) {
                return@observe
            }
            dealWithWidget()
        }

    }

    /**
     * Marks the car as activated when the activation repository reports this car's VIN, and hooks
     * pull-to-refresh to the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CarActiveStatusRepository.instance.activeStatus.observe(viewLifecycleOwner) {
            if (VCPCarCommonRepository.getInstance().vin == it) {
                viewModel.activeCarSuccessful()
            }
        }

        // Checks the value already held at view creation right away instead of waiting for the
        // observer's first delivery.
        if (VCPCarCommonRepository.getInstance().vin == CarActiveStatusRepository.instance.activeStatus.value) {
            viewModel.activeCarSuccessful()
        }

        // Each pull calls freshData; the matching end of the refresh animation comes through
        // freshDataStatus in initGlobal.
        mSmartView.setOnRefreshListener {
            viewModel.freshData()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the secure-password screen counts; a cancel or any other
        // request code leaves the view model unchanged.
        if (requestCode == CarMaintenanceSecurityServiceCreaturePwdActivity.SECURE_PASSWORD_AUTHENTICATION_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.servicePasswordCheckThrough()
        }
    }

    /**
     * Restores visibility only when the last user-visible hint was true.
     */
    override fun onResume() {
        super.onResume()
        if (fragmentIsVisible) {
            viewModel.changeVisible(true)
        }
    }

    /**
     * Always marks the view model invisible and closes every dialog on the host activity so none
     * stay open over another page.
     */
    override fun onPause() {
        super.onPause()
        viewModel.changeVisible(false)
        activity?.let {
            DialogUtil.dismissAllDialog(requireActivity())
        }
    }

    /**
     * Records the hint for onResume and passes it straight to the view model.
     */
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragmentIsVisible = isVisibleToUser
        viewModel.changeVisible(isVisibleToUser)
    }

    /**
     * False until freshDataStatus first emits a value other than -1; never reset, so it stays true
     * for the fragment's life.
     */
    private var freshFinish = false

    /**
     * Carries out a pending widget route once for the current car: the route must exist, have a
     * routeType, and have a vin equal to CarHomeControlImpl's lastCarId.
     */
    fun dealWithWidget() {
        val widgetRoute = LiveDataBus.instance().with(
            "KEY_VIN_WIDGET",
            WidgetRoute::class.java
        ).value
        if (widgetRoute != null && widgetRoute.vin == CarHomeControlImpl.getInstance().lastCarId && widgetRoute.routeType != null) {
            // Posts a copy with vin set to null so the same route no longer matches a non-null car
            // id on later calls; postValue applies the change asynchronously on the main thread.
            LiveDataBus.instance().with(
                "KEY_VIN_WIDGET",
                WidgetRoute::class.java
            ).postValue(widgetRoute.copy(vin = null))
            // Chooses the action by routeType; lock, window and tailgate need their current
            // status, other types either open a dialog, start a page or are forwarded to the view
            // model.
            when (widgetRoute.routeType) {
                CarControlItemType.T1_DOOR_LOCK, CarControlItemType.T1_CAR_WINDOW, CarControlItemType.T1_TAIL_GATE -> {
                    // A null status means nothing happens for this route, since it has already
                    // been cleared above.
                    val status = viewModel.itemTypeStatus(widgetRoute.routeType!!)
                    status?.let {
                        // Status 0 asks for confirmation before calling clickItem; any other
                        // status calls clickItem directly without a dialog.
                        if (status.value == 0) {
                            if (widgetRoute.routeType == CarControlItemType.T1_TAIL_GATE) {
                                // Without an electric tailgate the dialog adds a note that the
                                // gate can only be closed by hand; both versions run the same
                                // clickItem.
                                if (!viewModel.haveElectricTailgateAbility()) {
                                    DialogUtil.showBottomBtnDialog(
                                        activity,
                                        "立即打开尾门吗？",
                                        "打开尾门",
                                        "尾门开启后仅支持手动关闭，请注意周边环境。",
                                        { dia, which ->
                                            if (which != -1) {
                                                viewModel.clickItem(viewModel.getCarControlItem(widgetRoute.routeType!!))
                                            }
                                        },
                                        true
                                    )
                                } else {
                                    DialogUtil.showBottomBtnDialog(
                                        activity,
                                        "立即打开尾门吗？",
                                        "打开尾门",
                                        { dia, which ->
                                            if (which != -1) {
                                                viewModel.clickItem(viewModel.getCarControlItem(widgetRoute.routeType!!))
                                            }
                                        },
                                        true
                                    )
                                }


                            } else {
                                // Only door lock or window reach here, so a non-lock type is
                                // labelled as the window, e.g. T1_CAR_WINDOW gives the window
                                // prompt.
                                val alertMsg =
                                    "确定打开" + (if (widgetRoute.routeType == CarControlItemType.T1_DOOR_LOCK) "门锁" else "车窗") + "吗？"
                                val btnText = "确定"
                                DialogUtil.showBottomBtnDialog(activity, alertMsg, btnText, { dia, which ->
                                    if (which != -1) {
                                        viewModel.clickItem(viewModel.getCarControlItem(widgetRoute.routeType!!))
                                    }
                                }, true)
                            }
                        } else {
                            viewModel.clickItem(viewModel.getCarControlItem(widgetRoute.routeType!!))
                        }
                    }
                }
                CarControlItemType.T0_FLASH -> {
                    // Opens the flash-light sheet with its animation; the result callback is
                    // empty, so the choice is not handled here.
                    CarDialogUtil.showBottomWhistleLightDialog(
                        this@TelematicsMainG05Fragment,
                        "闪灯",
                        "停止闪灯",
                        "开启闪灯",
                        "motion_light.json",
                        0,
                        { result, pos ->
                        },
                        true
                    )
                }

                // These types are passed as a plain CarManagerItem to clickOtherItem, which
                // handles the press.
                CarControlItemType.T1_HONKING, CarControlItemType.T2_CAR_CONDITION_INQUIRY,
                CarControlItemType.T2_SEAT_BODY_FEELING, CarControlItemType.T2_BATTERY_MANAGEMENT, CarControlItemType.T2_SPA_PARKING, CarControlItemType.T2_SEND_DESTINATION_TO_CAR -> {
                    viewModel.clickOtherItem(CarManagerItem(widgetRoute.routeType!!))
                }

                CarControlItemType.T4_VENTILATION_MODE -> {
                    // Ventilation mode opens a React Native screen of the breathe type instead of
                    // sending a command.
                    ReactNativeWrapService
                        .getInstance()
                        .startRnActivity(ScreenEnum.breathe.screenType, false, null)
                }
                CarControlItemType.T4_WARM_MODE, CarControlItemType.T4_ICE_MODE -> {
                    viewModel.clickOtherItem(CarManagerItem(widgetRoute.routeType!!))
                }
                CarControlItemType.T0_CHARGING_GUN -> {
                    // Unlocks the charging gun only after the user confirms with a button other
                    // than -1.
                    DialogUtil.showBottomBtnDialog(
                        activity,
                        "确定解锁充电枪",
                        "解锁充电枪",
                        "车辆正在充电中，充电枪会被锁住。解锁充电枪即可拔出充电枪。",
                        { dia, which ->
                            if (which != -1) {
                                viewModel.unlockChargingGun()
                            }
                        },
                        true
                    )
                }
                CarControlItemType.T2_DISINFECTION_PURIFICATION -> {
                    viewModel.clickOtherItem(CarManagerItem(widgetRoute.routeType!!))
                }
                CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                    // Air conditioning goes through changeItemStatus rather than clickOtherItem,
                    // toggling the item's status.
                    viewModel.changeItemStatus(CarManagerItem(widgetRoute.routeType!!))
                }
                else -> {
                    // Any other route type shows a toast with the type's name and does nothing
                    // else.
                    ToastUtil.toastShortMessage("不支持的操作:${widgetRoute.routeType}")
                }
            }
        }
    }
}
