/*
 * Renders a 2x2 home-screen widget with a vehicle's nickname, remaining range, a colour-themed
 * background and three configurable status rows, and turns taps on it into app navigation or a
 * data refresh. Widget lifecycle callbacks start and stop WidgetService. Vehicle data comes back
 * through an "event_update_all_widgets" broadcast carrying a WidgetDataBean, which
 * updateAllAppWidgets renders into every known widget. Each click is a broadcast back to this
 * provider: its action holds the widget id and its data URI holds the button id, so onReceive can
 * decode both. The static idsSet is shared by all these paths and tracks which widget ids get
 * redrawn.
 */
package com.rentafen.car_maintenance.telematics007;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.lanrifen.common.utils.ColorPicUtils;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.model.WidgetDataBean;
import com.rentafen.car_maintenance.telematics007.model.WidgetShow;
import com.rentafen.car_maintenance.telematics007.services.WidgetService;
import com.rentafen.toolkit.app.SysUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of App Widget functionality.
 */
public class RentaFenAppWidget2x2 extends AppWidgetProvider {

    public static final String TAG = "xyz-RentaFenAppWidget2x2";
    /**
     * Button ids travel in the click intent's data URI as "custom:<id>" and are parsed back in
     * onReceive.
     */
    public static final int WIDGET22_BG_CLICK = 0;
    public static final int WIDGET22_REFRESH_CLICK = 1;

    /**
     * Static, so it is shared by every provider instance in the process and lost with it. onUpdate
     * and updateAllAppWidgets add ids, onDeleted removes them, and updateAllAppWidgets draws each
     * id in it.
     */
    public static Set<Integer> idsSet = new HashSet<Integer>();

    /**
     * Builds the full RemoteViews for one widget and pushes it. With a null bean only the
     * placeholder mask is shown; otherwise every text, icon, colour and click target is filled
     * from the bean.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, WidgetDataBean widgetDataBean) {
        RentaFenAppWidget2x2ConfigureActivity.loadVin(appWidgetId);

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gac_nio_app_widget2x2);

        // Stays true only when a bean was given, and decides between mask and content at the end.
        boolean gotData = true;
        if (widgetDataBean != null) {
            // Stores the vehicle id under this widget so a later refresh tap can ask the service
            // for the same vehicle.
            RentaFenAppWidget2x2ConfigureActivity.saveVin(appWidgetId, widgetDataBean.vehicleId);
            views.setTextViewText(R.id.appwidget_name, widgetDataBean.nickname); // 设置昵称
            String rangeStr = widgetDataBean.remainRange + context.getString(R.string.kilogram);
            SpannableString spannableString = new SpannableString(rangeStr);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.4f);
            // The last two characters get 0.4 relative size, so the unit suffix appended on the
            // line above is drawn smaller than the range number.
            spannableString.setSpan(sizeSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            views.setTextViewText(R.id.appwidget_remain, spannableString); // 设置剩余里程
            // Restores the refresh button and hides the spinner that updateAppWidgetLoadingOnly
            // showed while a refresh was pending.
            views.setViewVisibility(R.id.appwidget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.appwidget_loading_progress, View.GONE);
            views.setOnClickPendingIntent(R.id.appwidget_refresh, getPendingIntent(context,
                    WIDGET22_REFRESH_CLICK, appWidgetId));

            // Back color code of the car, overridden by the color configured for this widget
            int mtcoNum = ColorPicUtils.getColoPicByMtco(widgetDataBean.colorMtco).getBackColorCode();
            // A per-widget colour choice above 0 replaces the car's own code. For example,
            // configNum 2 becomes 101, which the next switch turns into the white gradient with
            // light styling. Values of 0 or below, or above 6, leave the car's code untouched.
            int configNum = CarConstant.getConfigColor(appWidgetId);
            if (configNum > 0) {
                switch (configNum) {
                    case 1:
                        mtcoNum = 103;
                        break;
                    case 2:
                        mtcoNum = 101;
                        break;
                    case 3:
                        mtcoNum = 102;
                        break;
                    case 4:
                        mtcoNum = 104;
                        break;
                    case 5:
                        mtcoNum = 105;
                        break;
                    case 6:
                        mtcoNum = 106;
                        break;
                }
            }
            // These defaults hold for any code without a case below, including 106, which
            // therefore keeps the primary gradient and white text.
            int backColorRes = R.drawable.widget_bg_primary_gradient;
            boolean isLight = false;
            switch (mtcoNum) {
                case 101:
                    backColorRes = R.drawable.widget_bg_chenhui_white_gradient;
                    isLight = true;
                    break;
                case 102:
                    backColorRes = R.drawable.widget_bg_polar_night_black_gradient;
                    isLight = false;
                    break;
                case 103:
                    backColorRes = R.drawable.widget_bg_silver_gradient;
                    isLight = true;
                    break;
                case 104:
                    backColorRes = R.drawable.widget_bg_rosy_clunds_red_gradient;
                    isLight = false;
                    break;
                case 105:
                    backColorRes = R.drawable.widget_bg_hidden_ash_gradient;
                    isLight = false;
                    break;
            }
            views.setInt(R.id.appwidget_bg, "setBackgroundResource", backColorRes);
            // Light backgrounds (101 and 103) get the contentTitleAlways colour and the black
            // refresh icon; all others get white.
            int mtcoColor = context.getResources().getColor(isLight ? R.color.contentTitleAlways : R.color.white);

            // Each of the three rows looks up which status it shows for this widget, so the same
            // bean can yield different rows on different widgets.
            WidgetShow mOne = getShowData(widgetDataBean, isLight, "OPERACTION_ONE", appWidgetId);
            views.setTextViewText(R.id.appwidget_lock, mOne.title);
            views.setTextViewCompoundDrawables(R.id.appwidget_lock, mOne.drawLeft, 0, 0, 0);

            WidgetShow mTwo = getShowData(widgetDataBean, isLight, "OPERACTION_TWO", appWidgetId);
            views.setTextViewText(R.id.appwidget_ac, mTwo.title);
            views.setTextViewCompoundDrawables(R.id.appwidget_ac, mTwo.drawLeft, 0, 0, 0);

            WidgetShow mThree = getShowData(widgetDataBean, isLight, "OPERACTION_THREE", appWidgetId);
            views.setTextViewText(R.id.appwidget_tail, mThree.title);
            views.setTextViewCompoundDrawables(R.id.appwidget_tail, mThree.drawLeft, 0, 0, 0);

            views.setTextColor(R.id.appwidget_name, mtcoColor);
            views.setTextColor(R.id.appwidget_remain, mtcoColor);
            views.setTextColor(R.id.appwidget_lock, mtcoColor);
            views.setTextColor(R.id.appwidget_ac, mtcoColor);
            views.setTextColor(R.id.appwidget_tail, mtcoColor);
            views.setImageViewResource(R.id.appwidget_refresh, isLight ? R.drawable.widget_android_refresh_black : R.drawable.widget_android_refresh_white);
        } else {
            gotData = false;
        }
        // Mask and background are mutually exclusive. Both get the same background-click intent,
        // so a tap opens the app whether data has loaded or not.
        views.setViewVisibility(R.id.appwidget_mask, gotData ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.appwidget_bg, gotData ? View.VISIBLE : View.GONE);
        views.setOnClickPendingIntent(R.id.appwidget_bg, getPendingIntent(context,
                WIDGET22_BG_CLICK, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_mask, getPendingIntent(context,
                WIDGET22_BG_CLICK, appWidgetId));
        // Replaces the widget's whole view rather than merging into it, unlike
        // updateAppWidgetLoadingOnly.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Maps the operation configured for this widget and key to a status label and left icon,
     * choosing the light or dark icon variant by isLight. Codes 0 to 6 cover door lock, air
     * conditioning, windows, sunroof, trunk, find-car and charge plug. For any other code the
     * returned WidgetShow keeps its initial field values. mData must not be null.
     */
    public static WidgetShow getShowData(WidgetDataBean mData, boolean isLight, String key, int appWidgetId) {
        WidgetShow data = new WidgetShow();
        switch (CarConstant.getOperaByKey(key, appWidgetId)) {
            case 0:
                if (mData.doorLock) {
                    data.title = "车门已锁";
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_lock_off_lightx : R.drawable.widget_icon2x2_lock_off;
                } else {
                    data.title = "车门已开";
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_lock_on_light : R.drawable.widget_icon2x2_lock_on;
                }
                break;
            case 1:
                if (mData.acOn) {
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_ac_on_light : R.drawable.widget_icon2x2_ac_on;
                    data.title = "空调已开";
                } else {
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_ac_off_light : R.drawable.widget_icon2x2_ac_off;
                    data.title = "空调已关";
                }
                break;
            case 2:
                if (mData.winClosed) {
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_window_off_light : R.drawable.widget_icon2x2_window_off;
                    data.title = "车窗已关";
                } else {
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_window_on_light : R.drawable.widget_icon2x2_window_on;
                    data.title = "车窗未关";
                }
                break;
            case 3:
                if (mData.sunRoofClosed) {
                    data.title = "天窗已关";
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_sunroof_off_light : R.drawable.widget_icon2x2_sunroof_off;
                } else {
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_sunroof_on_light : R.drawable.widget_icon2x2_sunroof_on;
                    data.title = "天窗未关";
                }
                break;
            case 4:
                if (mData.tailLock) {
                    data.title = "后备箱已关";
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_trunk_off_light : R.drawable.widget_icon2x2_trunk_off;
                } else {
                    data.title = "后备箱未关";
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_trunk_on_light : R.drawable.widget_icon2x2_trunk_on;
                }
                break;
            // Find-car has no state, so its label and icon do not depend on the bean.
            case 5:
                data.title = "寻找车辆";
                data.drawLeft = isLight ? R.drawable.widget_icon2x2_position_light : R.drawable.widget_icon2x2_position;
                break;
            case 6:
                if (mData.isChargePlugLock) {
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_charger_off_light : R.drawable.widget_icon2x2_charger_off;
                    data.title = "充电枪已锁";
                } else {
                    data.drawLeft = isLight ? R.drawable.widget_icon2x2_charger_on_light : R.drawable.widget_icon2x2_charger_on;
                    data.title = "充电枪已解锁";
                }
                break;
        }
        return data;
    }

    /**
     * Builds the click broadcast for one widget and button. The widget id goes into the action and
     * the button id into the data URI. Intents for different widgets or buttons are therefore not
     * equal under Intent.filterEquals, and each gets its own PendingIntent even though the request
     * code is always 0.
     */
    public static PendingIntent getPendingIntent(Context context, int buttonId, int appWidgetId) {
        Intent intent = new Intent();
        intent.setClass(context, RentaFenAppWidget2x2.class);
        // onReceive uses this category to tell click broadcasts apart from the update-all event.
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setAction("" + appWidgetId);
        intent.setData(Uri.parse("custom:" + buttonId));
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Called for new widgets and periodic updates. Ensures the service is running, draws each
     * widget in its no-data state until the service delivers data, and records the ids.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetService.startSeavice(context);
        Log.d(TAG, "onUpdate(): appWidgetIds.length=" + appWidgetIds.length);
        for (int appWidgetId : appWidgetIds) {
            // There may be multiple widgets active, so update all of them
            updateAppWidget(context, appWidgetManager, appWidgetId, null);
        }
        for (int appWidgetId : appWidgetIds) {
            idsSet.add(appWidgetId);
        }
        prtSet();
    }

    /**
     * Drops the stored vehicle id and the idsSet entry for each removed widget, so it is no longer
     * redrawn.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d(TAG, "onDeleted(): appWidgetIds.length=" + appWidgetIds.length);
        for (int appWidgetId : appWidgetIds) {
            RentaFenAppWidget2x2ConfigureActivity.removeVin(appWidgetId);
        }
        for (int appWidgetId : appWidgetIds) {
            idsSet.remove(appWidgetId);
        }
        prtSet();
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * First widget placed: starts the service that supplies the data.
     */
    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        Log.d(TAG, "onEnabled");
        WidgetService.startSeavice(context);
    }

    /**
     * Last widget removed: stops the data service, mirroring onEnabled.
     */
    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        Log.d(TAG, "onDisabled");
        Intent intent = new Intent(context, WidgetService.class);
        context.stopService(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles the standard widget broadcasts and dispatches them to onUpdate,
        // onDeleted, onEnabled and the other callbacks before the custom actions below are
        // checked.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("event_update_all_widgets".equals(action)) {

            // The bean may be null, in which case every widget falls back to the mask.
            WidgetDataBean widgetDataBean = intent.getParcelableExtra("data");
            updateAllAppWidgets(context,widgetDataBean);
        } else if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            // Extract the button id from the intent
            int buttonId = Integer.parseInt(intent.getData().getSchemeSpecificPart());

            // Above, "custom:1" yields the scheme-specific part "1", so buttonId 1 is the refresh
            // button.
            Log.d(TAG, "Button clicked buttonId = " + buttonId);
            boolean isAppRunning = isAppaLive(context, context.getPackageName());
            Log.e(TAG, "isAppaLive = " + isAppRunning);
            if (buttonId == WIDGET22_BG_CLICK) {// 点击跳转首页
                // When no task of this package is found, the launcher intent starts the app.
                // Otherwise the main activity is brought forward with clear-top and single-top
                // flags plus extras.
                if (!isAppRunning) {
                    Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    context.startActivity(intent1);
                } else {
                    ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity"
                            , "main_index", 102, "usp_scroll_to_top"
                            , true, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else if (buttonId == WIDGET22_REFRESH_CLICK) {
                Log.d(TAG, "isServiceRunning = " + SysUtils.isServiceRunning(context, WidgetService.class));
                try {
                    // The action string is the widget id set by getPendingIntent; a non-numeric
                    // action is logged and ignored.
                    int widgetId = Integer.parseInt(action);
                    Log.d(TAG, "Button wifi clicked widgetId = " + widgetId);
                    String bindVehicleId = RentaFenAppWidget2x2ConfigureActivity.loadVin(widgetId);
                    Log.d(TAG, "bindVehicleId = " + bindVehicleId);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    // Shows the spinner at once, then asks the service to fetch data for the
                    // vehicle bound to this widget; the result returns through the update-all
                    // broadcast.
                    updateAppWidgetLoadingOnly(context, appWidgetManager, widgetId);
                    WidgetService.startSeavice(context, bindVehicleId);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e = " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Log.d(TAG, "onAppWidgetOptionsChanged");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    // 通知小部件应用内容有变
    public static void updateAllAppWidgets(Context context, WidgetDataBean mData) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Ids the system currently reports are merged into idsSet before drawing, so widgets
        // recorded nowhere else, for example after the process restarted, still get the new data.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, RentaFenAppWidget2x2.class));
        for (int i = 0; i < appWidgetIds.length; i++) {
            idsSet.add(appWidgetIds[i]);
        }
        // Every widget receives the same bean, so all show the same vehicle, each styled by its
        // own colour and row choices.
        for (Integer integer : idsSet) {
            updateAppWidget(context, appWidgetManager, integer, mData);
        }
    }

    /**
     * Has no body; onUpdate and onDeleted call it after changing idsSet.
     */
    public final void prtSet() {
    }

    /**
     * Marks one widget as refreshing by hiding the refresh button and showing the progress
     * spinner.
     */
    public static void updateAppWidgetLoadingOnly(Context context, AppWidgetManager appWidgetManager,
                                                  int appWidgetId) {
        RentaFenAppWidget2x2ConfigureActivity.loadVin(appWidgetId);
        Log.e(TAG, "updateAppWidgetLoadingOnly appWidgetId = " + appWidgetId);
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gac_nio_app_widget2x2);
        views.setViewVisibility(R.id.appwidget_refresh, View.GONE);
        views.setViewVisibility(R.id.appwidget_loading_progress, View.VISIBLE);

        // A partial update merges only these two visibility changes into the current view, keeping
        // text and colours. updateAppWidget with data later shows the refresh button again.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    /**
     * Returns true when any of up to 100 running tasks reported by ActivityManager has its top or
     * base activity in the given package.
     */
    public boolean isAppaLive(Context context, String packageName) {
        boolean isApp = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : taskInfo) {
            if (info.topActivity.getPackageName().equals(packageName) || info.baseActivity.getPackageName().equals(packageName)) {
                isApp = true;
                Log.i(TAG, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        return isApp;
    }

}
