/*
 * Dispatches a tapped vehicle-control item to the screen or action behind it. route and
 * routeWithParams share one throttle, lastClickTime, so a tap within skipDuration of the last
 * accepted one is dropped before the when picks a branch. Some branches start an activity or React
 * Native screen at once. Others ask the shared viewModel for network data and choose the target
 * inside a NetResultObserver callback. route4Widget instead brings the main activity forward and
 * posts the request on LiveDataBus for a listener to handle. Pages and dialogs open on top of
 * whatever activity AppManager reports as current.
 */
package com.rentafen.car_maintenance.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.business.common.activity.RoadAssistanceActivity
import com.lanrifen.business.common.model.ChargingPileModel
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.burypoint.BuryPointUtil
import com.lanrifen.common.communication.CustomServiceUtils
import com.lanrifen.common.utils.ChargePileHelper
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.car.car_007.wrap.Car007WrapService
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService
import com.lanrifen.commonservice.car.model.WidgetRoute
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ReservationCheck
import com.rentafen.car_maintenance.data.RoadRescuePhone
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSentinelModelActivity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceVehicleLicenseActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainZ03ViewModel
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlin.jvm.JvmStatic

object CarRouteUtils {
    const val WIDGET_VIN: String = "widget_vin_2233"
    /**
     * Created once when the object initializes and shared by every network-backed branch. Each
     * call on it returns LiveData that the branch observes with observeForever, so the routing
     * choice is made in the observer callback after the data arrives.
     */
    val viewModel: CarMaintenanceTelematicsMainZ03ViewModel = DefaultFactory.instance.create(
        CarMaintenanceTelematicsMainZ03ViewModel::class.java
    )

    /**
     * Passes no params, so the charging pile branch sees no id and the reservation branch falls
     * back to lastCarId.
     */
    @JvmStatic
    fun route(routeType: CarControlItemType) {
        routeWithParams(routeType)
    }

    /**
     * Time of the last accepted call, in TimeAsyncManager milliseconds. It starts at 0, so the
     * first call passes unless the clock reads below skipDuration, and dropped calls never move
     * it.
     */
    var lastClickTime: Long = 0
    const val skipDuration: Long = 1000
    /**
     * Opens main/MainActivity with SINGLE_TOP and CLEAR_TOP, so an existing instance is reused and
     * activities above it are closed, and asks it to scroll to top. It does not route by itself
     * and skips the throttle. When vin is non-null it posts a WidgetRoute with vin and a possibly
     * null routeType under KEY_VIN_WIDGET for an observer to act on. A null vin only opens the
     * main screen.
     */
    fun route4Widget(vin: String?, routeType: CarControlItemType?) {
        //打开 main/MainActivity
        ARouterManager.getInstance()
            .startActivityWithFlag("/main/MainActivity", "main_index", 102, "usp_scroll_to_top", true, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        vin?.let {
            LiveDataBus.instance().with("KEY_VIN_WIDGET", WidgetRoute::class.java).postValue(WidgetRoute(vin, routeType))
        }

    }

    @JvmStatic
    fun routeWithParams(routeType: CarControlItemType, params: Map<String, Any?>? = null) {
        // Throttle example: with lastClickTime 5000 and skipDuration 1000, a call at 5800 returns
        // here (800 < 1000), while one at 6000 is accepted. The stamp is written only after a call
        // passes, so repeated quick taps cannot stretch the window.
        if (TimeAsyncManager.getCurrentTimeMillis() - lastClickTime < skipDuration) {
            return
        }
        lastClickTime = TimeAsyncManager.getCurrentTimeMillis()
        when (routeType) {
            // The honk dialog is shown only when the current activity is an AppCompatActivity.
            // With any other activity the tap does nothing beyond updating lastClickTime.
            CarControlItemType.T1_HONKING -> AppManager.getAppManager().currentActivity().let {
                if (it is AppCompatActivity) {
                    CarDialogUtil.showBottomWhistleLightDialog(it,"鸣笛", "停止鸣笛", "开启鸣笛", "motion_bugle_on.json", 1, { v, _ ->

                    }, true)
                }
            }
            // These item types pass the throttle and refresh lastClickTime but start nothing here.
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL, CarControlItemType.T2_VEHICLE_POSITION, CarControlItemType.T2_SEND_DESTINATION_TO_CAR,
                CarControlItemType.T2_CAR_CONDITION_INQUIRY, CarControlItemType.T2_SEAT_BODY_FEELING, CarControlItemType.T2_DISINFECTION_PURIFICATION, CarControlItemType.T2_COCKPIT_THERMOSTATIC -> {
            }
            CarControlItemType.T2_BATTERY_MANAGEMENT -> {
                // Each capability flag is true only when the current car, its authorConfigs and
                // the given code are all present, so a null car yields false for all three. The
                // map is handed to the React Native battery screen.
                val rnParams = HashMap<String, Any>()
                rnParams["hotCarCapacity"] = VCPCarCommonRepository.instance.car?.authorConfigs?.contains(13) == true
                rnParams["plansToCharge"] = VCPCarCommonRepository.instance.car?.authorConfigs?.contains(11) == true
                rnParams["healthChargeCapability"] = VCPCarCommonRepository.instance.car?.authorConfigs?.contains(12) == true
                rnParams["isCarOwner"] = VCPCarCommonRepository.instance.car.isCarOwner()
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.carBatteryManagement.screenType, true, rnParams)
            }
            CarControlItemType.T3_MAP_CHARGING -> {
                CarMaintenanceWrapService.instance.goNewElectricityWay(null, false)
            }
            CarControlItemType.T3_I_CHARGE_PILE -> {
                CommonSimpleLog.i("T3_I_CHARGE_PILE", "routeWithParams: ${Thread.currentThread().name}", "flyme")
                // The target depends on the user's charging pile list, so the choice is made in
                // the success callback. params may carry id, carType and jumpUrl.
                viewModel.getNewMyChargingPile().observeForever(object : NetResultObserver<List<ChargingPileModel >>(){
                    override fun successful(data: List<ChargingPileModel>?) {
                        val id = params?.get("id")
                        val carType = params?.get("carType")
                        val jumpUrl = params?.get("jumpUrl")
                        // With an id, the last pile whose id equals it is picked. Equality
                        // compares boxed values, so an id passed as a Long never matches an Int
                        // pile id.
                        val chargingPileInfo = if (id == null) null else data?.lastOrNull { it.id == id }
                        // A null pile list with an id given also lands here. With no id at all,
                        // the code falls through to pick a pile itself.
                        if (chargingPileInfo == null && id != null) {
                            //指定的充电桩不在列表中，以 -1 进入充电页
                            ARouterManager.getInstance()
                                .startARActivityPble("/car/ActiveChargeActionActivity",
                                    Intent().apply {
                                        this.putExtra("CHARGING_ID", -1)
                                        this.putExtra("CHARG_STATUS", 0)
                                    })
                            return
                        }
                        // Any id that is not an Int cannot equal a pile id and has already
                        // returned above. Reaching here means id is null or a matched Int, and a
                        // matched Int becomes the cached preferred pile.
                        if (id is Int) {
                            ChargePileHelper.updateCachePileId(id)
                        }
                        if (!data.isNullOrEmpty()) {
                            // A first pile with a null or zero id counts as no usable pile, so the
                            // launch page opens instead, carrying carType and jumpUrl when they
                            // are non-empty.
                            val cid = data.first().id ?: 0
                            if (cid == 0) {
                                ARouterManager.getInstance().startARActivityPble("/car/ActiveChargeLaunchActivity",
                                    Intent().apply {
                                        // carType and jumpUrl must be Strings when present; the
                                        // cast throws ClassCastException for any other type.
                                        if (carType != null && !TextUtils.isEmpty(carType as String)) {
                                            this.putExtra("CAR_TYPE", carType)
                                        }
                                        if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl as String)) {
                                            this.putExtra("JUMP_URL", jumpUrl)
                                        }
                                    })
                            } else {
                                // Prefers the cached pile id when it is positive and present in
                                // the list, otherwise the first pile. For example, a cache of 7
                                // with ids [3, 7] picks 7, while a cache of 9 or of 0 picks 3.
                                val chargeInfo = if (ChargePileHelper.getCachePileId() > 0) data.firstOrNull { it.id == ChargePileHelper.getCachePileId() } ?: data[0] else data[0]
                                if ((chargeInfo.id ?: 0) > 0) {
                                    // Platform 3 piles open this module's own charge action
                                    // screen; every other platform opens the car module's. Both
                                    // are keyed by CHARGING_ID.
                                    if (3 == chargeInfo.platform) {
                                        ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceChargeActionActivity",
                                            Intent().apply {
                                                this.putExtra("CHARGING_ID", chargeInfo.id)
                                            })
                                    } else {
                                        ARouterManager.getInstance().startARActivityPble("/car/ActiveChargeActionActivity",
                                            Intent().apply {
                                                this.putExtra("CHARGING_ID", chargeInfo.id)
                                            })
                                    }
                                } else {
                                    // A chosen pile with a null or non-positive id, such as a
                                    // negative first id, is handled like having no pile.
                                    ARouterManager.getInstance().startARActivityPble("/car/ActiveChargeLaunchActivity",
                                        Intent().apply {
                                            if (carType != null && !TextUtils.isEmpty(carType as String)) {
                                                this.putExtra("CAR_TYPE", carType)
                                            }
                                            if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl as String)) {
                                                this.putExtra("JUMP_URL", jumpUrl)
                                            }
                                        })
                                }
                            }
                        } else {
                            // A null or empty list means the user has no pile, so the launch page
                            // opens.
                            ARouterManager.getInstance().startARActivityPble("/car/ActiveChargeLaunchActivity",
                                Intent().apply {
                                    if (carType != null && !TextUtils.isEmpty(carType as String)) {
                                        this.putExtra("CAR_TYPE", carType)
                                    }
                                    if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl as String)) {
                                        this.putExtra("JUMP_URL", jumpUrl)
                                    }
                                })
                        }
                    }
                    // On failure only the message is shown; no page opens.
                    override fun failureData(errorCode: Int, errorMsg: String, data: List<ChargingPileModel>?){
                        ToastUtil.toastShortMessage(errorMsg)
                    }
                })
            }
            CarControlItemType.T3_KEY_TO_SHARE -> {
                AppManager.getAppManager().currentActivity().startActivity(Intent().apply { setClass(
                    AppManager.getAppManager().currentActivity(),
                    CarMaintenanceVehicleLicenseActivity::class.java) })
            }
            CarControlItemType.T3_SENTRY_MODEL -> {
                AppManager.getAppManager().currentActivity().startActivity(Intent().apply { setClass(
                    AppManager.getAppManager().currentActivity(),
                    CarMaintenanceSentinelModelActivity::class.java) })
            }
            CarControlItemType.T3_BREAKDOWN_CALL -> {
                // Event 14301 is recorded before the rescue number request, so the tap is counted
                // even if the request fails.
                BuryPointUtil.buryPoint(14301)
                viewModel.showRoadRescuePhone().observeForever(object : NetResultObserver<RoadRescuePhone>(){
                    override fun successful(data: RoadRescuePhone?) {
                        // A non-empty configValue is offered as a number to call. A null result or
                        // blank value falls back to the road assistance page, started with
                        // argument 1.
                        if (!TextUtils.isEmpty(data?.configValue)) {
                            showRoadAssistanceCallDialog(data!!.configValue ?: "")
                        } else {
                            RoadAssistanceActivity.start(requireActivity(), 1)
                        }
                    }
                    override fun failureData(errorCode: Int, errorMsg: String, data: RoadRescuePhone?){
                        ToastUtil.toastShortMessage(errorMsg)
                    }
                })
            }
            CarControlItemType.T3_MAKE_AN_APPOINTMENT_TO_MAINTENANCE -> {
                // The vin param, converted with toString, wins over CarHomeControlImpl's
                // lastCarId. The chosen id goes to the reservation check and, when there is no
                // order, to the maintenance booking flow.
                val vin = params?.get("vin")?.toString()
                val carID: String =
                    vin ?: CarHomeControlImpl.instance.lastCarId
                viewModel.checkReservation(carID).observeForever(object : NetResultObserver<ReservationCheck>(){
                    override fun successful(data: ReservationCheck?) {
                        // A null result opens nothing.
                        data?.let {
                            val orderId = it.orderId
                            if(orderId?.isNotEmpty() == true){
                                //已有预约单，进入售后状态页
                                val intent = Intent()
                                // orderId must be numeric; toInt throws NumberFormatException
                                // otherwise.
                                intent.putExtra("orderid", orderId.toInt())
                                ARouterManager.getInstance()
                                    .startARActivityPble("/car/AfterSalesStatusActivity", intent)
                            }else{
                                Car007WrapService.instance.jumpMaintenance(carID)
                            }
                        }
                    }

                    override fun failureData(errorCode: Int, errorMsg: String, data: ReservationCheck?) {
                        ToastUtil.toastShortMessage(errorMsg)
                    }
                })
            }
            // This item type gets a fixed toast and opens nothing.
            CarControlItemType.T3_CLOUD_PHOTO_ALBUM ->                 ToastUtil.toastShortMessage("会crash，只有007有该功能")
            CarControlItemType.T3_USER_MANUAL -> {
                val params2 = LinkedHashMap<String, Any>()
                params2["vin"] = CarHomeControlImpl.instance.hasControllableCar()
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.userManual.screenType, true, params2, false)
            }
            CarControlItemType.T3_EXPERIENCE_STORES -> {
                ARouterManager.getInstance().startARActivity("/car/OfflineStationActivity")
            }
            CarControlItemType.T3_SERVICE_OUTLETS -> {
                ARouterManager.getInstance().startARActivity("/car/ServiceStationActivity")
            }
            CarControlItemType.T3_SERVICE_RIGHTS_INTERESTS -> {
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.right.screenType, false, null)
            }
            CarControlItemType.T3_ONLINE_CUSTOMER_SERVICE -> {
                CustomServiceUtils.getInstance().openCustomService(requireActivity())
            }
            CarControlItemType.T2_CAR_REFRIGERATOR -> {
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.refrigeratorView.screenType, false, null)
            }
            else -> {
                // Any item type without a branch throws ApiException to the caller. lastClickTime
                // has already been updated, so a retry within skipDuration is dropped silently.
                val msg = "未定义的路由类型:" + routeType.name
                throw ApiException(msg)
            }
        }
    }

    /**
     * Asks whether to call the given rescue number. The cast needs the current activity to be an
     * AppCompatActivity and throws otherwise. A which of 0 opens the road assistance page, and a
     * which of 1 tries to dial.
     */
    fun showRoadAssistanceCallDialog(rescuePhone: String) {
        DialogUtil.show2LineAlertDialog(AppManager.getAppManager().currentActivity() as AppCompatActivity,
        "是否呼叫救援？", 0, rescuePhone, "取消", "呼叫", { dialog, which ->
            when (which) {
                0 -> {
                    RoadAssistanceActivity.start(requireActivity(), 1);
                }
                1 -> {
                    // CALL_PHONE is requested through RxPermissions, with a rationale tip composed
                    // in. When it is granted, ACTION_CALL dials tel:rescuePhone directly, and
                    // event 14302 is recorded only after the call starts. A denial shows the
                    // no-permission toast.
                    RxPermissions(requireActivity())
                        .request(Manifest.permission.CALL_PHONE)
                        .compose(
                            PermissionTipRxTransformer.tips(
                                "我们需要此权限以便为您提供相关电话服务。",
                                Manifest.permission.CALL_PHONE
                            )
                        ).subscribe { granted ->
                            if (granted) {
                                val intent = Intent(
                                    Intent.ACTION_CALL,
                                    Uri.parse("tel:$rescuePhone")
                                )
                                requireActivity().startActivity(intent)
                                BuryPointUtil.buryPoint(14302)
                            } else {
                                ToastUtil.toastShortMessage(
                                    requireActivity().resources.getString(R.string.activity_toast_no_permission_tib)
                                )
                            }
                        }
                }
            }
        })
    }

    /**
     * Returns whatever AppManager currently reports as the top activity. Every branch that opens a
     * page, dialog or permission request starts from it.
     */
    fun requireActivity(): Activity {
        return AppManager.getAppManager().currentActivity()
    }
}
