/*
 * Draws a 2x2 home-screen widget with one car's picture, nickname, remaining range, battery
 * percentage, charging state and door-lock icon. updateAppWidget builds a RemoteViews and wires
 * its click intents. It then either shows a logged-out panel or launches a coroutine that loads
 * the car list, picks the bound car, and asks CarWidgetRepository to refresh that car's condition.
 * The WidgetListener callbacks fill in the fields and push the same RemoteViews again. Refresh
 * taps and the companion updateWidget both reach updateAppWidget through onReceive: the broadcast
 * action carries the widget id and the data URI carries WIDGET22_REFRESH_CLICK.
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
 * Provider for every placed 2x2 widget instance. It holds no fields, so per-widget state lives in
 * the WidgetBean stored through WidgetUtils and in the RemoteViews built afresh on each update.
 */
class GacAppWidget2x2 : AppWidgetProvider() {
    /**
     * 夜间模式
     */
    fun setDarkNightModel(context: Context, views: RemoteViews, darkNightModel: Boolean) {
        // The night branch also sets backgrounds on both login buttons and the logged-out panel.
        // The day branch touches only the data card, the three texts and the settings icon. Both
        // logged-out paths pass false, so those panels keep their layout backgrounds there.
        if (darkNightModel) {
            views.setInt(R.id.ll_2x2_data, "setBackgroundResource", R.drawable.bg_widget_2x2_night)
            views.setTextColor(R.id.tv_car_name, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_distance, ContextCompat.getColor(context, R.color.white))
            views.setTextColor(R.id.tv_distance_unit, ContextCompat.getColor(context, R.color.white))
            views.setImageViewResource(R.id.appwidget2x2_set, R.drawable.button_setting_night)
            views.setInt(R.id.tv_enjoy_every_mile, "setBackgroundResource", R.drawable.bg_widget_button_unlogin_night)
            views.setInt(R.id.tv_login, "setBackgroundResource", R.drawable.bg_widget_button_unlogin_night)
            views.setInt(R.id.ll_login_status, "setBackgroundResource", R.drawable.bg_widget2x2_unlogin_night)
        } else {
            views.setInt(R.id.ll_2x2_data, "setBackgroundResource", R.drawable.bg_widget_2x2_normal)
            views.setTextColor(R.id.tv_car_name, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_distance, ContextCompat.getColor(context, R.color.black))
            views.setTextColor(R.id.tv_distance_unit, ContextCompat.getColor(context, R.color.black))
            views.setImageViewResource(R.id.appwidget2x2_set, R.drawable.button_setting)
        }
    }

    /**
     * 创建 2x2 小组件 界面
     */
    fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // A new RemoteViews is built on each call, and every step below only records actions on
        // it. Nothing reaches the screen until appWidgetManager.updateAppWidget is given this
        // object, and each later push carries all the changes made before it.
        val views = RemoteViews(context.packageName, R.layout.gac_nio_app_widget_2x2)
        // The settings tap opens GacAppWidget2x2ConfigureActivity for this widget id.
        views.setOnClickPendingIntent(
            R.id.ll_widget_set,
            WidgetUtils.getPendingJumpSettingActIntent(context, appWidgetId, GacAppWidget2x2ConfigureActivity::class.java)
        )
        // The refresh tap sends a broadcast carrying this widget id and WIDGET22_REFRESH_CLICK.
        // onReceive decodes it back into another updateAppWidget call for the same id.
        views.setOnClickPendingIntent(
            R.id.rl_2x2_refresh,
            WidgetUtils.getPendingRefreshIntent(context, GacAppWidget2x2::class.java, appWidgetId, WIDGET22_REFRESH_CLICK)
        )
        // The login button opens the login screen. The "enjoy every mile" button opens the main
        // screen with no car vin.
        views.setOnClickPendingIntent(R.id.tv_login, WidgetUtils.getPendingJumpLoginActCarIntent(context))
        views.setOnClickPendingIntent(R.id.tv_enjoy_every_mile, WidgetUtils.getPendingJumpMainActCarIntent(context))


        //1.确定 是否登录 ，没登录直接 展示未登录界面
        if (!CarWidgetRepository.getInstance().loginStatus()) {
            // When logged out, the login panel with its login button is shown and the data card is
            // hidden. No coroutine runs, so the push at the end of the method is the only update.
            views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
            views.setViewVisibility(R.id.ll_2x2_data, View.GONE)
            views.setViewVisibility(R.id.tv_enjoy_every_mile, View.GONE)
            views.setViewVisibility(R.id.tv_login, View.VISIBLE)
            setDarkNightModel(context, views, false)
        } else {

            // The spinner replaces the refresh icon while loading. The synchronous push at the end
            // of the method shows this state at once, and only a listener callback swaps the two
            // back.
            views.setViewVisibility(R.id.appwidget_loading_progress_2x2, View.VISIBLE)
            views.setViewVisibility(R.id.appwidget_refresh_2x2, View.GONE)
            //2.登录了，获取用户车辆列表
            MainScope().launch {
                // The list is fetched inside the coroutine. Only result code 0 with a non-empty
                // list takes the data path; any other outcome falls through to the logged-out
                // style panel set after this block.
                CarWidgetRepository.getInstance().getWidgetCarList().let { result ->
                    if (result.code == 0) {
                        val carBeanList: List<DalvirenCarItemBean>? = result.data
                        if (!carBeanList.isNullOrEmpty()) {
                            var widgetBean: WidgetBean? = null
                            // Looks up the saved binding for this widget id and provider class. It
                            // is null when none has been stored yet, for example on a freshly
                            // placed widget.
                            widgetBean = WidgetUtils.getWidgetByIdAndType(
                                appWidgetId, GacAppWidget2x2::class.java
                            )

                            views.setViewVisibility(R.id.ll_login_status, View.GONE)
                            views.setViewVisibility(R.id.ll_2x2_data, View.VISIBLE)


                            //如果搜索不到，则默认展示上次车辆控制界面的车
                            if (widgetBean == null) {
                                // Picks the car from the last car-control screen if it is in the
                                // list, else the first car. For example, with list [A, B],
                                // lastCarId B selects B, while a missing or unmatched lastCarId
                                // selects A. The list was checked non-empty, so index 0 exists.
                                val selectCarBean = carBeanList.firstOrNull {
                                    it.vin == CarHomeControlImpl.getInstance()?.lastCarId
                                } ?: carBeanList[0]
                                // The new binding is saved through WidgetUtils.updateWidget so
                                // that later refreshes of this id find it instead of choosing
                                // again.
                                widgetBean = WidgetBean(
                                    appWidgetId,
                                    GacAppWidget2x2::class.java,
                                    selectCarBean,
                                )
                                WidgetUtils.updateWidget(widgetBean)
                            } else {
                                // The bound car is matched by vin against the fresh list. If it is
                                // gone, the same last-car-else-first fallback applies. Either way
                                // bindCar is replaced by the fresh list item and saved, so the
                                // fields below come from current data.
                                val boundCar = widgetBean.bindCar
                                val selectCarBean = carBeanList.firstOrNull {
                                    it.vin == boundCar.vin
                                }
                                if (selectCarBean == null) {
                                    widgetBean.bindCar = carBeanList.firstOrNull {
                                        it.vin == CarHomeControlImpl.getInstance()?.lastCarId
                                    } ?: carBeanList[0]
                                } else {
                                    widgetBean.bindCar = selectCarBean
                                }
                                WidgetUtils.updateWidget(widgetBean)
                            }

                            // Tapping the car picture opens the main screen for the bound car's
                            // vin.
                            views.setOnClickPendingIntent(
                                R.id.iv_car, WidgetUtils.getPendingJumpMainActCarIntent(context, widgetBean.bindCar.vin)
                            )

                            // The stored night-mode flag styles the card. The callbacks also read
                            // the flag to choose the lock icon and the text colour.
                            setDarkNightModel(context, views, widgetBean.isNightMode)

                            // loadCarImage pushes the views immediately. Glide later sets the
                            // bitmap through its AppWidgetTarget.
                            loadCarImage(context, widgetBean.bindCar, views, appWidgetManager, appWidgetId)



                            views.setTextViewText(R.id.tv_car_name, widgetBean.bindCar.subNickName(10))
                            // Asks the repository to refresh this vin, passing an empty series
                            // when vehicleSeries is null. Each callback below edits the shared
                            // views and pushes them. Which callback fires, and how often, is
                            // decided by the repository.
                            CarWidgetRepository.getInstance().freshCarVehicleCondition(
                                widgetBean!!.bindCar.vin,
                                widgetBean.bindCar.vehicleSeries ?: "",
                                object : WidgetListener {
                                    // Stamps the refresh time and swaps the spinner back to the
                                    // refresh icon. It then sets the lock icon from the
                                    // T1_DOOR_LOCK entry. OPEN picks a night- or day-specific
                                    // icon, while CLOSE uses one icon for both modes. Any other
                                    // status, a missing key or null data leaves the icon
                                    // unchanged.
                                    override fun controlCallback(controlData: Map<CarControlItemType, CarControlStatus>?, vin: String) {
                                        views.setTextViewText(R.id.tv_widget_time, WidgetUtils.getNowTime())
                                        views.setViewVisibility(R.id.appwidget_loading_progress_2x2, View.GONE)
                                        views.setViewVisibility(R.id.appwidget_refresh_2x2, View.VISIBLE)
                                        controlData?.let {
                                            val lockStatus = controlData.get(CarControlItemType.T1_DOOR_LOCK)
                                            lockStatus?.let {
                                                when (lockStatus) {
                                                    CarControlStatus.OPEN -> {
                                                        views.setImageViewResource(
                                                            R.id.iv_lock_status,
                                                            if (widgetBean!!.isNightMode) R.mipmap.icon_lock_on_30 else R.mipmap.lock_right_state_on
                                                        )
                                                    }

                                                    CarControlStatus.CLOSE -> {
                                                        views.setImageViewResource(
                                                            R.id.iv_lock_status, R.mipmap.lock_right_state_off
                                                        )
                                                    }

                                                    else -> {}
                                                }
                                            }
                                        }
                                        // Pushes the lock change along with everything set earlier
                                        // on the same views.
                                        appWidgetManager.updateAppWidget(appWidgetId, views)
                                    }

                                    // Handles the condition model that holds lists. Only the first
                                    // result and the first accessor of each kind are read, and any
                                    // missing level falls back to 0 or null.
                                    override fun vehicleConditionCallback05(data: CarConditionModel?, vin: String) {

                                        views.setTextViewText(R.id.tv_widget_time, WidgetUtils.getNowTime())
                                        views.setViewVisibility(R.id.appwidget_loading_progress_2x2, View.GONE)
                                        views.setViewVisibility(R.id.appwidget_refresh_2x2, View.VISIBLE)

                                        // toInt() truncates the remaining range. A value of 0,
                                        // whether real or missing, is shown as "--".
                                        val distance: Int =
                                            data?.results?.getOrNull(0)?.drivingOverviewAccessors?.getOrNull(0)?.remainVoyageCourse?.toInt()
                                                ?: 0
                                        if (distance == 0) {
                                            views.setTextViewText(R.id.tv_distance, "--")
                                        } else {
                                            views.setTextViewText(R.id.tv_distance, distance.toString())
                                        }

                                        // The percentage is read as a fraction and scaled by 100,
                                        // then rounded to zero decimals. For example, 0.573 gives
                                        // 57.3 and then 57. A missing value gives 0, which is
                                        // shown as "--%".
                                        val battery = data?.results?.getOrNull(0)?.batteryAccessors?.getOrNull(0)?.remainElectricityPercentage ?: 0.0
                                        val progress = ArithMeticUtil.round(battery * 100, 0).toInt()
                                        if (progress == 0) {
                                            views.setTextViewText(R.id.tv_charge_progress, "--%")
                                        } else {
                                            views.setTextViewText(R.id.tv_charge_progress, "$progress%")
                                        }
                                        var isCharging = false

                                        // The car counts as charging only when the first charging
                                        // accessor exists and its status equals
                                        // ChargingStatusEnum.PROGRESS.state.
                                        val chargingStatusEnum = ChargingStatusEnum.PROGRESS.state
                                        val chargingAccessors = data?.results?.getOrNull(0)?.chargingAccessors?.getOrNull(0) ?: null
                                        if (chargingAccessors != null && chargingStatusEnum == chargingAccessors.chargingStatus) {
                                            isCharging = true
                                        }


                                        // Exactly one of three bars is visible, each with maximum
                                        // 100. Values 11 to 20 use the _20 bar, values up to 10
                                        // (including the 0 used for missing data) use the _10 bar,
                                        // and anything higher uses the main bar. For example, 15
                                        // goes to _20, 8 to _10 and 57 to the main bar.
                                        if (progress in 11..20) {
                                            views.setViewVisibility(R.id.charge_progressbar, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_10, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_20, View.VISIBLE)
                                            views.setProgressBar(R.id.charge_progressbar_20, 100, progress, false)
                                        } else if (progress <= 10) {
                                            views.setViewVisibility(R.id.charge_progressbar, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_20, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_10, View.VISIBLE)
                                            views.setProgressBar(R.id.charge_progressbar_10, 100, progress, false)
                                        } else {
                                            views.setViewVisibility(R.id.charge_progressbar, View.VISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_20, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_10, View.INVISIBLE)
                                            views.setProgressBar(R.id.charge_progressbar, 100, progress, false)
                                        }

                                        // While charging, the charge icon shows and the percentage
                                        // turns green. Otherwise the icon is hidden and the text
                                        // follows night mode, white at night and black by day.
                                        if (isCharging) {
                                            views.setViewVisibility(R.id.iv_charge, View.VISIBLE)
                                            views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.text_green))
                                        } else {
                                            views.setViewVisibility(R.id.iv_charge, View.GONE)
                                            if (widgetBean!!.isNightMode) {
                                                views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.white))
                                            } else {
                                                views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.black))
                                            }

                                        }

                                        // Pushes the range, battery and charge state together with
                                        // the earlier changes.
                                        appWidgetManager.updateAppWidget(appWidgetId, views)
                                    }

                                    // Handles the condition model that holds a single result
                                    // object rather than lists. It uses the same time stamp and
                                    // spinner swap as the other callbacks.
                                    override fun vehicleConditionCallback06(data: CarConditionModelG06?, vin: String) {
                                        views.setTextViewText(R.id.tv_widget_time, WidgetUtils.getNowTime())
                                        views.setViewVisibility(R.id.appwidget_loading_progress_2x2, View.GONE)
                                        views.setViewVisibility(R.id.appwidget_refresh_2x2, View.VISIBLE)

                                        // The range is shown as the raw value's text, or "--" when
                                        // any level is null. Unlike the list-based callback, a
                                        // real 0 prints as 0.
                                        views.setTextViewText(R.id.tv_distance, (data?.result?.drivingOverviewCapability?.avaibleDriveDist ?: "--").toString())
                                        // battSocDisp is already a percentage, so dividing by 100
                                        // and multiplying by 100.0 keeps it unchanged, e.g. 57
                                        // stays 57.0 and rounds up to 57. A missing value defaults
                                        // to 0 and is shown as "--%".
                                        val progress = ArithMeticUtil.roundUp((data?.result?.batteryCapability?.battSocDisp?.toDouble() ?: 0.0) / 100 * 100.0, 0).toInt()
                                        if (progress != 0) {
                                            views.setTextViewText(R.id.tv_charge_progress, "$progress%")
                                        } else {
                                            views.setTextViewText(R.id.tv_charge_progress, "--%")
                                        }
                                        // The comparison yields null when chargingCapability is
                                        // missing, and "== true" turns that null into false.
                                        var isCharging = data?.result?.chargingCapability?.let {
                                            ChargingStatusEnum.PROGRESS.state == it.vehChgDischgSt
                                        } == true

                                        // Uses the same three-bar rule as the list-based callback,
                                        // so a missing value (progress 0) lands on the _10 bar.
                                        if (progress in 11..20) {
                                            views.setViewVisibility(R.id.charge_progressbar, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_10, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_20, View.VISIBLE)
                                            views.setProgressBar(R.id.charge_progressbar_20, 100, progress, false)
                                        } else if (progress <= 10) {
                                            views.setViewVisibility(R.id.charge_progressbar, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_20, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_10, View.VISIBLE)
                                            views.setProgressBar(R.id.charge_progressbar_10, 100, progress, false)
                                        } else {
                                            views.setViewVisibility(R.id.charge_progressbar, View.VISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_20, View.INVISIBLE)
                                            views.setViewVisibility(R.id.charge_progressbar_10, View.INVISIBLE)
                                            views.setProgressBar(R.id.charge_progressbar, 100, progress, false)
                                        }

                                        // Uses the same colour rule as above: green while
                                        // charging, otherwise white or black by night mode.
                                        if (isCharging) {
                                            views.setViewVisibility(R.id.iv_charge, View.VISIBLE)
                                            views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.text_green))
                                        } else {
                                            views.setViewVisibility(R.id.iv_charge, View.GONE)
                                            if (widgetBean!!.isNightMode) {
                                                views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.white))
                                            } else {
                                                views.setTextColor(R.id.tv_charge_progress, ContextCompat.getColor(context, R.color.black))
                                            }
                                        }


                                        // Pushes this callback's changes with everything set
                                        // before.
                                        appWidgetManager.updateAppWidget(appWidgetId, views)
                                    }
                                }
                            )

                            // Pushes the car name, styling and loading state while the condition
                            // request is pending. return@launch skips the fallback panel below.
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            return@launch
                        }
                    }

                    // Reached on a nonzero result code or an empty list. It shows the panel with
                    // the "enjoy every mile" button instead of the login button and hides the data
                    // card.
                    views.setViewVisibility(R.id.ll_login_status, View.VISIBLE)
                    views.setViewVisibility(R.id.tv_enjoy_every_mile, View.VISIBLE)
                    views.setViewVisibility(R.id.tv_login, View.GONE)
                    views.setViewVisibility(R.id.ll_2x2_data, View.GONE)
                    setDarkNightModel(context, views, false)

                }
                // Pushes the fallback panel. The data path has already returned, so it never gets
                // here.
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }

        // 更新指定的widget.................
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * 加载车图
     * @param context           上下文
     * @param appWidgetManager  管理对象
     */
    fun loadCarImage(
        context: Context,
        selectCarItem: DalvirenCarItemBean,
        views: RemoteViews,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {

        // This target makes Glide put the bitmap into iv_car of these views and update this widget
        // id when the load finishes.
        val appWidgetTarget = AppWidgetTarget(context, R.id.iv_car, views, appWidgetId)

        // Resolves the picture address for this car under the key "pic06_17".
        val url = ColorPicHelper.getResByCar(
            selectCarItem, "pic06_17"
        )

        // The load is tied to the application context rather than a screen. grey_a06 is shown
        // while loading and when the load fails.
        GlideApp.with(BaseApplication.getInstance()).asBitmap().load(
            url
        ).error(R.drawable.grey_a06).placeholder(R.drawable.grey_a06).into(appWidgetTarget)

        // Pushes the views right away, before the bitmap arrives through the target.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * 此 appWidget 对象下的  每一个小组件被创建时，都会调用一次  onUpdate() 此方法
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id gets its own RemoteViews, its own coroutine and its own repository request.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * 删除 小组件 时会调用此方法
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Removes each deleted id's stored WidgetBean so that no binding for it remains.
        for (appWidgetId in appWidgetIds) {
            WidgetUtils.delWidget(appWidgetId, GacAppWidget2x2::class.java)
        }
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * 小组件  被删除完成 后  会调用一次 此方法
     */
    override fun onDisabled(context: Context?) {
        // Does nothing beyond the base behaviour.
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        // Does nothing beyond the base behaviour.
        super.onEnabled(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class runs first so that standard widget broadcasts such as update and delete
        // still reach onUpdate and onDeleted.
        super.onReceive(context, intent)
        // Only broadcasts carrying CATEGORY_ALTERNATIVE are read as refresh requests. This is the
        // shape built by updateWidget and the refresh pending intent.
        if (intent?.hasCategory(Intent.CATEGORY_ALTERNATIVE) == true) {
            val uri = intent.data
            // For example, "custom:2" has the scheme-specific part "2", which gives 2. A part that
            // is not a number makes toInt throw.
            val msgWhat = uri?.schemeSpecificPart?.toInt()
            if (msgWhat == WIDGET22_REFRESH_CLICK) {
                // The action holds the widget id as text, for example "37" becomes 37. A null
                // action falls back to id 0.
                val requestCode = intent.action?.toInt()
                updateAppWidget(context!!, AppWidgetManager.getInstance(context), requestCode ?: 0)
            }
        }
    }

    companion object {
        @JvmField
        val WIDGET22_REFRESH_CLICK = 2// 点击刷新图标

        /**
         * Lets other code refresh one widget by id without an AppWidgetManager, by sending the
         * broadcast that onReceive expects.
         */
        @JvmStatic
        fun updateWidget(context: Context, widgetId: Int) {
            val updateIntent = Intent()
            updateIntent.setClass(context, GacAppWidget2x2::class.java)
            updateIntent.addCategory(Intent.CATEGORY_ALTERNATIVE)
            // Appending "" only yields the id's decimal text, which onReceive parses back with
            // toInt.
            updateIntent.action = widgetId.toString() + ""
            // Builds the URI "custom:2", whose scheme-specific part onReceive compares with
            // WIDGET22_REFRESH_CLICK.
            updateIntent.data = Uri.parse("custom:" + WIDGET22_REFRESH_CLICK)
            // The explicit class set above makes this broadcast go only to this provider.
            context.sendBroadcast(updateIntent)
        }
    }
}
