/*
 * Drives a 4x4 home-screen widget for a connected car. Both onUpdate and the custom refresh
 * broadcast lead to updateWidget, which builds one RemoteViews, wires its click intents and
 * branches on login status. When logged in, a launched block loads the car list, picks and saves
 * the bound car and its four control capabilities, applies the day or night theme and pushes the
 * widget. It then loads driving history and asks the repository for live vehicle condition through
 * a WidgetListener, whose callbacks fill control states, range, battery, charging text and
 * address. The same RemoteViews object is changed and pushed again several times, so each push
 * carries everything set on it so far.
 */
package com.rentafen.car_maintenance.widget_n_n

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bigkoo.imageloader.progress.GlideApp
import com.bumptech.glide.request.target.AppWidgetTarget
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.bean.subNickName
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.WidgetBean
import com.rentafen.car_maintenance.enum_.ChargingStatusEnum
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.repository.source.Car06LocalDataSource
import com.rentafen.car_maintenance.repository.widget.CarWidgetRepository
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.toolkit.ArithMeticUtil
import com.rentafen.toolkit.BaseApplication
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.MapUtilsProxy
import kotlinx.coroutines.MainScope

/**
 * @Description: 微件 4X4 实现类
 */
@StabilityInferred(parameters = 0)
class GacAppWidgets4x4 : AppWidgetProvider(), LifecycleOwner {

    /**
     * Lifecycle registry returned by the lifecycle property; in this class the only event it is
     * sent is ON_STOP, from onDeleted.
     */
    @JvmField
    val mRegistry = LifecycleRegistry(this)

    /**
     * Log tag used by upd and the listener callbacks.
     */
    @JvmField
    val TAG = "GacAppWidgets4x4"

    // 车控控件集
    @JvmField
    val updateControlViewRootIds = intArrayOf(
        R.id.ll_4x4_ability_0,
        R.id.ll_4x4_ability_1,
        R.id.ll_4x4_ability_2,
        R.id.ll_4x4_ability_3,
    )

    // 车控图片控件集
    @JvmField
    val updateControlViewImgIds = intArrayOf(
        R.id.iv_4x4_ability_0,
        R.id.iv_4x4_ability_1,
        R.id.iv_4x4_ability_2,
        R.id.iv_4x4_ability_3,
    )

    // 车控文字控件集
    @JvmField
    val updateControlViewTextIds = intArrayOf(
        R.id.tv_4x4_ability_0,
        R.id.tv_4x4_ability_1,
        R.id.tv_4x4_ability_2,
        R.id.tv_4x4_ability_3,
    )

    /**
     * 插件更新
     */
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {

        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.gac_nio_app_widgets_4x4)

        // 车模图设置为无 点击事件
        views.setOnClickPendingIntent(R.id.iv_4x4_car, null)

        // 设置小组件点击事件 跳转到 设置页
        views.setOnClickPendingIntent(
            R.id.tv_4x4_name,
            WidgetUtils.getPendingJumpSettingActIntent(
                context,
                appWidgetId,
                GacAppWidgets4x4ConfigureActivity::class.java
            )
        )
        // The name text and the settings button get the same configure-activity intent, so either
        // one opens the settings page for this appWidgetId.
        views.setOnClickPendingIntent(
            R.id.ibt_4x4_setting,
            WidgetUtils.getPendingJumpSettingActIntent(
                context,
                appWidgetId,
                GacAppWidgets4x4ConfigureActivity::class.java
            )
        )

        // 设置小组件 刷新点击事件
        views.setOnClickPendingIntent(
            R.id.rl_ash_4x4,
            WidgetUtils.getPendingRefreshIntent(
                context,
                GacAppWidgets4x4::class.java,
                appWidgetId,
                CLICK_REFRESH
            )
        )

        // 享受每一公里状态 点击事件 启动主页
        views.setOnClickPendingIntent(
            R.id.tv_4x4_enjoy_every_mile,
            WidgetUtils.getPendingJumpMainActCarIntent(context)
        )

        // 登陆按钮点击 启动登陆页
        views.setOnClickPendingIntent(
            R.id.tv_4x4_login,
            WidgetUtils.getPendingJumpLoginActCarIntent(context)
        )

        // 是否登陆
        if (CarWidgetRepository.getInstance().loginStatus()){
            // Logged-in start state: the login panel and the refresh button are hidden and the
            // loading progress shows. updateView later reverses the refresh and progress pair once
            // vehicle data arrives.
            views.setViewVisibility(R.id.appwidget_refresh_4x4, View.GONE)
            views.setViewVisibility(R.id.tv_4x4_login, View.GONE)
            views.setViewVisibility(R.id.tv_4x4_enjoy_every_mile, View.VISIBLE)
            views.setViewVisibility(R.id.appwidget_loading_progress_4x4, View.VISIBLE)
            views.setViewVisibility(R.id.rl_4x4, View.VISIBLE)
            views.setViewVisibility(R.id.ll_login_status, View.GONE)

            // All network-backed work for the logged-in case runs inside this block launched on a
            // new MainScope. Each early exit below uses return@dalvirenLaunchWithLog and leaves
            // only this block, not updateWidget.
            LogUploadHelper.dalvirenLaunchWithLog(MainScope()){

                // 拉取车列表数据
                val result = CarWidgetRepository.getInstance().getWidgetCarList()

                // 拉取数据成功 更新小组件
                if (result.code == 0 && !result.data.isNullOrEmpty()){

                    // 配置小组件 bean
                    var isLastCar = false
                    // The data cannot be null here because the condition above rejects null and
                    // empty lists. Being non-empty also lets the first() fallbacks below succeed.
                    val carListResp = result.data!!
                    // Loads the saved configuration for this widget id and provider class. A null
                    // result means this widget has no stored bean yet.
                    val WidgetBean = WidgetUtils.getWidgetByIdAndType(appWidgetId,GacAppWidgets4x4::class.java)
                    // With no saved bean, a new one is bound to the car whose vin matches
                    // CarHomeControlImpl's last car id, or to the first car in the list. It is
                    // saved at once, and isLastCar forces a fresh capability fetch below.
                    val curW: WidgetBean = if (WidgetBean == null){ // 空 重新配置
                        isLastCar = true
                        com.rentafen.car_maintenance.data.ui.WidgetBean(
                            appWidgetId,
                            GacAppWidgets4x4::class.java,
                            carListResp.find { it.vin == CarHomeControlImpl.getInstance().getLastCarId() }
                                ?: carListResp.first()
                        ).also {
                            // The new bean is saved before any further network call, so a later
                            // refresh finds it even if the rest of this block fails.
                            WidgetUtils.updateWidget(it)
                        }
                    }else { // 非空 在配置车列表中上一次配置车辆id
                        // 找到当前车辆
                        WidgetBean.bindCar =
                            carListResp.find { it.vin == WidgetBean.bindCar.vin } ?: run {
                                // The saved car is no longer in the returned list, so it is
                                // replaced with the same fallback used for a new bean. isLastCar
                                // is set so the old capabilities are refetched for the new car.
                                isLastCar = true
                                carListResp.find { it.vin == CarHomeControlImpl.getInstance()
                                    .getLastCarId()
                                } ?: carListResp.first()
                            }
                        // Saves the bean even when the car is unchanged. When the vin is still
                        // present, this stores the fresh car object from the list in place of the
                        // old one.
                        WidgetUtils.updateWidget(WidgetBean)
                        WidgetBean
                    }
                    // Night mode comes from the saved bean and selects every theme colour and
                    // drawable below.
                    val isNightModel = curW.isNightMode

                    // Example: isNightMode true gives white text for all labels set below; false
                    // gives black.
                    val themeColor = if (isNightModel) Color.WHITE else Color.BLACK

                    // 换主题
                    views.setTextColor(R.id.tv_4x4_name, themeColor)

                    // The range and battery labels and the history labels with their captions all
                    // share the theme colour set here.
                    views.setTextColor(R.id.tv_4x4_lc, themeColor)
                    views.setTextColor(R.id.tv_4x4_temp8, themeColor)

                    views.setTextColor(R.id.tv_4x4_electricity, themeColor)

                    views.setTextColor(R.id.tv_4x4_lc_history, themeColor)
                    views.setTextColor(R.id.tv_4x4_temp7, themeColor)

                    views.setTextColor(R.id.tv_4x4_day_history, themeColor)
                    views.setTextColor(R.id.tv_4x4_temp5, themeColor)

                    views.setTextColor(R.id.tv_4x4_energy_history, themeColor)
                    views.setTextColor(R.id.tv_4x4_temp3, themeColor)

                    // The control strip, main panel and charge pill each swap between a night
                    // drawable and a normal drawable on the same flag.
                    views.setInt(
                        R.id.view_4x4_control,
                        "setBackgroundResource",
                        if (isNightModel)
                            R.drawable.bg_car_ability_shape_night
                        else
                            R.drawable.bg_car_ability_shape_normal
                    )
                    views.setInt(
                        R.id.rl_4x4,
                        "setBackgroundResource",
                        if (isNightModel)
                            R.drawable.bg_widget_2x4_night
                        else
                            R.drawable.bg_widget_2x4
                    )
                    views.setInt(
                        R.id.ll_4x4_charge,
                        "setBackgroundResource",
                        if (isNightModel)
                            R.drawable.bg_widget_charge_normal_night
                        else
                            R.drawable.bg_widget_charge_normal
                    )


                    // The settings button icon follows the theme as well, so it stays visible on
                    // the night background.
                    views.setImageViewResource(
                        R.id.ibt_4x4_setting,
                        if (isNightModel)
                            R.drawable.button_setting_night
                        else
                            R.drawable.button_setting
                    )

                    // 车控条目
                    // 换车或车控条目为空时 从数据源拉取
                    if (isLastCar || curW.defaultCapabilities.isNullOrEmpty()){
                        // Fetched only after a car change or when no capabilities are saved. A
                        // null vehicleSeries is sent as an empty string, and a result with fewer
                        // than four entries leaves the bean unchanged.
                        CarWidgetRepository.getInstance().getCarCapability(
                            vin = curW.bindCar.vin,
                            vehicleSeries = curW.bindCar.vehicleSeries ?: "",
                            isCarOwner = isCarOwner(curW.bindCar)
                        )?.takeIf { it.size >= 4 }?.let {
                            // Only a list of at least four capabilities is taken. Exactly four are
                            // kept because the layout has four control slots, indexed 0 to 3 below.
                            curW.defaultCapabilities = it.subList(0,4).toMutableList()
                            // Saving the trimmed list lets later refreshes reuse it without
                            // refetching, until the car changes again.
                            WidgetUtils.updateWidget(curW)
                        }
                    }
                    // The click handlers and control views below read indices 0 to 3, so this list
                    // must hold at least four entries by this point; otherwise the failure state
                    // is shown.
                    val defaultCapabilities = curW.defaultCapabilities
                    if (defaultCapabilities == null || defaultCapabilities.size < 4) {
                        // This shows the same failure layout as the branch taken when the car list
                        // fails to load: the login-status panel replaces the main panel.
                        views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
                        views.setViewVisibility(R.id.rl_4x4, View.GONE)
                        upd(appWidgetManager,appWidgetId,views)
                        // Leaves the launched block, so no control, history or condition requests
                        // are made for this refresh.
                        return@dalvirenLaunchWithLog
                    }


                    // 首次配置时绑定车辆null
                    // 车辆按钮点击事件
                    views.setOnClickPendingIntent(
                        R.id.iv_4x4_car,
                        WidgetUtils.getPendingJumpMainActCarIntent(
                            context,
                            vin = WidgetBean?.bindCar?.vin,
                        )
                    )
                    // Both car images open the main activity. The vin is read from the bean loaded
                    // from storage rather than from curW, so it is null when this widget had no
                    // saved bean.
                    views.setOnClickPendingIntent(
                        R.id.iv_4x4_car2,
                        WidgetUtils.getPendingJumpMainActCarIntent(
                            context,
                            vin = WidgetBean?.bindCar?.vin,
                        )
                    )
                    // 车控按钮点击事件
                    views.setOnClickPendingIntent(
                        R.id.ll_4x4_ability_0,
                        WidgetUtils.getPendingJumpMainActCarIntent(
                            context,
                            vin = WidgetBean?.bindCar?.vin,
                            routeType = defaultCapabilities!![0]
                        )
                    )
                    // Slot i opens the main activity with capability i as the route type. These
                    // indices match the four root view ids in updateControlViewRootIds.
                    views.setOnClickPendingIntent(
                        R.id.ll_4x4_ability_1,
                        WidgetUtils.getPendingJumpMainActCarIntent(
                            context,
                            vin = WidgetBean?.bindCar?.vin,
                            routeType = defaultCapabilities[1]
                        )
                    )
                    views.setOnClickPendingIntent(
                        R.id.ll_4x4_ability_2,
                        WidgetUtils.getPendingJumpMainActCarIntent(
                            context,
                            vin = WidgetBean?.bindCar?.vin,
                            routeType = defaultCapabilities[2]
                        )
                    )
                    views.setOnClickPendingIntent(
                        R.id.ll_4x4_ability_3,
                        WidgetUtils.getPendingJumpMainActCarIntent(
                            context,
                            vin = WidgetBean?.bindCar?.vin,
                            routeType = defaultCapabilities[3]
                        )
                    )


                    //初始为默认状态
                    val defStatue = CarControlStatus.CLOSE
                    //车控
                    updateControlView(views,0,defaultCapabilities[0],defStatue,isNightModel,curW.bindCar.vehicleSeries ?: "")
                    // Every slot is first drawn with the CLOSE status. Real statuses replace it
                    // only when controlCallback delivers them.
                    updateControlView(views,1,defaultCapabilities[1],defStatue,isNightModel,curW.bindCar.vehicleSeries ?: "")
                    updateControlView(views,2,defaultCapabilities[2],defStatue,isNightModel,curW.bindCar.vehicleSeries ?: "")
                    updateControlView(views,3,defaultCapabilities[3],defStatue,isNightModel,curW.bindCar.vehicleSeries ?: "")


                    // 设置车辆名字
                    views.setTextViewText(R.id.tv_4x4_name, subNickName(curW.bindCar,10))

                    // 车主且显示车辆数据时 显示 iv_4x4_car2
                    views.setViewVisibility(
                        R.id.iv_4x4_car2,
                        if (isCarOwner(curW.bindCar) && curW.isShowCarData) View.VISIBLE else View.GONE
                    )
                    // 否则显示 iv_4x4_car
                    views.setViewVisibility(
                        R.id.iv_4x4_car,
                        if (isCarOwner(curW.bindCar) && curW.isShowCarData) View.GONE else View.VISIBLE
                    )


                    // 非车主或不显示车辆数据时 隐藏车辆数据
                    if (!isCarOwner(curW.bindCar) || !curW.isShowCarData){
                        // With hideNeeded true, the history block becomes INVISIBLE rather than
                        // GONE, so it keeps its layout space. The views are pushed now because no
                        // history request is made on this path.
                        showCarGroupData(views,true)
                        upd(appWidgetManager,appWidgetId,views)
                    }else {
                        // 显示车辆数据
                        showCarGroupData(views,false)

                        // 当前 vin
                        val vin = curW.bindCar.vin
                        // 车主 拉取历史数据(里程 天数 能耗)
                        val historyDataResp = CarWidgetRepository.getInstance().getCarDriveData(vin)
                        // History texts are set only when the response code is 0. On any other
                        // code they keep whatever they showed before. Each missing field falls
                        // back to "--".
                        historyDataResp.data.let {
                            if (historyDataResp.code == 0) {
                                views.setTextViewText(R.id.tv_4x4_lc_history,(it?.historyDrivingInfo?.totalMileage ?: "--").toString())
                                views.setTextViewText(R.id.tv_4x4_day_history,(it?.historyDrivingInfo?.totalDays ?: "--").toString())
                                views.setTextViewText(R.id.tv_4x4_energy_history,(it?.historyDrivingInfo?.averageKwhPer100km ?: "--").toString())
                            }
                        }
                        // Pushes the history values before the condition request starts, so they
                        // show even if no vehicle callback arrives.
                        Log.i(TAG, "updateWidget: 历史数据更新")
                        upd(appWidgetManager,appWidgetId,views)
                    }

                    // 拉取车辆data接口 (控车状态 位置 剩余 程 电量)
                    CarWidgetRepository.getInstance().freshCarVehicleCondition(
                        vin = curW.bindCar.vin, // 车id
                        vehicleSeries = curW.bindCar.vehicleSeries ?: "", // 车型
                        listener = object : WidgetListener{

                            // 车控回调
                            override fun controlCallback(
                                controlData: Map<CarControlItemType, CarControlStatus>?,
                                vin: String,
                            ) {
                                // Re-reads the list from curW when the callback runs. Null or
                                // empty returns without an update, and the size check before this
                                // listener was created ensured four entries.
                                val defaultCapabilities = curW.defaultCapabilities
                                if (defaultCapabilities.isNullOrEmpty()) return
                                //车控
                                updateControlView(views,0,defaultCapabilities[0],controlData?.get(defaultCapabilities[0]),curW.isNightMode,curW.bindCar.vehicleSeries ?: "")
                                updateControlView(views,1,defaultCapabilities[1],controlData?.get(defaultCapabilities[1]),curW.isNightMode,curW.bindCar.vehicleSeries ?: "")
                                updateControlView(views,2,defaultCapabilities[2],controlData?.get(defaultCapabilities[2]),curW.isNightMode,curW.bindCar.vehicleSeries ?: "")
                                updateControlView(views,3,defaultCapabilities[3],controlData?.get(defaultCapabilities[3]),curW.isNightMode,curW.bindCar.vehicleSeries ?: "")

                                // A null controlData map or a missing key passes a null status to
                                // updateControlView. That null is handed to the repository's
                                // background and image lookups.
                                Log.w(TAG, "controlCallback: 车控更新")
                                // Pushes the control states on their own. The range, battery and
                                // address push comes separately from the condition callbacks.
                                upd(appWidgetManager,appWidgetId,views)
                            }

                            // 车辆  05 状态回调
                            override fun vehicleConditionCallback05(
                                vehicleCondition: CarConditionModel?,
                                vin: String,
                            ) {

                                // 续航
                                val lc = vehicleCondition?.results?.firstOrNull()?.drivingOverviewAccessors?.firstOrNull()?.let {
                                    // lc ends up either as the Int converted here or as the string
                                    // "--". That is why every updateView call below passes
                                    // lc.toString().
                                    it.remainVoyageCourse.toInt()
                                } ?: "--"

                                // 剩余电量
                                val percentage = vehicleCondition?.results?.firstOrNull()?.batteryAccessors?.firstOrNull()?.let {
                                    (it.remainElectricityPercentage.toDouble() * 100)
                                }?.let {
                                    // Converts the fraction to a whole percent: 0.5 becomes 50.0,
                                    // then is rounded by ArithMeticUtil.round with scale 0 and
                                    // becomes 50. A missing battery entry gives 0 instead, which
                                    // updateView shows as "-- %".
                                    ArithMeticUtil.round(it, 0).toInt()
                                }?:let {
                                    // This 0 fallback is what updateView checks with percentage >
                                    // 0 to choose the placeholder text.
                                    0
                                }

                                // 充电状态
                                val chageingEnum = vehicleCondition?.results?.firstOrNull()?.let {
                                    // The raw charging status is compared against
                                    // ChargingStatusEnum states. A null status matches none of
                                    // them, so both flags below become false.
                                    it.chargingAccessors?.firstOrNull()?.chargingStatus
                                }
                                // PROGRESS counts as charging. PREPARE and BOOKINGWAIT both count
                                // as a booked charge.
                                val isCharge = chageingEnum == ChargingStatusEnum.PROGRESS.state
                                // isAppointment is consulted only when isCharge is false, so
                                // charging text always takes priority over a reservation.
                                val isAppointment = chageingEnum == ChargingStatusEnum.PREPARE.state || chageingEnum == ChargingStatusEnum.BOOKINGWAIT.state


                                // 车辆图片
                                val carImgUrl = ColorPicHelper.getResByCar(curW.bindCar,"pic06_17") ?: ""
                                // 充电文字描述
                                val chargeMsg = if (isCharge){
                                    // 获取当前充电数据
                                    val min = vehicleCondition?.results?.firstOrNull()?.chargingAccessors?.firstOrNull()?.let {
                                        (it.estimatedChargedDuration / 1000 / 60).toInt()
                                    } ?: -1

                                    // 充电时间状态
                                    if (min > 0){
                                        // estimatedChargedDuration is divided by 1000 and then by
                                        // 60, so it is taken as milliseconds and turned into whole
                                        // minutes. Example: 5,400,000 gives 90 minutes, which
                                        // splits into hour 1 and minRem 30.
                                        val hour = min / 60
                                        val minRem = min % 60

                                        // Zero parts are skipped. For 90 minutes the text is "剩余 1
                                        // 小时30 分钟 充满", for exactly 60 minutes it is "剩余 1 小时 充满",
                                        // and a duration of 0 or less gives an empty message.
                                        val chargeTime = StringBuilder().apply {
                                            if (hour>0) append("$hour 小时")
                                            if (minRem>0) append("$minRem 分钟")
                                        }
                                        "剩余 $chargeTime 充满"
                                    } else ""
                                } else {
                                    // For a booked charge, the text is the reservation time
                                    // followed by " 开始充电". A null or empty reservation gives an
                                    // empty message, and updateView then hides the charge pill.
                                    if (isAppointment) {
                                        vehicleCondition?.results?.firstOrNull()?.let {
                                            it.chargingAccessors?.firstOrNull()?.recentlyReservation
                                        }.let {
                                            // TextUtils.isEmpty returns true for null as well as
                                            // for "", so a missing reservation field also gives an
                                            // empty string.
                                            if (!TextUtils.isEmpty(it))
                                                "$it 开始充电"
                                            else
                                                ""
                                        }
                                    } else {
                                        ""
                                    }
                                }

                                // The address is resolved only for the car owner or when
                                // authorConfigs contains 3. Every other user gets an empty address
                                // from the final updateView call.
                                if (isCarOwner(curW.bindCar) || curW.bindCar.authorConfigs.contains(3)){ // 车辆定位
                                    // Latitude and then longitude are checked through the nullable
                                    // chain before the forced reads below. Once both pass, the !!
                                    // calls have non-null values to read.
                                    vehicleCondition?.results?.firstOrNull()?.positionAccessors?.firstOrNull()?.let {
                                        it.latitude
                                    }?.let {
                                        vehicleCondition.results.firstOrNull()?.positionAccessors?.firstOrNull()?.let {
                                            it.longitude
                                        } ?.let {
                                            // 经纬度解析成文字
                                            val latitude = vehicleCondition.results!!.first().positionAccessors!!.first().latitude
                                            val longitude = vehicleCondition.results!!.first().positionAccessors!!.first().longitude
                                            // Both coordinates must be above 0. A value of 0 or
                                            // less on either axis takes the weak-signal text in
                                            // place of a geocoded address.
                                            if (latitude > 0 && longitude > 0){
                                                val hLatLng = HLatLng(latitude,longitude)
                                                // Reverse geocoding reports back through a callback,
                                                // and updateView runs from there once a name is
                                                // known. Range, battery and charging text are
                                                // therefore pushed together with the address.
                                                MapUtilsProxy.getInstance().reverseGeoParse(hLatLng){
                                                        detailName,
                                                        _,
                                                    ->
                                                    // 15字截断
                                                    val address = if (detailName.length > 15) {
                                                        // Example: a 20-character name keeps its first 15
                                                        // characters and ends with "...". A name of 15 or
                                                        // fewer characters is shown unchanged.
                                                        detailName.take(15) + "..."
                                                    } else {
                                                        detailName
                                                    }
                                                    updateView(context,views,appWidgetId,isCarOwner(curW.bindCar) && curW.isShowCarData,lc.toString(),percentage, carImgUrl, address,isCharge,chargeMsg)
                                                }
                                                // Returns from vehicleConditionCallback05 itself, so
                                                // the empty-address updateView at its end is not
                                                // also run.
                                                return
                                            } else {
                                                // Still pushes range, battery and charging data,
                                                // with the weak-signal text in place of an address.
                                                updateView(context,views,appWidgetId,isCarOwner(curW.bindCar) && curW.isShowCarData,lc.toString(),percentage, carImgUrl, "车辆 GPS 信号弱",isCharge,chargeMsg)
                                                return
                                            }
                                        }
                                    }
                                }
                                //无位置权限或无位置数据
                                updateView(context,views,appWidgetId,isCarOwner(curW.bindCar) && curW.isShowCarData,lc.toString(),percentage, carImgUrl, "",isCharge,chargeMsg)
                            }

                            // 车辆 06 状态回调
                            override fun vehicleConditionCallback06(
                                vehicleCondition: CarConditionModelG06?,
                                vin: String,
                            ) {

                                // 充电状态
                                val isCharge = vehicleCondition?.let {
                                    // Same rule as the 05 callback, but read from vehChgDischgSt.
                                    // A null vehicleCondition makes both flags false.
                                    it.result?.chargingCapability?.vehChgDischgSt ==  ChargingStatusEnum.PROGRESS.state
                                }  ?: false
                                val isAppointment = vehicleCondition?.let {
                                    it.result?.chargingCapability?.vehChgDischgSt ==  ChargingStatusEnum.PREPARE.state || it.result?.chargingCapability?.vehChgDischgSt == ChargingStatusEnum.BOOKINGWAIT.state
                                }  ?: false

                                // The distance is used as delivered, with no integer conversion,
                                // and becomes text through lc.toString() in updateView.
                                val lc = vehicleCondition?.result?.drivingOverviewCapability?.avaibleDriveDist ?: "--"

                                // 剩余电量
                                val percentage = vehicleCondition?.result?.batteryCapability?.battSocDisp?.let {
                                    // battSocDisp is rounded directly with no ×100, so it is taken
                                    // as a percentage already. When it is missing, percentage
                                    // becomes 0.
                                    ArithMeticUtil.round(it.toDouble(), 0).toInt()
                                }?: let { 0 }

                                // 车辆图片
                                val imgUrl = ColorPicHelper.getResByCar(curW.bindCar,"pic06_17") ?: ""
                                // 充电文字描述
                                val chargeMsg = if (isCharge){
                                    // 获取当前充电数据
                                    val min = vehicleCondition?.result?.chargingCapability?.chgComplRem?.toInt() ?: -1

                                    // 充电时间状态
                                    if (min > 0){
                                        // chgComplRem is used directly as minutes. Example: 125
                                        // gives hour 2 and minRem 5, so the text reads "剩余 2 小时5
                                        // 分钟 充满".
                                        val hour = min / 60
                                        val minRem = min % 60

                                        // Built the same way as in the 05 callback, so both
                                        // vehicle types produce the same charging text format.
                                        val chargeTime = StringBuilder().apply {
                                            if (hour>0) append("$hour 小时")
                                            if (minRem>0) append("$minRem 分钟")
                                        }
                                        "剩余 $chargeTime 充满"
                                    } else ""
                                } else {
                                    if (isAppointment) {
                                        // The reservation comes from appointmentChargingCapability
                                        // and not from chargingCapability. It falls back to an
                                        // empty message exactly as in the 05 callback.
                                        vehicleCondition?.result?.appointmentChargingCapability?.let {
                                            it.recentlyReservation
                                        }.let {
                                            if (!TextUtils.isEmpty(it))
                                                "$it 开始充电"
                                            else
                                                ""
                                        }
                                    } else {
                                        ""
                                    }
                                }

                                // The permission check matches the 05 callback but looks for 14 in
                                // authorConfigs, not 3.
                                if (isCarOwner(curW.bindCar) || curW.bindCar.authorConfigs.contains(14)){
                                    vehicleCondition?.result?.positionCapability?.latitude?.let {
                                        vehicleCondition.result?.positionCapability?.longitude?.let {

                                            // 经纬度解析成文字
                                            val latitude = vehicleCondition.result?.positionCapability?.latitude!!.toDouble()
                                            val longitude = vehicleCondition.result?.positionCapability?.longitude!!.toDouble()
                                            val hLatLng = HLatLng(latitude,longitude)
                                            // A coordinate of 0 or less on either axis shows the
                                            // weak-signal text, matching the 05 path.
                                            if (latitude > 0 && longitude > 0){
                                                MapUtilsProxy.getInstance().reverseGeoParse(hLatLng){
                                                        detailName,
                                                        _,
                                                    ->
                                                    // 15字截断
                                                    val address = if (detailName.length > 15) {
                                                        detailName.take(15) + "..."
                                                    } else {
                                                        detailName
                                                    }
                                                    updateView(context,views,appWidgetId,isCarOwner(curW.bindCar) && curW.isShowCarData,lc.toString(),percentage, imgUrl, address,isCharge,chargeMsg)
                                                }
                                                // Leaves vehicleConditionCallback06, so only the
                                                // callback's updateView pushes the views on this
                                                // path.
                                                return
                                            } else {
                                                updateView(context,views,appWidgetId,isCarOwner(curW.bindCar) && curW.isShowCarData,lc.toString(),percentage, imgUrl, "车辆 GPS 信号弱",isCharge,chargeMsg)
                                                // With this return the trailing empty-address update
                                                // is skipped.
                                                return
                                            }
                                        }
                                    }
                                }
                                //无位置权限或无位置数据
                                updateView(context,views,appWidgetId,isCarOwner(curW.bindCar) && curW.isShowCarData,lc.toString(),percentage, imgUrl, "",isCharge,chargeMsg)


                            }

                        }
                    )

                } else { // 拉取数据失败  弹出登陆按钮
                    // Reached when the response code is not 0 or the car list is empty. The main
                    // panel is swapped for the login-status panel.
                    views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
                    views.setViewVisibility(R.id.rl_4x4, View.GONE)
                    upd(appWidgetManager,appWidgetId,views)
                }

            }

        }else {//未登陆
            // Logged-out layout: the main panel and the enjoy-every-mile text are hidden, and the
            // login button shows. No network call is made on this path.
            views.setViewVisibility(R.id.rl_4x4, View.GONE)
            views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
            views.setViewVisibility(R.id.tv_4x4_login, View.VISIBLE)
            views.setViewVisibility(R.id.tv_4x4_enjoy_every_mile, View.GONE)

            // The only push on the logged-out path.
            upd(appWidgetManager,appWidgetId,views)
        }



    }

    /**
     * Every change in this class reaches the home screen through this method, which sends the
     * whole RemoteViews for the given id and logs the call.
     */
    fun upd(appWidgetManager: AppWidgetManager, appWidgetId: Int,views: RemoteViews) {
        // Replaces the widget's entire view state with this RemoteViews, so every earlier setting
        // must already be on the object.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        Log.e(TAG, "upd: xxxxxxx---->${appWidgetManager},${appWidgetId},${views}", )
    }

    fun showCarGroupData(view: RemoteViews,needHide: Boolean) {

        // 需要隐藏时设为 INVISIBLE
        val show = if (needHide) View.INVISIBLE else View.VISIBLE

        // hideNeeded true gives INVISIBLE, keeping the space so the rest of the layout does not
        // shift. false makes the history labels and their values visible.
        view.setViewVisibility(R.id.tv_4x4_temp2, show)

        // 车辆历史数据
        view.setViewVisibility(R.id.tv_4x4_energy_history, show) // 平均能耗
        view.setViewVisibility(R.id.tv_4x4_temp4, show) // kw/100km
        view.setViewVisibility(R.id.tv_4x4_temp3, show) // 平均能耗文字
        view.setViewVisibility(R.id.tv_4x4_temp5, show) // 使用天数
        view.setViewVisibility(R.id.tv_4x4_day_history, show) // 使用天数
        view.setViewVisibility(R.id.tv_4x4_temp6, show) // 天
        view.setViewVisibility(R.id.tv_4x4_temp7, show) // 总里程
        view.setViewVisibility(R.id.tv_4x4_lc_history, show) // 总里程

    }

    /**
     * Called by the system for the listed widget ids. Each id is rebuilt independently through
     * updateWidget.
     */
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // The base implementation is called first, and then each id is refreshed.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Each call starts its own login check and its own launched load for that widget.
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }


    /**
     * 车控更新
     * GacAppWidgets4x4
     */
    fun updateControlView(
        remoteViews: RemoteViews,
        index: Int,
        item: CarControlItemType,
        status: CarControlStatus?,
        isNight: Boolean,
        vehicleSeries: String,
    ) {
        // index must be 0 to 3, since each id array holds four entries. Any other value throws
        // ArrayIndexOutOfBoundsException.
        val rootView = updateControlViewRootIds[index]
        val imgView = updateControlViewImgIds[index]
        val textView = updateControlViewTextIds[index]

        // The slot background is chosen by the repository from index, theme and status. A null
        // status is passed through as is.
        remoteViews.setInt(
            rootView,
            "setBackgroundResource",
            CarWidgetRepository.getInstance().getClickBtnBgResource(index, isNight, status)
        )

        // Text is black only in day mode with a status other than OPEN. Example: day mode with
        // OPEN gives white text, and night mode gives white for every status.
        remoteViews.setTextColor(textView,
            if(!isNight && status != CarControlStatus.OPEN)Color.parseColor("#000000") else Color.parseColor("#ffffff"))
        // 设置小组件 文案
        remoteViews.setTextViewText(textView, Car06LocalDataSource.getDesc(item))

        // 设置小组件 车辆控制 背景图
        remoteViews.setImageViewResource(
            imgView,
            CarWidgetRepository.getInstance().getImageResource(isNight, item, status, vehicleSeries)
        )
    }

    /**
     * Removes the saved bean for each deleted id, so a widget later created with the same id
     * starts as a new configuration.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // 清除小组件持久化数据
        for (id in appWidgetIds)
            // Deletion is keyed by both id and provider class, matching the key used by
            // getWidgetByIdAndType.
            WidgetUtils.delWidget(id,GacAppWidgets4x4::class.java)
        super.onDeleted(context, appWidgetIds)

        // Moves the lifecycle registry to ON_STOP after the saved data is cleared.
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

    }

    /**
     * The base class first dispatches the standard widget broadcasts. The refresh broadcast built
     * by the companion updateWidget carries CATEGORY_ALTERNATIVE, the widget id as its action and
     * a custom: URI.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // 处理广播
        if (intent != null && intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {

            val uri = intent.data
            // The action must be the widget id as a decimal string. A non-numeric or missing
            // action throws here.
            val widId = intent.action!!.toInt()
            // For the URI "custom:200", schemeSpecificPart is "200". Only a value equal to
            // CLICK_REFRESH triggers a rebuild, and any other value is ignored.
            val what = uri?.schemeSpecificPart?.toInt()

            when (what) {
                CLICK_REFRESH -> {
                    // 刷新小组件
                    AppWidgetManager.getInstance(context).let {
                        // The widget is rebuilt through the same path as onUpdate, including the
                        // login check and every fetch.
                        updateWidget(context!!, it, widId)
                    }
                }
            }
        }

    }

    /**
     * Final step for the condition callbacks. It fills the charging, range, battery, address and
     * time views, swaps the progress indicator for the refresh button, starts the car image load
     * and pushes the views.
     */
    fun updateView(context: Context,remoteView: RemoteViews, appWidgetId: Int,needShowCarData: Boolean,lc: String,percentage: Int,picUrl: String,address: String,isCharge: Boolean,chargeMsg: String){
        // 充电状态
        remoteView.setViewVisibility(
            R.id.iv_4x4_charge,
            if (isCharge) View.VISIBLE else View.GONE
        )
        // 充电文字
        remoteView.setViewVisibility(
            R.id.ll_4x4_charge,
            if (TextUtils.isEmpty(chargeMsg)) View.GONE else View.VISIBLE
        )
        // The charge pill is hidden whenever chargeMsg is empty, including while charging when no
        // remaining time above 0 was reported.
        remoteView.setTextViewText(
            R.id.tv_4x4_charge,
            chargeMsg
        )

        // 续航
        if (!TextUtils.isEmpty(lc))
            // lc is set only when non-empty. The "--" fallback is non-empty, so it replaces any
            // earlier value.
            remoteView.setTextViewText(R.id.tv_4x4_lc,lc)

        // 电量
        if (percentage > 0){
            // Example: 86 shows "86 %" and draws the battery bitmap at fraction 0.86. A value of 0
            // or less takes the placeholder branch with an empty battery.
            remoteView.setTextViewText(R.id.tv_4x4_electricity,"$percentage %")
            remoteView.setImageViewBitmap(
                R.id.iv_4x4_temp1,
                WidgetUtils.getBatteryBitmap(context, percentage / 100f)
            )
            // The percentage turns green only while charging. The non-charging branch does not
            // reset this colour, so it keeps whatever colour was last set on this RemoteViews.
            if (isCharge) remoteView.setTextColor(R.id.tv_4x4_electricity, Color.parseColor("#44BD2B"))
        } else {
            // The placeholder text is used whenever the callbacks found no battery value, since
            // they fall back to 0 in that case.
            remoteView.setTextViewText(R.id.tv_4x4_electricity,"-- %")
            remoteView.setImageViewBitmap(
                R.id.iv_4x4_temp1,
                WidgetUtils.getBatteryBitmap(context, 0f)
            )
        }
        // 地址
        remoteView.setTextViewText(
            R.id.tv_4x4_address,
            address
        )

        // 数据刷新时间
        remoteView.setTextViewText(R.id.tv_widget_time_4x4,"更新于 ${WidgetUtils.getNowTime()}")

        // 关闭进度条
        remoteView.setViewVisibility(R.id.appwidget_refresh_4x4,View.VISIBLE)
        // Reverses the loading state set when the logged-in refresh started: the refresh button
        // returns and the progress indicator goes away.
        remoteView.setViewVisibility(R.id.appwidget_loading_progress_4x4,View.GONE)

        // 刷新车图
        if (!TextUtils.isEmpty(picUrl)){

            // The target matches the image made visible in updateWidget: iv_4x4_car2 when the
            // owner has car data shown, otherwise iv_4x4_car.
            val awt: AppWidgetTarget = if (needShowCarData){
                AppWidgetTarget(
                    context,
                    R.id.iv_4x4_car2,
                    remoteView,
                    appWidgetId
                )
            }else {
                AppWidgetTarget(
                    context,
                    R.id.iv_4x4_car,
                    remoteView,
                    appWidgetId
                )
            }

            // Glide loads the car image into an AppWidgetTarget, which updates this widget id on
            // its own once the bitmap is ready. The same drawable serves as both placeholder and
            // error image. An empty URL skips the load.
            GlideApp.with(BaseApplication.getInstance())
                .asBitmap()
                .load(picUrl)
                .error(R.drawable.ac_pic_z03_car_h)
                .placeholder(R.drawable.ac_pic_z03_car_h)
                .into(awt)
        }

        // Pushes the text changes now, without waiting for the image load to finish.
        AppWidgetManager.getInstance(context).run {
            upd(this,appWidgetId,remoteView)
        }
    }

    companion object {
        /**
         * Request code placed in the custom: URI. onReceive rebuilds the widget only when the
         * parsed value equals this constant.
         */
        const val CLICK_REFRESH = 200 // 点击刷新

        /**
         * 发送刷新小组件广播
         */
        @JvmStatic
        fun updateWidget(context: Context,widgetId: Int) {
            // Builds the broadcast that onReceive parses. Example: widgetId 17 gives action "17"
            // and data "custom:200", and onReceive turns these into a refresh of widget 17.
            val intent = Intent()
            intent.setClass(context, GacAppWidgets4x4::class.java)
            intent.addCategory(Intent.CATEGORY_ALTERNATIVE)
            // The action holds the widget id as a string, because onReceive reads the id back from
            // the action.
            intent.action = widgetId.toString() + ""
            intent.data = Uri.parse("custom:" + CLICK_REFRESH)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Exposes mRegistry as this provider's lifecycle, which makes the class a LifecycleOwner.
     */
    override val lifecycle: LifecycleRegistry
        get() = mRegistry
}
