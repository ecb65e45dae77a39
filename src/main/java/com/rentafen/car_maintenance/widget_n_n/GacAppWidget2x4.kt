/*
 * Drives a 2x4 home-screen widget that shows a bound car's name, picture, address, remaining
 * range, battery level, charging and lock state, and four quick-control buttons. Every refresh
 * goes through updateAppWidget, whether it starts in onUpdate or in the custom broadcast that
 * updateWidget sends and onReceive reads. updateAppWidget builds one RemoteViews and shows a login
 * panel when signed out. Otherwise it fetches the car list in a coroutine, binds a car to the
 * stored WidgetBean for that widget id, and asks the repository for fresh vehicle data. The
 * listener callbacks, reverse-geocode lambdas and Glide target all write into that same
 * RemoteViews and push it again, so each push carries everything earlier steps already set.
 */
package com.rentafen.car_maintenance.widget_n_n

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.bigkoo.imageloader.progress.GlideApp
import com.bumptech.glide.request.target.AppWidgetTarget
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.bean.subNickName
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.WidgetBean
import com.rentafen.car_maintenance.enum_.ChargingStatusEnum
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.repository.widget.CarWidgetRepository
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.toolkit.ArithMeticUtil
import com.rentafen.toolkit.BaseApplication
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.MapUtilsProxy
import kotlinx.coroutines.MainScope

/**
 * Implementation of App Widget functionality.
 */
class GacAppWidget2x4 : AppWidgetProvider() {

    /**
     * Applies the day or night palette to one RemoteViews. Night gives white text and night
     * drawables, day gives black text and normal drawables, across the data panel, five text
     * views, the settings icon, both panel buttons and the login panel. The logged-out and
     * empty-list paths pass false, so they are always day-styled. Charge-text colour set here can
     * later be overridden by the charging branches in the condition callbacks.
     */
    fun setDarkNightModel(context: Context, views: RemoteViews, isDarkNight: Boolean) {
        if (isDarkNight) {
            // RemoteViews has no direct background setter, so setInt names the view method
            // "setBackgroundResource", which is invoked on the real view when the widget host
            // applies the views.
            views.setInt(R.id.ll_2x4_data, "setBackgroundResource", R.drawable.bg_widget_2x4_night)
            views.setTextColor(R.id.tv_car_name, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_distance, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_distance_unit, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_km, ContextCompat.getColor(context, R.color.white))
            views.setImageViewResource(R.id.appwidget_set, R.drawable.button_setting_night)
            views.setInt(R.id.tv_enjoy_every_mile, "setBackgroundResource", R.drawable.bg_widget_button_unlogin_night)
            views.setInt(R.id.tv_login, "setBackgroundResource", R.drawable.bg_widget_button_unlogin_night)
            views.setInt(R.id.ll_login_status, "setBackgroundResource", R.drawable.bg_widget2x2_unlogin_night)

        } else {
            views.setInt(R.id.ll_2x4_data, "setBackgroundResource", R.drawable.bg_widget_2x4)
            views.setTextColor(R.id.tv_car_name, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_distance, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_distance_unit, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_km, ContextCompat.getColor(context, R.color.black))
            views.setImageViewResource(R.id.appwidget_set, R.drawable.button_setting)
            views.setInt(R.id.tv_enjoy_every_mile, "setBackgroundResource", R.drawable.bg_widget_button_unlogin_normal)
            views.setInt(R.id.tv_login, "setBackgroundResource", R.drawable.bg_widget_button_unlogin_normal)
            views.setInt(R.id.ll_login_status, "setBackgroundResource", R.drawable.bg_widget2x2_unlogin_normal)
        }

    }

    companion object {
        /**
         * Refresh request code carried as the data URI's scheme-specific part. For example,
         * "custom:2200" yields "2200", which onReceive parses back to 2200 and compares with this
         * value.
         */
        const val WIDGET_SET_REFRESH = 2200

        /**
         * Asks this provider to refresh one widget by broadcasting an explicit intent, and does
         * nothing to the widget directly. onReceive recognises the intent by CATEGORY_ALTERNATIVE,
         * reads the widget id back from the action and checks the URI code.
         */
        @JvmStatic
        fun updateWidget(context: Context, widgetId: Int) {
            val updateIntent = Intent()
            updateIntent.setClass(context, GacAppWidget2x4::class.java)
            updateIntent.addCategory(Intent.CATEGORY_ALTERNATIVE)
            // The widget id travels as decimal text in the action, e.g. id 17 gives action "17",
            // because onReceive parses the action with toInt().
            updateIntent.action = "" + widgetId
            updateIntent.data = Uri.parse("custom:$WIDGET_SET_REFRESH")
            context.sendBroadcast(updateIntent)
        }
    }

    /**
     * Builds the full widget state for one id. The four static click targets are wired first, so
     * they exist in every branch. A signed-out user gets the login panel synchronously. A
     * signed-in user gets the loading spinner now, and car data is filled in later by the
     * coroutine and the repository callbacks.
     */
    fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.gac_nio_app_widget_2x4)
        views.setOnClickPendingIntent(R.id.tv_login, WidgetUtils.getPendingJumpLoginActCarIntent(context))
        // The refresh area is given this widget's id and WIDGET_SET_REFRESH, the same pair
        // onReceive expects before it calls back into this method.
        views.setOnClickPendingIntent(R.id.rl_ash_2x4, WidgetUtils.getPendingRefreshIntent(context, GacAppWidget2x4::class.java, appWidgetId, WIDGET_SET_REFRESH))
        views.setOnClickPendingIntent(R.id.tv_enjoy_every_mile, WidgetUtils.getPendingJumpMainActCarIntent(context))
        views.setOnClickPendingIntent(R.id.ll_widget_set, WidgetUtils.getPendingJumpSettingActIntent(context, appWidgetId, GacAppWidget2x4ConfigureActivity::class.java))
        // Signed out: only the login button is shown on the login panel and the data panel is
        // hidden. No network work happens on this path.
        if (!CarWidgetRepository.getInstance().loginStatus()) {
            views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
            views.setViewVisibility(R.id.tv_enjoy_every_mile, View.GONE)
            views.setViewVisibility(R.id.tv_login, View.VISIBLE)
            views.setViewVisibility(R.id.ll_2x4_data, View.GONE)
            setDarkNightModel(context, views, false)
        } else {
            // Swaps the refresh icon for a spinner. Every listener callback swaps them back before
            // its push.
            views.setViewVisibility(R.id.appwidget_refresh_2x4, View.GONE)
            views.setViewVisibility(R.id.appwidget_loading_progress_2x4, View.VISIBLE)
            // Everything inside runs on MainScope, so the views are filled in after the
            // synchronous push at the end of this method. Each branch below must call
            // updateAppWidget itself for its changes to reach the screen.
            LogUploadHelper.dalvirenLaunchWithLog(MainScope()) {
                val carList = CarWidgetRepository.getInstance().getWidgetCarList()
                var cars = carList.data
                // True when the request failed or the list is null or empty, because
                // cars?.isEmpty() != false also holds for null. In that case the login panel shows
                // the enjoy button that opens the main screen, not the login button.
                if (carList.code != 0 || cars?.isEmpty() != false) {
                    views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
                    views.setViewVisibility(R.id.tv_enjoy_every_mile, View.VISIBLE)
                    views.setViewVisibility(R.id.tv_login, View.GONE)
                    views.setViewVisibility(R.id.ll_2x4_data, View.GONE)
                    setDarkNightModel(context, views, false)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                    return@dalvirenLaunchWithLog
                }
                views.setViewVisibility(R.id.ll_login_status, View.GONE)
                views.setViewVisibility(R.id.ll_2x4_data, View.VISIBLE)

                // Looks up the saved WidgetBean keyed by this widget id and this provider class;
                // onDeleted removes the same key.
                var bean = WidgetUtils.getWidgetByIdAndType(appWidgetId, GacAppWidget2x4::class.java)
                if (bean == null) {
                    // New widget: binds the car whose vin equals the home screen's last car id. If
                    // no car matches, it falls back to the first car in the list, which the empty
                    // check above guarantees exists.
                    bean = WidgetBean(appWidgetId, GacAppWidget2x4::class.java, carList.data?.firstOrNull { it.vin == CarHomeControlImpl.getInstance().lastCarId }
                            ?: carList.data!![0])
                    // Slots are the first four entries of the repository's capability list for
                    // this car, series and owner status. They drive the four ability buttons and
                    // controlCallback.
                    bean.defaultCapabilities = CarWidgetRepository.getInstance().getCarCapability(bean.bindCar.vin, bean.bindCar.vehicleSeries ?: "", isCarOwner(bean.bindCar))?.subList(0, 4)?.toMutableList()
                    WidgetUtils.updateWidget(bean)
                } else {
                    // The saved car is searched for again by vin in the fresh list, so the bean
                    // picks up the latest car object. Its capabilities are kept when it is found
                    // and recomputed when the car has gone.
                    var carBean = carList.data!!.firstOrNull { it.vin == bean.bindCar.vin }
                    if (carBean == null) {
                        carBean = carList.data!!.firstOrNull { it.vin == CarHomeControlImpl.getInstance().lastCarId }
                        bean.bindCar = carBean ?: carList.data!![0]
                        bean.defaultCapabilities = CarWidgetRepository.getInstance().getCarCapability(bean.bindCar.vin, bean.bindCar.vehicleSeries ?: "", isCarOwner(bean.bindCar))?.subList(0, 4)?.toMutableList()
                    } else {
                        bean.bindCar = carBean
                    }
                    // Both branches persist the bean, so the next refresh reuses the same car
                    // binding and slots.
                    WidgetUtils.updateWidget(bean)
                }

                // Tapping the picture opens the main screen for the bound vin. Ability slot i
                // passes capability i, or null when the bean has no capability list.
                views.setOnClickPendingIntent(R.id.iv_car, WidgetUtils.getPendingJumpMainActCarIntent(context, bean.bindCar.vin))
                views.setOnClickPendingIntent(R.id.ll_ability_1, WidgetUtils.getPendingJumpMainActCarIntent(context, bean.bindCar.vin, bean.defaultCapabilities?.get(0)))
                views.setOnClickPendingIntent(R.id.ll_ability_2, WidgetUtils.getPendingJumpMainActCarIntent(context, bean.bindCar.vin, bean.defaultCapabilities?.get(1)))
                views.setOnClickPendingIntent(R.id.ll_ability_3, WidgetUtils.getPendingJumpMainActCarIntent(context, bean.bindCar.vin, bean.defaultCapabilities?.get(2)))
                views.setOnClickPendingIntent(R.id.ll_ability_4, WidgetUtils.getPendingJumpMainActCarIntent(context, bean.bindCar.vin, bean.defaultCapabilities?.get(3)))
                setDarkNightModel(context, views, bean.isNightMode)
                // Starts the Glide load, whose own target pushes the bitmap when it arrives. The
                // text fields below are set on the same views and reach the screen with the next
                // push.
                loadCarImage(context, bean.bindCar, views, appWidgetManager, appWidgetId);

                views.setTextViewText(R.id.tv_car_name, bean.bindCar.subNickName(10))
                // The listener methods below (the 05 and 06 condition callbacks and
                // controlCallback) fill in parts of the same views and bean captured here, and
                // each one pushes the accumulated views when it finishes.
                CarWidgetRepository.getInstance().freshCarVehicleCondition(bean.bindCar.vin, bean.bindCar.vehicleSeries ?: "", object : WidgetListener {
                    override fun vehicleConditionCallback05(data: CarConditionModel?, vin: String) {
                        // The address is shown only to the owner or to a user whose authorConfigs
                        // contain 3. Everyone else gets a blank address.
                        if (isCarOwner(bean.bindCar) || bean.bindCar.authorConfigs.contains(3)) {
                            val carLatitude = data?.results?.firstOrNull()?.positionAccessors?.firstOrNull()?.latitude
                            if (carLatitude != null) {
                                val carLongitude = data?.results?.firstOrNull()?.positionAccessors?.firstOrNull()?.longitude
                                if (carLongitude != null) {
                                    // Both coordinates must be positive before geocoding, so zero
                                    // or negative values show the weak-GPS text straight away. A
                                    // missing latitude or longitude blanks the field instead.
                                    if (carLatitude > 0 && carLongitude > 0) {
                                        val hLatLng = HLatLng(carLatitude, carLongitude)
                                        // The geocode answer arrives asynchronously, possibly
                                        // after the push at the end of this callback, so the
                                        // lambda pushes the views again once the address is set.
                                        MapUtilsProxy.getInstance().reverseGeoParse(hLatLng) { addressName, state ->
                                            var address = addressName
                                            // Long addresses are cut to 15 characters plus "...",
                                            // e.g. a 20-character address becomes 18 characters.
                                            if (address.length > 15) {
                                                address = address.substring(0, 15) + "..."
                                            }
                                            views.setTextViewText(R.id.tv_car_address, address)
                                            appWidgetManager.updateAppWidget(appWidgetId, views)
                                        }
                                    } else {
                                        views.setTextViewText(R.id.tv_car_address, "车辆 GPS 信号弱")
                                    }
                                } else {
                                    views.setTextViewText(R.id.tv_car_address, "")
                                }
                            } else {
                                views.setTextViewText(R.id.tv_car_address, "")
                            }
                        } else {
                            views.setTextViewText(R.id.tv_car_address, "")
                        }


                        // toInt() drops the fraction, e.g. 312.7 shows as 312. A missing value
                        // becomes 0, and 0 is shown as "--" rather than a number.
                        val remainVoyageCourse = (data?.results?.firstOrNull()?.drivingOverviewAccessors?.firstOrNull()?.remainVoyageCourse?.toInt()) ?: 0
                        if (remainVoyageCourse == 0) {
                            views.setTextViewText(R.id.tv_distance, "--")
                        } else {
                            val distance = remainVoyageCourse
                            views.setTextViewText(R.id.tv_distance, distance.toString())
                        }

                        // Here the battery value is a fraction, scaled by 100 and rounded to whole
                        // percent, e.g. 0.456 becomes 45.6 and then 46. A missing value gives 0,
                        // which shows "--%".
                        val chargeProgressInt = ArithMeticUtil.round((data?.results?.firstOrNull()?.batteryAccessors?.firstOrNull()?.remainElectricityPercentage
                                ?: 0.0) * 100, 0).toInt()

                        if (chargeProgressInt == 0) {
                            views.setTextViewText(R.id.tv_charge_progress, "--%")
                        } else {
                            views.setTextViewText(R.id.tv_charge_progress, "$chargeProgressInt%")
                        }

                        //                进度条
                        views.setProgressBar(R.id.charge_progressbar, 100, chargeProgressInt, false);
                        // Only one of the three bars is visible at a time: 11 to 20 uses the _20
                        // bar, 10 or below (including 0 for missing data) uses the _10 bar, and
                        // above 20 uses the main bar. For example, 15 selects _20 and 8 selects
                        // _10.
                        if (chargeProgressInt in 11..20) {
                            views.setViewVisibility(R.id.charge_progressbar, View.GONE)
                            views.setViewVisibility(R.id.charge_progressbar_10, View.GONE)
                            views.setViewVisibility(R.id.charge_progressbar_20, View.VISIBLE)
                            views.setProgressBar(R.id.charge_progressbar_20, 100, chargeProgressInt, false);
                        } else if (chargeProgressInt <= 10) {
                            views.setViewVisibility(R.id.charge_progressbar, View.GONE)
                            views.setViewVisibility(R.id.charge_progressbar_10, View.VISIBLE)
                            views.setViewVisibility(R.id.charge_progressbar_20, View.GONE)
                            views.setProgressBar(R.id.charge_progressbar_10, 100, chargeProgressInt, false);
                        } else {
                            views.setViewVisibility(R.id.charge_progressbar, View.VISIBLE)
                            views.setViewVisibility(R.id.charge_progressbar_10, View.GONE)
                            views.setViewVisibility(R.id.charge_progressbar_20, View.GONE)
                            views.setProgressBar(R.id.charge_progressbar, 100, chargeProgressInt, false);
                        }

                        // Charging only when the first charging entry's status equals
                        // PROGRESS.state. A missing entry compares as null and counts as not
                        // charging.
                        val isCharging = ChargingStatusEnum.PROGRESS.state == data?.results?.firstOrNull()?.chargingAccessors?.firstOrNull()?.chargingStatus
                        if (isCharging) {
                            views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.text_green))
                            views.setViewVisibility(R.id.iv_charge, View.VISIBLE)
                        } else {
                            // Restores the mode colour on the same views, since an earlier push of
                            // these views may have turned the text green.
                            if (bean.isNightMode)
                                views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.white))
                            else
                                views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.black))
                            views.setViewVisibility(R.id.iv_charge, View.GONE)
                        }

                        // The spinner is hidden and the "updated at" time stamped in each
                        // callback, so whichever callback arrives ends the loading state.
                        views.setViewVisibility(R.id.appwidget_refresh_2x4, View.VISIBLE)
                        views.setViewVisibility(R.id.appwidget_loading_progress_2x4, View.GONE)

                        views.setTextViewText(R.id.tv_widget_time_2x4, "更新于 ${WidgetUtils.getNowTime()}")
                        appWidgetManager.updateAppWidget(appWidgetId, views)
                    }

                    override fun controlCallback(controlData: Map<CarControlItemType, CarControlStatus>?, vin: String) {
                        // Without capabilities there are no slots to style, so it returns before
                        // the push and leaves the spinner showing until a condition callback runs.
                        if (bean.defaultCapabilities.isNullOrEmpty()) {
                            return
                        }
                        // Styles slots 0 to 3 from each capability's control status. It indexes
                        // four entries, matching the four-entry subList taken when capabilities
                        // were chosen.
                        initAbilityIcon(bean.bindCar.vehicleSeries, bean.defaultCapabilities!![0], controlData, views, bean.isNightMode, 0)
                        initAbilityIcon(bean.bindCar.vehicleSeries, bean.defaultCapabilities!![1], controlData, views, bean.isNightMode, 1)
                        initAbilityIcon(bean.bindCar.vehicleSeries, bean.defaultCapabilities!![2], controlData, views, bean.isNightMode, 2)
                        initAbilityIcon(bean.bindCar.vehicleSeries, bean.defaultCapabilities!![3], controlData, views, bean.isNightMode, 3)

                        views.setViewVisibility(R.id.appwidget_refresh_2x4, View.VISIBLE)
                        views.setViewVisibility(R.id.appwidget_loading_progress_2x4, View.GONE)

                        views.setTextViewText(R.id.tv_widget_time_2x4, "更新于 ${WidgetUtils.getNowTime()}")
                        appWidgetManager.updateAppWidget(appWidgetId, views)
                    }

                    // Fills the views from the G06 model. Unlike callback05 it stamps the time
                    // first, and it also sets the lock icon.
                    override fun vehicleConditionCallback06(data: CarConditionModelG06?, vin: String) {
                        views.setViewVisibility(R.id.appwidget_refresh_2x4, View.VISIBLE)
                        views.setViewVisibility(R.id.appwidget_loading_progress_2x4, View.GONE)
                        views.setTextViewText(R.id.tv_widget_time_2x4, "更新于 ${WidgetUtils.getNowTime()}")
                        // Range is shown as given, with "--" only when missing, so a zero distance
                        // appears as "0" here, unlike the 05 path.
                        views.setTextViewText(R.id.tv_distance, (data?.result?.drivingOverviewCapability?.avaibleDriveDist
                                ?: "--").toString())

                        // battSocDisp is already a percentage, so dividing and multiplying by 100
                        // leaves it unchanged, and roundUp turns 42.1 into 43. A missing value
                        // reads as 0 and shows "--%".
                        val chargeProgressInt = ArithMeticUtil.roundUp((data?.result?.batteryCapability?.battSocDisp?.toDouble()
                                ?: 0.0) / 100 * 100, 0).toInt()
                        if (chargeProgressInt != 0) {
                            views.setTextViewText(R.id.tv_charge_progress, "${chargeProgressInt}%")
                        } else {
                            views.setTextViewText(R.id.tv_charge_progress, "--%")
                        }
                        // Uses the same three-bar thresholds as callback05, so for example 20
                        // selects the _20 bar and 21 the main bar.
                        if (chargeProgressInt in 11..20) {
                            views.setViewVisibility(R.id.charge_progressbar, View.GONE)
                            views.setViewVisibility(R.id.charge_progressbar_10, View.GONE)
                            views.setViewVisibility(R.id.charge_progressbar_20, View.VISIBLE)
                            views.setProgressBar(R.id.charge_progressbar_20, 100, chargeProgressInt, false);
                        } else if (chargeProgressInt <= 10) {
                            views.setViewVisibility(R.id.charge_progressbar, View.GONE)
                            views.setViewVisibility(R.id.charge_progressbar_10, View.VISIBLE)
                            views.setViewVisibility(R.id.charge_progressbar_20, View.GONE)
                            views.setProgressBar(R.id.charge_progressbar_10, 100, chargeProgressInt, false);
                        } else {
                            views.setViewVisibility(R.id.charge_progressbar, View.VISIBLE)
                            views.setViewVisibility(R.id.charge_progressbar_10, View.GONE)
                            views.setViewVisibility(R.id.charge_progressbar_20, View.GONE)
                            views.setProgressBar(R.id.charge_progressbar, 100, chargeProgressInt, false);
                        }
                        // 车锁状态
                        val isDoorLockCapability = data?.result?.doorLockCapability
                        if (isDoorLockCapability != null) {
                            // The off image is used only when both the driver and passenger door
                            // states equal 1. Any other value, or a missing lock capability, uses
                            // the on image.
                            if (isDoorLockCapability.driverDoorLockSt == 1 && isDoorLockCapability.psngrDoorLockSt == 1) {
                                views.setImageViewResource(R.id.iv_lock_status, R.mipmap.lock_right_state_off)
                            } else {
                                views.setImageViewResource(R.id.iv_lock_status, R.mipmap.lock_right_state_on)
                            }
                        } else {
                            views.setImageViewResource(R.id.iv_lock_status, R.mipmap.lock_right_state_on)
                        }

                        // Charging needs a charging capability whose vehChgDischgSt equals
                        // PROGRESS.state. Missing data counts as not charging.
                        val isCharging = (data?.result?.chargingCapability != null && data.result?.chargingCapability?.vehChgDischgSt == ChargingStatusEnum.PROGRESS.state)

                        if (isCharging) {
                            views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.text_green))
                            views.setViewVisibility(R.id.iv_charge, View.VISIBLE)

                        } else {
                            //深色模式
                            if (bean.isNightMode)
                                views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.white))
                            else
                                views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.black))
                            views.setViewVisibility(R.id.iv_charge, View.GONE)
                        }

                        // The address is gated on ownership or authorConfigs containing 14, where
                        // callback05 checks 3.
                        if (isCarOwner(bean.bindCar) || bean.bindCar.authorConfigs.contains(14)) {
                            val latitude = data?.result?.positionCapability?.latitude
                            val longitude = data?.result?.positionCapability?.longitude
                            // When either coordinate is missing, the address text is not touched,
                            // so whatever these views last held stays on the widget.
                            if (latitude != null && longitude != null) {
                                val  hLatLng = HLatLng(latitude.toDouble(), longitude.toDouble())
                                MapUtilsProxy.getInstance().reverseGeoParse(hLatLng) { addressName, state ->
                                    var address = addressName
                                    // Here the geocode is requested before the sign check.
                                    // Non-positive coordinates show the weak-GPS text only once
                                    // the lambda runs, and that lambda pushes its own update.
                                    if (longitude.toDouble() > 0) {
                                        if (latitude.toDouble() > 0) {
                                            if (address.length > 15) {
                                                address = address.substring(0, 15) + "..."
                                            }
                                            views.setTextViewText(R.id.tv_car_address, address)

                                        } else {
                                            views.setTextViewText(R.id.tv_car_address, "车辆 GPS 信号弱")
                                        }
                                    } else {
                                        views.setTextViewText(R.id.tv_car_address, "车辆 GPS 信号弱")
                                    }
                                    appWidgetManager.updateAppWidget(appWidgetId, views)
                                }
                            }
                        } else {
                            views.setTextViewText(R.id.tv_car_address, "")
                        }

                        // Pushes everything above right away. The geocode lambda may push again
                        // later with the address.
                        appWidgetManager.updateAppWidget(appWidgetId, views)
                    }

                })
                // Pushes the bound car's name, click targets and styling while the spinner is
                // still shown, before any listener callback has run.
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
        // Runs before the coroutine body has filled anything in, so the screen shows either the
        // login panel or the spinner at this point.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Starts an asynchronous bitmap load of the car picture into the iv_car view. The grey
     * drawable is shown while the load is pending and again if it fails.
     */
    fun loadCarImage(context: Context, selectCarItem: DalvirenCarItemBean, views: RemoteViews, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // AppWidgetTarget holds the views and the widget id, and it pushes them itself when the
        // bitmap is ready.
        val target = AppWidgetTarget(context, R.id.iv_car, views, appWidgetId);
        // The request is tied to the application context, so it does not depend on the short-lived
        // receiver context.
        GlideApp.with(BaseApplication.getInstance())
                .asBitmap()
                .load(ColorPicHelper.getResByCar(selectCarItem, "pic06_17"))
                .error(R.drawable.grey_a06)
                .placeholder(R.drawable.grey_a06)
                .into(target);
        // Pushes the views at once with the placeholder in place. The bitmap arrives later through
        // the target.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Styles one of the four ability slots, chosen by iconFlag from 0 to 3. The background comes
     * from getClickBtnBgResource and the icon from getImageResource. The status passed in is null
     * when the map is null or has no entry for the item.
     */
    fun initAbilityIcon(vehicleSeries: String?, item: CarControlItemType?, data: Map<CarControlItemType, CarControlStatus?>?, views: RemoteViews, isDarkNight: Boolean, iconFlag: Int) {
        views.setInt(when (iconFlag) {
            0 -> R.id.ll_ability_1
            1 -> R.id.ll_ability_2
            2 -> R.id.ll_ability_3
            3 -> R.id.ll_ability_4
            else -> 0
        }, "setBackgroundResource", CarWidgetRepository.getInstance().getClickBtnBgResource(iconFlag, isDarkNight, data?.get(item)))
        views.setImageViewResource(when (iconFlag) {
            0 -> R.id.iv_ability_1
            1 -> R.id.iv_ability_2
            2 -> R.id.iv_ability_3
            3 -> R.id.iv_ability_4
            else -> 0
        }, CarWidgetRepository.getInstance().getImageResource(isDarkNight, item, data?.get(item), vehicleSeries))
    }

    /**
     * Called by the widget host with every active id. Each id is rebuilt independently through
     * updateAppWidget.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    /**
     * Drops each deleted widget's saved bean, so a later widget that reuses the id starts with a
     * fresh car binding.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // When the user deletes the widget, delete the preference associated with it.
        for (appWidgetId in appWidgetIds) {
            WidgetUtils.delWidget(appWidgetId, GacAppWidget2x4::class.java)
        }
    }

    /**
     * The base class dispatches the standard widget actions first. Only intents with
     * CATEGORY_ALTERNATIVE are treated as this provider's refresh requests.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.hasCategory(Intent.CATEGORY_ALTERNATIVE) == true) {
            val uri: Uri? = intent.data
            // The precondition is that any intent carrying this category has the widget id as
            // decimal text in its action, as updateWidget sets it.
            val intValue = intent.action!!.toInt()
            // 收到刷新请求就刷新widget
            if (uri != null && uri.schemeSpecificPart?.toInt() == WIDGET_SET_REFRESH) {
                // A refresh runs only when the URI's scheme-specific part parses to
                // WIDGET_SET_REFRESH, and it rebuilds only the one widget named by the action.
                val appWidgetManager = AppWidgetManager.getInstance(context!!)
                updateAppWidget(context, appWidgetManager, intValue)
            }
        }
    }
}
