/*
 * Hosts the G06 telematics screen. A Compose body draws the page, and the fragment turns
 * view-model events into toasts, dialogs, permission prompts and page jumps. onCreateView inflates
 * the layout, stores the refresh layout, then calls initGlobal, which subscribes to the view
 * model's LiveData and flows through the view lifecycle. Pull-to-refresh calls freshData, and the
 * resulting freshDataStatus ends the refresh animation. The first finished refresh sets
 * freshFinish, which allows dealWithWidget to handle a route left on the "KEY_VIN_WIDGET" bus by a
 * home-screen widget. Visibility from setUserVisibleHint and onResume/onPause is passed on through
 * changeVisible.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06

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
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService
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
import com.rentafen.car_maintenance.repository.source.Car06LocalDataSource
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.utils.CarDialogUtil
import com.rentafen.car_maintenance.utils.CarRouteUtils
import com.rentafen.car_maintenance.utils.PermissionDeletionUtils
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSecurityServiceCreaturePwdActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainG06ViewModel
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus
import com.rentafen.toolkit.BaseApplication
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.launch

/**
 * Holds no car data itself; the view model owns all state and the fragment only reacts to it and
 * forwards user or widget actions back to it.
 */
class TelematicsMainG06Fragment : Fragment() {

    /**
     * Scoped to this fragment and built by DefaultFactory.instance, so the Compose body and every
     * observer below share one instance.
     */
    val viewModel: CarMaintenanceTelematicsMainG06ViewModel by viewModels { DefaultFactory.instance }

    /**
     * Set only by setUserVisibleHint, so it stays false until that is called with true, and until
     * then onResume does not report the page as visible.
     */
    var fragmentIsVisible = false

    /**
     * Turns true at the first refresh status other than -1 and is never reset, so widget bus
     * events are acted on at once only after that first refresh result.
     */
    var freshFinish = false

    /**
     * Assigned in onCreateView before initGlobal runs, because the refresh collector calls
     * finishRefresh on it.
     */
    lateinit var mSmartView: SmartRefreshLayout

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registers the view model on the fragment's own lifecycle, not the view's, so it gets the
        // fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        val view = inflater.inflate(R.layout.fragment_telematics_g06, container, false)
        // This must happen before initGlobal: a refresh status that arrives early would otherwise
        // touch an uninitialised lateinit field.
        mSmartView = view.findViewById(R.id.smart_refresh_root)
        // Every subscription inside is bound to viewLifecycleOwner, so it is dropped when the view
        // is destroyed and made again with each new view.
        initGlobal()
        val composeView = view.findViewById<ComposeView>(R.id.cv_root)
        // Disposes the composition together with the fragment's view tree, so the Compose body
        // does not outlive the view it sits in.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            DalvirenComposeTheme {
                // The body gets the same view-model instance, so taps in Compose and the observers
                // here act on one shared state.
                G06BodyView(viewModel)
            }

        }
        //获取实例以初始化service
        CarMaintenanceWrapService.getInstance()

            // Returned only after the Compose content and all observers are in place.
            return view
    }



    /**
     * 初始化全局Event
     */
    @SuppressLint("CheckResult")
    fun initGlobal() {

        //远程控制请求成功
        viewModel.btnOpenSuccess.observe(viewLifecycleOwner) {
            // Turns the item type from a successful open command into a matching toast; any type
            // not listed here shows nothing.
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
                CarControlItemType.T1_SUNSHADE -> {
                    CustomToast.showToast(requireContext(), "遮阳帘已开")
                }
                CarControlItemType.T4_SKY_WINDOW -> {
                    CustomToast.showToast(requireContext(), "天窗已开")
                }
                CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                    CustomToast.showToast(requireContext(), "空调已开")
                }
                else -> {}
            }

        }
        // Mirrors the open handler for close commands. A type shows a toast here only if it is
        // also listed in the open handler.
        viewModel.btnCloseSuccess.observe(viewLifecycleOwner) {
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
                CarControlItemType.T1_SUNSHADE -> {
                    CustomToast.showToast(requireContext(), "遮阳帘已关")
                }
                CarControlItemType.T4_SKY_WINDOW -> {
                    CustomToast.showToast(requireContext(), "天窗已关")
                }
                CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                    CustomToast.showToast(requireContext(), "空调已关")
                }
                else -> {}
            }

        }

        //刷新数据状态
        viewLifecycleOwner.lifecycleScope.launch {
            // -1 is skipped as "no result yet". 0 ends the refresh as a success, and any other
            // value ends it as a failure, for example 2 gives finishRefresh(false). Each finished
            // refresh then re-checks for a pending widget route.
            viewModel.freshDataStatus.collect {
                if (-1 != it) {
                    freshFinish = true
                    mSmartView.finishRefresh(it == 0)
                    dealWithWidget()
                }
            }
        }

        //蓝牙初始化状态
        viewLifecycleOwner.lifecycleScope.launch {
            // Only positive values count as a failed Bluetooth init, and they are shown only when
            // viewModel.clickBtn is set, so an init failure the user did not trigger stays silent.
            viewModel.bleInitStatus.collect {
                if (it > 0 && viewModel.clickBtn) {
                    if (viewModel.isCarOwner) { //车主提示 激活失败
                        DialogUtil.show2LineAlertDialog(
                            requireActivity(),
                            "激活失败",
                            R.drawable.act_windows_red_warn_small,
                            "请查看蓝牙激活连接注意事项并重试。",
                            null,
                            "我知道了"
                        ) { _, _ ->
                            DialogUtil.dismissAlertDialog(requireActivity())
                        }
                    } else {//被授权人提示钥匙下载失败
                        // An authorised user gets a log entry and a toast that carries the raw
                        // status, for example status 3 shows "(3)" at the end.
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
        //权限相关申请请求
        viewLifecycleOwner.lifecycleScope.launch {
            // Only request value 0 starts a permission prompt. A new RxPermissions is made for
            // each emission, bound to the current activity.
            viewModel.permissionRequest.collect {
                val rxPermissions = RxPermissions(requireActivity())

                if (0 == it) {
                    var permission: Array<String> = arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                    )
                    // From Android 12 (API 31) on, Bluetooth scan, connect and advertise are
                    // runtime permissions, so they are added to the location and phone-state set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permission = arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                        )
                    }

                    // RxPermissions emits a single Boolean for the whole array, and it is true
                    // only when every listed permission is granted.
                    rxPermissions
                        .request(*permission)
                        .compose(
                            PermissionTipRxTransformer.tips(
                                "我们需要此权限以便为您进行车辆位置定位和电话服务等。",
                                *permission
                            )
                        )
                        .subscribe { isGranted ->
                            if (!isGranted) {
                                // Looks up which permission is still missing and shows a dialog
                                // only if getTipsMsg returns text for it; a null message shows
                                // nothing.
                                PermissionDeletionUtils.permissionCheck(
                                    permission
                                ) { perValue ->

                                    PermissionDeletionUtils.getTipsMsg(perValue)?.let { tipString ->
                                        //提示开启缺失的权限
                                        DialogUtil.show2LineAlertDialog(
                                            activity,
                                            "APP权限缺失",
                                            0,
                                            "连接蓝牙请先开启“$tipString”",
                                            "暂不开启",
                                            "去设置"
                                        ) { _, which ->
                                            if (which == 1) {
                                                // Opens this app's system details page, where the
                                                // user can turn the permission on by hand.
                                                val localIntent =
                                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                localIntent.data = Uri.fromParts(
                                                    "package",
                                                    BaseApplication.getInstance().packageName,
                                                    null
                                                )
                                                // Launched from the activity, so any result goes to
                                                // the activity's onActivityResult, not to this
                                                // fragment.
                                                activity?.startActivityForResult(localIntent, 1000)
                                            }
                                        }
                                    }
                                }
                            }
                            // Reports the request value and the grant result whether or not the
                            // tip dialog appeared, so the view model can continue or stop the
                            // Bluetooth flow.
                            viewModel.onPermissionResult(it, isGranted)
                        }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A null exception is ignored. The error code picks the reaction: 5002 asks for the
            // security password, 9669 shows a real-name notice, and any other code shows a generic
            // failure dialog.
            viewModel.apiException.collect {
                it?.let {
                    if (it.errorCode?.toInt() == 5002) {
                        //请输入安全口令
                        val smartSecurityService = SmartSecurityServiceRepository.instance
                        // When the FACE_ID security service is on by default, a notice comes first
                        // and the password page opens only on button 1; otherwise the page opens
                        // at once.
                        if (true == smartSecurityService.getDefaultSecurityServiceStatus(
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
                                    // Started from the fragment so that the result comes back to
                                    // this fragment's onActivityResult.
                                    CarMaintenanceSecurityServiceCreaturePwdActivity.start(this@TelematicsMainG06Fragment, 1)
                                }
                            }
                        } else {
                            CarMaintenanceSecurityServiceCreaturePwdActivity.start(this@TelematicsMainG06Fragment, 1)
                        }
                    } else if (it.errorCode?.toInt() == 9669) {
                        //请在线下网点完善实名信息，或 \n 咨询售后专员了解详情。
                        DialogUtil.showAlertDialog(
                            activity as AppCompatActivity?,
                            "请在线下网点完善实名信息，或\n咨询售后专员了解详情。",
                            "",
                            "我知道了"
                        ) { _, _ ->
                        }
                    } else {
                        // Button 0 ("查看可能原因") opens the React Native error screen with the
                        // server's errorMsg; any other choice only closes the dialog.
                        DialogUtil.show2LineAlertDialog(
                            requireActivity(),
                            "执行失败",
                            0,
                            "当前车辆未能执行这条指令，您可点击查看失败的原因。",
                            "查看可能原因",
                            "我知道了"
                        ) { _, i ->
                            DialogUtil.dismissAlertDialog(requireActivity())
                            if (i == 0) {
                                ReactNativeWrapService.getInstance().startRnActivity(
                                    ScreenEnum.carControlError.screenType,
                                    true,
                                    hashMapOf(Pair("errorMsg", it.errorMsg))
                                )
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A non-null value is wrapped in a LocalNavigationMessage and passed to the shared
            // page handler; null emissions are skipped.
            viewModel.jumpLocalNav.collect {
                it?.let {
                    LocalPageNavigationHandler.handleMessage(
                        requireContext(),
                        LocalNavigationMessage.build(it)
                    )
                }
            }
        }

        //接收widget 跳转
        LiveDataBus.instance().with("KEY_VIN_WIDGET", WidgetRoute::class.java).observe(viewLifecycleOwner) {
            // Before the first refresh ends, the route stays on the bus, and the refresh collector
            // calls dealWithWidget later to pick it up.
            if (freshFinish) {
                dealWithWidget()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activation status holds a VIN. Only a VIN equal to the current car's VIN marks this car
        // as active.
        CarActiveStatusRepository.instance.activeStatus.observe(viewLifecycleOwner) {
            if (VCPCarCommonRepository.getInstance().vin == it) {
                viewModel.activeCarSuccessful()
            }
        }

        // Checked here at once, because the observer above fires only when the view lifecycle
        // reaches started.
        if (VCPCarCommonRepository.getInstance().vin == CarActiveStatusRepository.instance.activeStatus.value) {
            viewModel.activeCarSuccessful()
        }

        // The refresh animation keeps running until freshDataStatus sends a value other than -1.
        mSmartView.setOnRefreshListener {
            viewModel.freshData()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the password page with the matching request code tells the
        // view model that the password check passed.
        if (requestCode == CarMaintenanceSecurityServiceCreaturePwdActivity.SECURE_PASSWORD_AUTHENTICATION_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.servicePasswordCheckThrough()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming counts as visible only if the last user-visible hint was true, so a page behind
        // another tab stays hidden.
        if (fragmentIsVisible) {
            viewModel.changeVisible(true)

        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing always reports the page as hidden and closes every dialog of the host activity,
        // if one is still attached.
        viewModel.changeVisible(false)
        if(activity != null){
            DialogUtil.dismissAllDialog(this.requireActivity())
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragmentIsVisible = isVisibleToUser
        // The view model is told at once, not only on the next onResume.
        viewModel.changeVisible(isVisibleToUser)
    }

    /**
     * 观察widget跳转
     */
    fun dealWithWidget() {
        // Reads the bus's current value straight away, so a route posted before this call is still
        // handled.
        val value =
            LiveDataBus.instance().with("KEY_VIN_WIDGET", WidgetRoute::class.java).value
        if (value != null) {
            // Acts only on a route for the car now shown (lastCarId) with a routeType set.
            // postValue is delivered later, so the local value still holds the route for the
            // branches below.
            if (value.vin == CarHomeControlImpl.getInstance().lastCarId && null != value.routeType) {
                // 清空第一个字段，避免重复处理同一跳转
                LiveDataBus.instance().with("KEY_VIN_WIDGET", WidgetRoute::class.java).postValue(value.copy(null))
                // Window-like items ask for confirmation before opening. Air conditioning, flash,
                // modes, the breathe screen and the charging gun each have their own path, and any
                // other type goes to CarRouteUtils.
                when (value.routeType) {
                    CarControlItemType.T1_DOOR_LOCK,
                    CarControlItemType.T1_CAR_WINDOW,
                    CarControlItemType.T1_TAIL_GATE,
                    CarControlItemType.T1_SUNSHADE,
                    CarControlItemType.T4_SKY_WINDOW -> {

                        // A null status does nothing. Status 0 leads to an "open" confirmation,
                        // and any other status sends the click without asking.
                        viewModel.itemTypeStatus(value.routeType!!)?.let {
                            if (it.value == 0) {
                                if (value.routeType == CarControlItemType.T1_TAIL_GATE) {
                                    // Without electric-tailgate support, the dialog also warns
                                    // that the tailgate can only be closed by hand.
                                    if (!viewModel.haveElectricTailgateAbility()) {
                                        //非电尾门打开状态
                                        DialogUtil.showBottomBtnDialog(
                                            activity,
                                            "立即打开尾门吗？",
                                            "打开尾门",
                                            "尾门开启后仅支持手动关闭，请注意周边环境。",
                                            { _, which ->
                                                if (which != -1) {
                                                    // Any button other than -1 counts as confirming and
                                                    // sends the same click as tapping the item in the
                                                    // page.
                                                    viewModel.clickItem(viewModel.getCarControlItem(value.routeType!!))
                                                }
                                            },
                                            true
                                        )
                                    } else {
                                        //电尾门打开状态
                                        DialogUtil.showBottomBtnDialog(
                                            activity,
                                            "立即打开尾门吗？",
                                            "打开尾门",
                                            { _, which ->
                                                if (which != -1) {
                                                    viewModel.clickItem(viewModel.getCarControlItem(value.routeType!!))
                                                }
                                            },
                                            true
                                        )
                                    }
                                } else {
                                    DialogUtil.showBottomBtnDialog(
                                        activity,
                                        "确定打开${Car06LocalDataSource.getDesc(value.routeType!!)}吗？",
                                        "确定",
                                        { _, which ->
                                            if (which != -1) {
                                                viewModel.clickItem(viewModel.getCarControlItem(value.routeType!!))
                                            }
                                        },
                                        true
                                    )
                                }
                            } else {
                                viewModel.clickItem(viewModel.getCarControlItem(value.routeType!!))
                            }
                        }
                    }
                    //空调
                    CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                        // Air conditioning goes through changeItemStatus, not clickItem, with a
                        // new CarManagerItem built from the route type.
                        viewModel.changeItemStatus(CarManagerItem(value.routeType!!))
                    }
                    //闪灯
                    CarControlItemType.T0_FLASH -> {

                        // The dialog gets an empty button callback, so pressing its buttons runs
                        // no extra code here.
                        CarDialogUtil.showBottomWhistleLightDialog(
                            this,
                            "闪灯",
                            "停止闪灯",
                            "开启闪灯",
                            "motion_light.json",
                            0,
                            { _, _ ->

                            },
                            true
                        )

                    }

                    // Warm and ice modes go through clickOtherItem, like the group below.
                    CarControlItemType.T4_WARM_MODE,   //暖风模式
                    CarControlItemType.T4_ICE_MODE,
                    -> {
                        viewModel.clickOtherItem(CarManagerItem(value.routeType!!))
                    }
                    CarControlItemType.T1_HONKING,  //鸣笛
                    CarControlItemType.T2_BATTERY_MANAGEMENT,   //电池管理
                    CarControlItemType.T2_SPA_PARKING,
                    CarControlItemType.T2_SEAT_BODY_FEELING,   //座椅体感
                    CarControlItemType.T2_STEERING_WHEEL_HEATING,    //方向盘加热
                    CarControlItemType.T2_DISINFECTION_PURIFICATION,   //净化消毒
                    CarControlItemType.T2_SEND_DESTINATION_TO_CAR,   // 发送地址到车
                    CarControlItemType.T2_COCKPIT_THERMOSTATIC   //座舱恒温
                    -> {
                        // Each type in this group is wrapped in a fresh CarManagerItem and handed
                        // to clickOtherItem.
                        viewModel.clickOtherItem(CarManagerItem(value.routeType!!))

                    }

                    //呼吸模式
                    CarControlItemType.T4_VENTILATION_MODE -> {
                        // The breathe screen is a React Native page opened without extra
                        // parameters.
                        ReactNativeWrapService.getInstance().startRnActivity(
                            ScreenEnum.breathe.screenType,
                            false,
                            null
                        )
                    }
                    //解锁充电枪
                    CarControlItemType.T0_CHARGING_GUN -> {
                        // Only confirming (any button other than -1) asks the view model to unlock
                        // the charging gun.
                        DialogUtil.showBottomBtnDialog(activity,
                            "确定解锁充电枪",
                            "解锁充电枪",
                            "车辆正在充电中，充电枪会被锁住。解锁充电枪即可拔出充电枪。",
                            { _, which ->
                                if (which != -1) {
                                    viewModel.unlockChargingGun()
                                }
                            },
                            true)

                    }
                    else -> {
                        // Route types not handled above are passed on to CarRouteUtils.
                        value.routeType?.let { CarRouteUtils.route(it) }
                    }
                }
            }
        }
    }

}
