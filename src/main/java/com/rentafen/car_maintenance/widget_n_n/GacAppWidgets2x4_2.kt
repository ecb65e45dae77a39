/*
 * Renders a home-screen widget for one car: its remaining range, battery level and charging state,
 * driving totals for owners, and a car image, or a login or empty prompt. updateAppWidget builds
 * one RemoteViews and pushes it to AppWidgetManager several times. The first push shows the
 * loading state, the next comes after the car list is read inside a MainScope coroutine, and the
 * last comes when the vehicle-condition callback has filled in live values. Each widget id's
 * chosen car is stored through WidgetUtils as a WidgetBean, and deleting a widget removes that
 * entry. A manual refresh is a broadcast back to this provider that onReceive recognises by its
 * category and its "custom:" data URI.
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
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.repository.widget.CarWidgetRepository
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.toolkit.ArithMeticUtil
import com.rentafen.toolkit.BaseApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Provider for this 2x4 layout; it keeps no fields of its own, so all per-widget state lives in
 * the WidgetBean stored by WidgetUtils.
 */
class GacAppWidgets2x4_2 : AppWidgetProvider() {
    /**
     * Holds the refresh request code and a helper that lets other code trigger a refresh of one
     * widget instance.
     */
    companion object {
        /**
         * Request code that the refresh PendingIntent and updateWidget put in the data URI;
         * onReceive acts only when the URI's scheme-specific part parses to this value.
         */
        @JvmField
        val WIDGET24_REFRESH_CLICK = 102

        /**
         * Sends an explicit broadcast to this provider in the same shape onReceive expects. For
         * example, widgetId 57 gives action "57" and data "custom:102", so onReceive reads 102 as
         * the click code and 57 as the widget to redraw.
         */
        @JvmStatic
        fun updateWidget(context: Context, widgetId: Int) {
            context.sendBroadcast(Intent().apply {
                setClass(context, GacAppWidgets2x4_2::class.java)
                // onReceive ignores any intent without this category, so standard widget
                // broadcasts never reach the custom refresh path.
                addCategory(Intent.CATEGORY_ALTERNATIVE)
                // The widget id travels as the action string because onReceive parses
                // intent.action back to an Int.
                action = widgetId.toString()
                data = Uri.parse("custom:" + WIDGET24_REFRESH_CLICK)
            })
        }
    }

    /**
     * 切换夜间/日间模式
     */
    fun setDarkNightModel(context: Context, views: RemoteViews, isNight: Boolean) {
        // The night branch sets white text and night backgrounds. Only the day branch sets the
        // ll_ability background, so in night mode that view keeps its layout background, because
        // every update starts from a fresh RemoteViews. The tv_charge_progress colour set here is
        // overridden later by the condition callbacks when the car is charging.
        if (isNight) {
            views.setInt(R.id.rl_2x4_data, "setBackgroundResource", R.drawable.bg_widget_2x4_night)
            views.setTextColor(R.id.tv_car_name, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_distance, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_distance_unit, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_km, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_driving_distance, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_driving_day, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_driving_kilometer, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_driving_km, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_day, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_kilometer, ContextCompat.getColor(context, R.color.white))
            views.setImageViewResource(R.id.appwidget_set, R.drawable.button_setting_night)
            views.setInt(R.id.ll_login_status, "setBackgroundResource", R.drawable.bg_widget2x2_unlogin_night)
            views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.white))
        } else {
            views.setInt(R.id.rl_2x4_data, "setBackgroundResource", R.drawable.bg_widget_2x4)
            views.setInt(R.id.ll_ability, "setBackgroundResource", R.drawable.bg_car_ability_shape_normal)
            views.setTextColor(R.id.tv_car_name, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_distance, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_distance_unit, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_km, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_driving_distance, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_driving_day, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_driving_kilometer, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_driving_km, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_day, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_kilometer, ContextCompat.getColor(context, R.color.black))
            views.setImageViewResource(R.id.appwidget_set, R.drawable.button_setting)
            // In day mode the login panel takes the same background drawable as the data panel,
            // rl_2x4_data.
            views.setInt(R.id.ll_login_status, "setBackgroundResource", R.drawable.bg_widget_2x4)
            views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.black))
        }
    }

    /**
     * Builds a new RemoteViews from the layout on every call, so any view not set here shows its
     * layout default. MainScope uses the main dispatcher and launch only schedules its body, so
     * the final updateAppWidget at the end of this method runs before the coroutine body. That
     * first push shows the spinner; later pushes inside the coroutine and the callback replace it.
     */
    fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.gac_nio_app_widgets_2x4)
        // A logged-out user sees only the login prompt; no car data is requested and no coroutine
        // is started.
        if (!CarWidgetRepository.getInstance().loginStatus()) {
            //未登录
            views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
            views.setViewVisibility(R.id.tv_login, View.VISIBLE)
            views.setViewVisibility(R.id.tv_enjoy_every_mile, View.GONE)
            views.setViewVisibility(R.id.rl_2x4_data, View.GONE)
            //点击login跳到登录
            views.setOnClickPendingIntent(
                R.id.tv_login,
                WidgetUtils.getPendingJumpLoginActCarIntent(context)
            )
            // The logged-out state always uses the day style because there is no stored WidgetBean
            // to read a night-mode flag from.
            setDarkNightModel(context, views, false)
        } else {
            // The refresh button stays hidden and the spinner stays visible until a condition
            // callback swaps them back and writes the time stamp.
            views.setViewVisibility(R.id.appwidget_refresh_2x4, View.GONE)
            views.setViewVisibility(R.id.appwidget_loading_progress_2x4, View.VISIBLE)
            //点击enjoy every mile跳到首页用车tab
            views.setOnClickPendingIntent(
                R.id.tv_enjoy_every_mile,
                WidgetUtils.getPendingJumpMainActCarIntent(context)
            )
            //获取Widget缓存
            MainScope().launch {
                // Runs inside the coroutine; code 0 with a non-empty list is the only result that
                // leads to car rendering.
                val result = CarWidgetRepository.getInstance().getWidgetCarList()
                // A failed or empty result shows the login panel with the enjoy-every-mile link in
                // place of the login button, so a logged-in user without cars gets a way into the
                // app.
                if (result.code != 0 || result.data.isNullOrEmpty()) {
                    views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
                    views.setViewVisibility(R.id.tv_enjoy_every_mile, View.VISIBLE)
                    views.setViewVisibility(R.id.tv_login, View.GONE)
                    views.setViewVisibility(R.id.rl_2x4_data, View.GONE)
                    // This push replaces the loading state drawn by the outer updateAppWidget for
                    // this failed or empty case.
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                } else {
                    views.setViewVisibility(R.id.rl_2x4_data, View.VISIBLE)
                    views.setViewVisibility(R.id.ll_login_status, View.GONE)
                    // Looks up the car binding stored for this widget id and provider class, if
                    // one exists.
                    var curW = WidgetUtils.getWidgetByIdAndType(appWidgetId, GacAppWidgets2x4_2::class.java)
                    // For a new widget, the car whose vin matches CarHomeControlImpl's lastCarId
                    // is chosen, else the first car in the list. The choice is stored at once so
                    // later refreshes keep it.
                    if (curW == null) {
                        val selectCarItem = result.data.find { it.vin == CarHomeControlImpl.instance.lastCarId }
                            ?: result.data[0]
                        curW = WidgetBean(appWidgetId, GacAppWidgets2x4_2::class.java, selectCarItem)
                        WidgetUtils.updateWidget(curW)
                    } else {
                        // An existing binding keeps its car only while that vin is still in the
                        // list. For example, with list [A, B], stored vin C and lastCarId B, the
                        // widget is rebound to B; if lastCarId were also absent it would fall back
                        // to A.
                        val selectCar = result.data.find { it.vin == curW.bindCar.vin }
                        if (selectCar == null) {
                            curW.bindCar = result.data.find { it.vin == CarHomeControlImpl.instance.lastCarId }
                                ?: result.data[0]
                        } else {
                            curW.bindCar = selectCar
                        }
                        //缓存插件
                        WidgetUtils.updateWidget(curW)
                    }
                    //切换夜间/日间模式
                    setDarkNightModel(context, views, curW.isNightMode)
                    // Captured once here and used by the callbacks below for the vin, the
                    // ownership check and the car image.
                    val selectCarItem = curW.bindCar
                    // subNickName(10) gives the text for the name view from the bound car.
                    views.setTextViewText(R.id.tv_car_name, selectCarItem.subNickName(10))
                    //点击设置跳到设置界面
                    views.setOnClickPendingIntent(
                        R.id.ll_widget_set,
                        WidgetUtils.getPendingJumpSettingActIntent(
                            context,
                            appWidgetId,
                            GacAppWidgets2x4ConfigureActivity_2::class.java
                        )
                    )
                    //点击刷新数据
                    views.setOnClickPendingIntent(
                        R.id.rl_ash_2x4,
                        WidgetUtils.getPendingRefreshIntent(
                            context,
                            GacAppWidgets2x4_2::class.java,
                            appWidgetId,
                            WIDGET24_REFRESH_CLICK
                        )
                    )
                    //点击car跳到车联
                    views.setOnClickPendingIntent(
                        R.id.iv_car,
                        WidgetUtils.getPendingJumpMainActCarIntent(context, curW.bindCar.vin)
                    )
                    //车主时显示
                    if (selectCarItem.isCarOwner()) {
                        // Owners get the driving-data row; other users get the hint text instead,
                        // and no drive-data request is made for them.
                        views.setViewVisibility(R.id.tv_car_hint, View.GONE)
                        views.setViewVisibility(R.id.ll_driving_data, View.VISIBLE)
                        //行驶数据
                        val driveResult = CarWidgetRepository.getInstance().getCarDriveData(selectCarItem.vin)
                        val drivingData = driveResult.data
                        // With null data the three text views keep their layout defaults. With
                        // data but no historyDrivingInfo each view shows "--".
                        if (drivingData != null) {
                            // The elvis mixes a number with the String "--", so the value is typed
                            // as Any, and toString gives either the number's text or "--".
                            val mileage = drivingData.historyDrivingInfo?.totalMileage ?: "--"
                            views.setTextViewText(R.id.tv_driving_distance, mileage.toString())
                            val averageKwh = drivingData.historyDrivingInfo?.averageKwhPer100km ?: "--"
                            views.setTextViewText(R.id.tv_driving_kilometer, averageKwh.toString())
                            val totalDays = drivingData.historyDrivingInfo?.totalDays ?: "--"
                            views.setTextViewText(R.id.tv_driving_day, totalDays.toString())
                        }
                    } else {
                        //提示
                        views.setViewVisibility(R.id.tv_car_hint, View.VISIBLE)
                        // Hiding ll_driving_data keeps any text from an earlier owner render off
                        // screen.
                        views.setViewVisibility(R.id.ll_driving_data, View.GONE)
                    }
                    //更新车况数据
                    CarWidgetRepository.getInstance().freshCarVehicleCondition(
                        selectCarItem.vin,
                        selectCarItem.vehicleSeries ?: "",
                        object : WidgetListener {
                            // Handles the condition model delivered to the 05 callback. It fills
                            // range, battery, charging state, car image and refresh time, then
                            // pushes the finished views. Only the first result entry and the first
                            // accessor of each list are read.
                            override fun vehicleConditionCallback05(data: CarConditionModel?, vin: String) {
                                val remainRange = data?.results?.firstOrNull()?.drivingOverviewAccessors?.firstOrNull()
                                // The range is truncated to Int before the zero test, so null, 0
                                // and any value below 1 (such as 0.7) all show "--".
                                if ((remainRange?.remainVoyageCourse?.toInt() ?: 0) == 0) {
                                    views.setTextViewText(R.id.tv_distance, "--")
                                } else {
                                    views.setTextViewText(
                                        R.id.tv_distance,
                                        (remainRange?.remainVoyageCourse?.toInt()
                                            ?: 0).toString()
                                    )
                                }
                                // The percentage is read as a fraction of one: 0.456 becomes 45.6
                                // and is rounded to 0 decimals. A missing value becomes 0.0 and so
                                // shows "--%".
                                val remainElectricity =
                                    data?.results?.firstOrNull()?.batteryAccessors?.firstOrNull()?.remainElectricityPercentage
                                        ?: 0.0
                                //剩余电量
                                var battery = ArithMeticUtil.round(remainElectricity * 100, 0).toInt()
                                if (battery == 0) {
                                    views.setTextViewText(R.id.tv_charge_progress, "--%")
                                } else {
                                    views.setTextViewText(R.id.tv_charge_progress, "${battery}%")
                                }
                                // The main bar is set first, then the branch below decides which
                                // of the three bars is visible and sets that one too.
                                views.setProgressBar(R.id.charge_progressbar, 100, battery, false)
                                // Exactly one bar is visible, chosen by band. For example, 15 uses
                                // the _20 bar, 7 or 0 uses the _10 bar, and 46 uses the main bar.
                                // The bands meet cleanly because battery is an Int.
                                if (11 <= battery && battery < 21) {
                                    views.setViewVisibility(R.id.charge_progressbar, View.INVISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_10, View.INVISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_20, View.VISIBLE)
                                    views.setProgressBar(R.id.charge_progressbar_20, 100, battery, false)
                                } else if (battery <= 10) {
                                    views.setViewVisibility(R.id.charge_progressbar, View.INVISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_10, View.VISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_20, View.INVISIBLE)
                                    views.setProgressBar(R.id.charge_progressbar_10, 100, battery, false)
                                } else {
                                    views.setViewVisibility(R.id.charge_progressbar, View.VISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_10, View.INVISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_20, View.INVISIBLE)
                                    views.setProgressBar(R.id.charge_progressbar, 100, battery, false)
                                }
                                //是否处于充电中
                                val isDuringCharge =
                                    ChargingStatusEnum.PROGRESS.state == data?.results?.firstOrNull()?.chargingAccessors?.firstOrNull()?.chargingStatus
                                if (isDuringCharge) {
                                    views.setViewVisibility(R.id.iv_charge, View.VISIBLE)
                                    views.setTextColor(
                                        R.id.tv_charge_progress,
                                        ContextCompat.getColor(context, R.color.text_green)
                                    )
                                } else {
                                    // Outside charging, the text colour is set again from the
                                    // stored night flag so it matches setDarkNightModel after a
                                    // green charging render.
                                    if (curW.isNightMode) {
                                        views.setTextColor(
                                            R.id.tv_charge_progress,
                                            ContextCompat.getColor(context, R.color.white)
                                        )
                                    } else {
                                        views.setTextColor(
                                            R.id.tv_charge_progress,
                                            ContextCompat.getColor(context, R.color.black)
                                        )
                                    }
                                    views.setViewVisibility(R.id.iv_charge, View.INVISIBLE)
                                }
                                //显示车图
                                val appWidgetTarget = AppWidgetTarget(context, R.id.iv_car, views, appWidgetId)
                                GlideApp.with(BaseApplication.instance).asBitmap()
                                    .load(ColorPicHelper.getResByCar(selectCarItem, "pic06_17"))
                                    .error(R.drawable.grey_a06)
                                    .placeholder(R.drawable.grey_a06)
                                    .into(appWidgetTarget)

                                // Restores the refresh button, hides the spinner and stamps the
                                // time, ending the loading state started in updateAppWidget.
                                views.setViewVisibility(R.id.appwidget_refresh_2x4, View.VISIBLE)
                                views.setViewVisibility(R.id.appwidget_loading_progress_2x4, View.GONE)
                                views.setTextViewText(R.id.tv_widget_time_2x4, refreshTime)

                                //小部件视图刷新
                                appWidgetManager.updateAppWidget(appWidgetId, views)
                            }

                            // Handles the G06 model, which has one result object instead of lists.
                            // The range text is shown as delivered, with "--" only when the field
                            // is missing, so unlike the 05 path a zero range shows as "0".
                            override fun vehicleConditionCallback06(data: CarConditionModelG06?, vin: String) {
                                val remainRange =
                                    data?.result?.drivingOverviewCapability?.avaibleDriveDist ?: "--"
                                views.setTextViewText(R.id.tv_distance, remainRange.toString())
                                //剩余电量
                                val remainElectricity = data?.result?.batteryCapability?.battSocDisp?.toDouble() ?: 0.0
                                var battery = ArithMeticUtil.roundUp(remainElectricity/100*100, 0).toInt()
                                if (battery == 0) {
                                    views.setTextViewText(R.id.tv_charge_progress, "--%")
                                } else {
                                    views.setTextViewText(R.id.tv_charge_progress, "${battery}%")
                                }
                                // Same three-band choice as the 05 callback, but only the bar for
                                // the matching band is given a progress value.
                                if (11 <= battery && battery < 21) {
                                    views.setViewVisibility(R.id.charge_progressbar, View.INVISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_10, View.INVISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_20, View.VISIBLE)
                                    views.setProgressBar(R.id.charge_progressbar_20, 100, battery, false)
                                } else if (battery <= 10) {
                                    views.setViewVisibility(R.id.charge_progressbar, View.INVISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_10, View.VISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_20, View.INVISIBLE)
                                    views.setProgressBar(R.id.charge_progressbar_10, 100, battery, false)
                                } else {
                                    views.setViewVisibility(R.id.charge_progressbar, View.VISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_10, View.INVISIBLE)
                                    views.setViewVisibility(R.id.charge_progressbar_20, View.INVISIBLE)
                                    views.setProgressBar(R.id.charge_progressbar, 100, battery, false)
                                }
                                //是否处于充电中
                                val isDuringCharge =
                                    ChargingStatusEnum.PROGRESS.state == data?.result?.chargingCapability?.vehChgDischgSt
                                if (isDuringCharge) {
                                    views.setTextColor(
                                        R.id.tv_charge_progress,
                                        ContextCompat.getColor(context, R.color.text_green)
                                    )
                                    views.setViewVisibility(R.id.iv_charge, View.VISIBLE)
                                } else {
                                    if (curW.isNightMode) {
                                        views.setTextColor(
                                            R.id.tv_charge_progress,
                                            ContextCompat.getColor(context, R.color.white)
                                        )
                                    } else {
                                        views.setTextColor(
                                            R.id.tv_charge_progress,
                                            ContextCompat.getColor(context, R.color.black)
                                        )
                                    }
                                    views.setViewVisibility(R.id.iv_charge, View.INVISIBLE)
                                }
                                //显示车图
                                val appWidgetTarget = AppWidgetTarget(context, R.id.iv_car, views, appWidgetId)
                                GlideApp.with(BaseApplication.instance).asBitmap()
                                    .load(ColorPicHelper.getResByCar(selectCarItem, "pic06_17"))
                                    .error(R.drawable.grey_a06)
                                    .placeholder(R.drawable.grey_a06)
                                    .into(appWidgetTarget)

                                views.setViewVisibility(R.id.appwidget_refresh_2x4, View.VISIBLE)
                                views.setViewVisibility(R.id.appwidget_loading_progress_2x4, View.GONE)
                                views.setTextViewText(R.id.tv_widget_time_2x4, refreshTime)

                                //小部件视图刷新
                                appWidgetManager.updateAppWidget(appWidgetId, views)
                            }

                            // Control status is not rendered by this widget, so this callback does
                            // nothing.
                            override fun controlCallback(controlData: Map<CarControlItemType, CarControlStatus>?, vin: String) {

                            }
                        })

                    //小部件视图刷新
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
            }
        }
        //小部件视图刷新
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Computed on every read, so each callback stamps the time at which it rendered.
     */
    val refreshTime: String get() = "更新于 ${WidgetUtils.getNowTime()}"

    /**
     * The system passes every instance id of this provider that needs an update, and each one is
     * rendered independently.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        //所创建的多个小部件循环
        for (appWidgetId in appWidgetIds) {
            //初始化APPWidget
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Adds no setup of its own when the first instance is placed.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    /**
     * Removes each deleted id's stored binding so the WidgetUtils store keeps no entries for
     * widgets that no longer exist.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            WidgetUtils.delWidget(appWidgetId, GacAppWidgets2x4_2::class.java)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super runs first so standard widget broadcasts still reach onUpdate, onDeleted and the
        // other callbacks.
        super.onReceive(context, intent)
        if (intent != null && intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            val uri = intent.data
            // For "custom:102" the scheme-specific part is "102". A missing URI yields null and is
            // ignored, while a non-numeric part would throw NumberFormatException.
            val clickName = uri?.schemeSpecificPart?.toInt()
            if (clickName != null && clickName == WIDGET24_REFRESH_CLICK) {
                val appWidgetIdStr = intent.action
                // The action string is parsed as the widget id, and a null action falls back to id
                // 0. context must be non-null here because of the !! operator.
                updateAppWidget(context!!, AppWidgetManager.getInstance(context), appWidgetIdStr?.toInt() ?: 0)
            }
        }
    }
}
