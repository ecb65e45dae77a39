/*
 * Draws a home-screen widget for one G06-series car, showing its range, battery level, door-lock
 * state and picture, or a login prompt or a no-car message instead. The system's onUpdate and this
 * provider's own refresh broadcasts, sent by the companion update and decoded in onReceive, both
 * lead into updateAppWidget. That method checks login, loads the car list on an IO coroutine and
 * picks a car. It stores the choice through WidgetUtils, starts the Glide image load and asks the
 * repository for vehicle condition. A single RemoteViews per call is changed step by step and
 * pushed to AppWidgetManager several times, so each push shows whatever has been set so far.
 */
package com.rentafen.car_maintenance.widget_n_n

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import com.bigkoo.imageloader.progress.GlideApp
import com.bumptech.glide.request.target.AppWidgetTarget
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.subNickName
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.WidgetBean
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.repository.widget.CarWidgetRepository
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.toolkit.ArithMeticUtil
import com.rentafen.toolkit.BaseApplication
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */
class GacAppWidgetAsh : AppWidgetProvider() {
    
    /**
     * Each call builds a new RemoteViews from the layout, so nothing set by an earlier call
     * carries over; every branch below sets the visibility of the views it relies on.
     */
    fun updateAppWidget(
            context: Context, appWidgetManager: AppWidgetManager,
            appWidgetId: Int
    ) {
        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.gac_nio_app_widget_ash)
        // Only a logged-in user gets the car view; the else branch at the end shows the login
        // prompt.
        if (CarWidgetRepository.getInstance().loginStatus()) {
            views.setViewVisibility(R.id.ll_login_status, View.GONE)
            views.setViewVisibility(R.id.rl_ash_data, View.VISIBLE)
            // The refresh button's pending intent carries WIDGETASH_REFRESH and this widget id,
            // the same pair that onReceive uses to call updateAppWidget again.
            views.setOnClickPendingIntent(
                    R.id.rl_ash_rfresh,
                WidgetUtils
                        .getPendingRefreshIntent(
                            context,
                            GacAppWidgetAsh::class.java,
                            appWidgetId,
                            WIDGETASH_REFRESH
                    )
            )

            views.setOnClickPendingIntent(
                R.id.tv_enjoy_every_mile,
                WidgetUtils
                    .getPendingJumpMainActCarIntent(context)
            )

            // Swaps the refresh icon for a spinner; only vehicleConditionCallback06 swaps them
            // back, and the change is first pushed by a later updateAppWidget call.
            views.setViewVisibility(R.id.appwidget_refresh_ash, View.GONE)
            views.setViewVisibility(R.id.appwidget_loading_progress_ash, View.VISIBLE)

            val carListRepository = CarWidgetRepository.getInstance()
            // The car list is fetched off the main thread in a new IO scope, so this method
            // returns before any of the code below runs.
            CoroutineScope(Dispatchers.IO).launch {
                val result = carListRepository.getWidgetCarList()
                val widgetCarList: List<DalvirenCarItemBean>? = result.data
                // A null or empty list shows the slogan with the login button hidden, which reads
                // as "no car" rather than "not logged in".
                if (widgetCarList.isNullOrEmpty()) {
                    views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
                    views.setViewVisibility(R.id.tv_enjoy_every_mile, View.VISIBLE)
                    views.setViewVisibility(R.id.rl_ash_data, View.GONE)
                    views.setViewVisibility(R.id.tv_login, View.GONE)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                } else {
                    // Looks up the car already stored for this widget id and provider class, or
                    // gets null for a new widget.
                    var widgetAsh = WidgetUtils.getWidgetByIdAndType(appWidgetId, GacAppWidgetAsh::class.java)
                    if (widgetAsh == null) {
                        // For a new widget, the car last used in the app wins only if it is a G06;
                        // otherwise the first G06 in the list is taken. Example: list [A (G08), B
                        // (G06)] with lastCarId A finds A, takeIf drops it, and B is chosen. With
                        // no G06 at all, the no-car state is shown and the coroutine stops.
                        val selectCarItem = widgetCarList.find {
                            it.vin == CarHomeControlImpl.getInstance().lastCarId
                        }?.takeIf { it.vehicleSeries == "G06" } ?: widgetCarList.find {
                            it.vehicleSeries == "G06"
                        } ?: run {
                            views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
                            views.setViewVisibility(R.id.tv_enjoy_every_mile, View.VISIBLE)
                            views.setViewVisibility(R.id.rl_ash_data, View.GONE)
                            views.setViewVisibility(R.id.tv_login, View.GONE)
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            return@launch
                        }
                        // Storing the new binding makes later refreshes start from this car.
                        widgetAsh = WidgetBean(appWidgetId, GacAppWidgetAsh::class.java, selectCarItem)
                        WidgetUtils.updateWidget(widgetAsh)
                    } else {
                        // An existing widget keeps its bound vin only if that car is still in the
                        // list and is a G06. Otherwise it falls back to the last-used G06, then to
                        // any G06.
                        val selectCarItem = widgetCarList.find {
                            it.vin == widgetAsh.bindCar.vin && it.vehicleSeries == "G06"
                        } ?: widgetCarList.find {
                            it.vin == CarHomeControlImpl.getInstance().lastCarId && it.vehicleSeries == "G06"
                        } ?: widgetCarList.find {
                            it.vehicleSeries == "G06"
                        } ?:run {
                            views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
                            views.setViewVisibility(R.id.tv_enjoy_every_mile, View.VISIBLE)
                            views.setViewVisibility(R.id.tv_login, View.GONE)
                            views.setViewVisibility(R.id.rl_ash_data, View.GONE)
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            return@launch
                        }
                        // Replaces the stored car with the fresh list item, even when the vin is
                        // unchanged, so the name and picture follow the latest list data.
                        widgetAsh.bindCar = selectCarItem
                        WidgetUtils.updateWidget(widgetAsh)
                    }
                    views.setTextViewText(R.id.tv_car_name, subNickName(widgetAsh.bindCar, 10))
                    // The settings button opens GacAppWidget2x2ConfigureActivity for this widget
                    // id.
                    views.setOnClickPendingIntent(
                        R.id.ash_appwidget_set,
                        WidgetUtils.getPendingJumpSettingActIntent(context, appWidgetId, GacAppWidget2x2ConfigureActivity::class.java)
                    )
                    views.setOnClickPendingIntent(
                        R.id.iv_car_ash,
                        WidgetUtils.getPendingJumpMainActCarIntent(context, widgetAsh.bindCar.vin)
                    )
                    views.setViewVisibility(R.id.rl_ash_data, View.VISIBLE)
                    views.setViewVisibility(R.id.ll_login_status, View.GONE)

                    // loadCarImage pushes the views itself and again when the bitmap arrives.
                    loadCarImage(context, widgetAsh.bindCar, views, appWidgetManager, appWidgetId)

                    // A null vehicleSeries is passed as an empty string.
                    carListRepository.freshCarVehicleCondition(
                        widgetAsh.bindCar.vin,
                        widgetAsh.bindCar.vehicleSeries ?: "",
                        object : WidgetListener{
                            // Only the G06 callback does any work, which matches choosing only G06
                            // cars above; the other two callbacks are no-ops.
                            override fun vehicleConditionCallback06(
                                data: CarConditionModelG06?,
                                vin: String
                            ) {
                                // Shows "--" when the result, the capability or the distance is
                                // null.
                                views.setTextViewText(
                                    R.id.tv_distance,
                                    (data?.result?.drivingOverviewCapability?.avaibleDriveDist ?: "--").toString()
                                )

                                // A missing SOC reads as 0 and is shown as "--%". Example:
                                // battSocDisp 57 gives 0.57, and showPwr is "57" after rounding up
                                // 57.0 to zero decimals.
                                val batteryPercent = (data?.result?.batteryCapability?.battSocDisp?.toDouble() ?: 0.0) / 100.0
                                val showPwr = ArithMeticUtil.roundUp(
                                    batteryPercent * 100,
                                    0
                                ).toInt().toString()
                                // A value that rounds to 0 shows "--%", as in the other widgets.
                                if (showPwr != "0") {
                                    // The battery bitmap gets the fraction (0.57 for 57), not the
                                    // rounded percent text.
                                    views.setImageViewBitmap(
                                        R.id.iv_ash_charge,
                                        WidgetUtils.getBatteryBitmap(
                                            context, batteryPercent.toFloat(),24,2
                                        )
                                    )
                                    views.setTextViewText(
                                        R.id.tv_charge_progress,
                                        "$showPwr%"
                                    )
                                } else {
                                    views.setTextViewText(
                                        R.id.tv_charge_progress,
                                        "--%"
                                    )
                                }

                                val lockSt = data?.result?.doorLockCapability
                                // The lock_right_state_off image is used only when both the driver
                                // and passenger lock states equal 1. Null data, or any other value
                                // on either door, shows lock_right_state_on.
                                if (lockSt?.driverDoorLockSt == 1 && lockSt.psngrDoorLockSt == 1) {
                                    views.setImageViewResource(
                                        R.id.iv_lock_status,
                                        R.mipmap.lock_right_state_off
                                    )  // 车门锁定
                                } else {
                                    views.setImageViewResource(
                                        R.id.iv_lock_status,
                                        R.mipmap.lock_right_state_on
                                    )
                                }

                                // Ends the loading state started before the coroutine.
                                views.setViewVisibility(R.id.appwidget_refresh_ash, View.VISIBLE)
                                views.setViewVisibility(R.id.appwidget_loading_progress_ash, View.GONE)

                                // The time shown is when condition data last arrived, not when the
                                // car list loaded.
                                views.setTextViewText(R.id.tv_widget_time_ash,WidgetUtils.getNowTime())
                                appWidgetManager.updateAppWidget(appWidgetId, views)
                            }

                            override fun controlCallback(
                                controlData: Map<CarControlItemType, CarControlStatus>?,
                                vin: String
                            ) = Unit

                            override fun vehicleConditionCallback05(
                                data: CarConditionModel?,
                                vin: String
                            ) = Unit
                        }
                    )

                    // Pushes the car name, click targets and data layout, whenever the condition
                    // callback happens to run.
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
            }
        } else {
            // Logged out: shows the login button, hides the slogan and the data area, and points
            // the button at the login screen.
            views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
            views.setViewVisibility(R.id.rl_ash_data, View.GONE)
            views.setViewVisibility(R.id.tv_enjoy_every_mile, View.GONE)
            views.setViewVisibility(R.id.tv_login, View.VISIBLE)
            views.setOnClickPendingIntent(R.id.tv_login,WidgetUtils.getPendingJumpLoginActCarIntent(context))

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * AppWidgetTarget writes the decoded bitmap into iv_car_ash of these views and updates this
     * widget id when Glide delivers. grey_a06 is shown while loading and on error. The request
     * uses the application instance rather than the given context.
     */
    fun loadCarImage(
        context: Context,
        selectCarItem: DalvirenCarItemBean,
        views: RemoteViews,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val appWidgetTarget = AppWidgetTarget(context, R.id.iv_car_ash, views, *intArrayOf(appWidgetId))
        val resByCar = ColorPicHelper.getResByCar(selectCarItem, "pic06_17")

        GlideApp.with(BaseApplication.getInstance())
            .asBitmap()
            .load(resByCar)
            .error(R.drawable.grey_a06)
            .placeholder(R.drawable.grey_a06)
            .into(appWidgetTarget)
        // Pushes right away, so the rest of the views appear without waiting for the image.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Refreshes each requested widget id on its own; each one starts its own coroutine.
     */
    override fun onUpdate(
            context: Context, appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * super runs first, so the standard widget broadcasts still reach onUpdate and onDeleted. A
     * custom refresh is recognised by CATEGORY_ALTERNATIVE, with the type in the URI and the
     * widget id in the action. Example: update(ctx, 42) sends action "42" with data "custom:3",
     * giving type 3 and id 42.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null) {
            if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
                val uri = intent.data
                val type = uri?.schemeSpecificPart?.toInt()
                val appWidgetId = intent.action?.toInt()
                when (type) {
                    WIDGETASH_REFRESH -> {
                        val appWidgetManager = AppWidgetManager.getInstance(context!!)
                        // A null action falls back to widget id 0.
                        updateAppWidget(context, appWidgetManager, appWidgetId?:0)
                    }
                }
            }
        }
    }

    /**
     * Removes the stored car binding for each deleted id, so a later widget with a reused id
     * starts from the new-widget selection path.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        //删除小部件
        for (appWidgetId in appWidgetIds) {
            WidgetUtils.delWidget(appWidgetId, GacAppWidgetAsh::class.java)
        }
        super.onDeleted(context, appWidgetIds)
    }

    companion object {
        /**
         * This type code is shared by the refresh pending intent and the update broadcast, and
         * onReceive matches on it.
         */
        const val WIDGETASH_REFRESH = 3

        /**
         * Sends an explicit broadcast to this provider, which makes the given widget reload
         * through onReceive.
         */
        fun update(context: Context, widgetId: Int) {
            Intent().let { intent ->
                intent.setClass(context, GacAppWidgetAsh::class.java)
                intent.addCategory(Intent.CATEGORY_ALTERNATIVE)
                intent.action = "$widgetId"
                intent.data = Uri.parse("custom:$WIDGETASH_REFRESH")
                context.sendBroadcast(intent)
            }
        }
    }
}
