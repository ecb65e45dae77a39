/*
 * Drives a 2x2 home-screen widget that shows one vehicle's name, remaining range and three
 * configurable status tiles, with a background picked from the body color. Work arrives as
 * broadcasts. A custom "event_update_all_widgets" action carries a WidgetDataBean that is drawn
 * into every instance. CATEGORY_ALTERNATIVE broadcasts come from taps set up by
 * createActionIntent: the action holds the widget id and the data URI holds the button number.
 * Button 0 opens the app or brings it forward, and button 1 shows a spinner and asks WidgetService
 * for fresh data for the vehicle id saved for that widget. The static appWidgetIds set is shared
 * by all provider instances, grown by onUpdate and updateAllWidgets and shrunk by onDeleted.
 */
package com.rentafen.car;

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

import com.lanrifen.common.utils.CarColorUtils;
import com.rentafen.car.telematics.model.WidgetDataBean;
import com.rentafen.car.telematics.model.WidgetShow;
import com.rentafen.car.telematics.services.WidgetService;
import com.rentafen.toolkit.app.ServiceUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RentaFenAppWidget2x2 extends AppWidgetProvider {
    /**
     * Static, so it lives as long as the process and is shared by every provider object the system
     * creates per broadcast. After a process restart it starts empty until onUpdate or
     * updateAllWidgets fills it again.
     */
    public static Set<Integer> appWidgetIds = new HashSet<>();//手动保存一份Ids集合

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        /**
         * 当widget的大小改变，或者第一次创建时，这个方法都会被调用。
         */
        Log.d("xyz-RentaFenAppWidget2x2", "onAppWidgetOptionsChanged");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Each removed id loses its saved vehicle id and is dropped from the shared set. The
        // service keeps running until onDisabled reports that no instances are left.
        Log.d("xyz-RentaFenAppWidget2x2", "onDeleted(): appWidgetIds.length=" + appWidgetIds.length);
        for (int id : appWidgetIds) {
            RentaFenAppWidget2x2ConfigureActivity.clearVin(id);
        }
        for (int id : appWidgetIds) {
            RentaFenAppWidget2x2.appWidgetIds.remove(id);
        }
        onWidgetIdsChanged();
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        /**
         * 从桌面上删除最后一个这个Provider的widget后，就会调用这个方法。
         */
        Log.d("xyz-RentaFenAppWidget2x2", "onDisabled");
        // This is the only place the data service is stopped: when the last instance of this
        // provider has been removed.
        context.stopService(new Intent(context, WidgetService.class));
    }

    @Override
    public void onEnabled(Context context) {
        /**
         * 当我们创建第一个Provider的widget时执行，如果我们创建了两个相同的Provider，则第二次创建时这个方法不会执行。
         */
    	Log.d("xyz-RentaFenAppWidget2x2", "onEnabled");
    	// Starts the data service once for the first instance; onUpdate starts it again on every
    	// periodic update.
    	WidgetService.start(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets AppWidgetProvider send its standard actions (update, deleted,
        // enabled, disabled, options changed) to the callbacks above before the custom actions are
        // checked.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("event_update_all_widgets".equals(action)) {
            // A null bean makes refreshWidget draw only the masked empty state.
            WidgetDataBean data = (WidgetDataBean) intent.getParcelableExtra("data");
            updateAllWidgets(context, data);
        } else if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            // Tap broadcasts carry "custom:<n>" as their data, so the scheme-specific part is the
            // button number: "custom:1" gives 1. A broadcast in this category must therefore have
            // a numeric part here.
            int buttonId = Integer.parseInt(intent.getData().getSchemeSpecificPart());
            Log.d("xyz-RentaFenAppWidget2x2", "Button clicked buttonId = " + buttonId);
            boolean isAppRunning = isAppRunning(context, context.getPackageName());
            Log.e("xyz-RentaFenAppWidget2x2", "isAppaLive = " + isAppRunning);
            // Button 0 is the tap on the background or mask. If no task of this package is found,
            // the launcher intent starts the app fresh. Otherwise the router opens the main route
            // with clear-top and single-top flags, so an existing main activity is reused and
            // anything above it is closed.
            if (buttonId == 0) {
                if(!isAppRunning) {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                } else {
                    ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102,
                            "usp_scroll_to_top", true, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else if (buttonId == 1) {
                Log.d("xyz-RentaFenAppWidget2x2",  "isServiceRunning = " + ServiceUtils.isServiceRunning(context ,WidgetService.class));
                try {
                    // createActionIntent stores the widget id as the action string, so parsing the
                    // action recovers it: a tap on widget 57 arrives with action "57". A
                    // non-numeric action lands in the catch below and is only logged.
                    int widgetId = Integer.parseInt(action);
                    Log.d("xyz-RentaFenAppWidget2x2", "Button wifi clicked widgetId = " + widgetId);
                    String bindVehicleId = RentaFenAppWidget2x2ConfigureActivity.loadVin(widgetId);
                    Log.d("xyz-RentaFenAppWidget2x2", "bindVehicleId = " + bindVehicleId);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    // The partial update swaps the refresh icon for the spinner before the service
                    // request, so the tap gives feedback at once. The next refreshWidget call with
                    // data makes the icon visible again and hides the spinner.
                    showLoadingState(context, appWidgetManager, widgetId);
                    // The vehicle id passed here is the one saved for this widget by the last
                    // refreshWidget call that had data.
                    WidgetService.startForVehicle(context, bindVehicleId);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    Log.e("xyz-RentaFenAppWidget2x2", "e = " + ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        /**
         * 每次更新时间到的时候，都会调用相应的方法。
         */
        WidgetService.start(context);
        Log.d("xyz-RentaFenAppWidget2x2", "onUpdate(): appWidgetIds.length=" + appWidgetIds.length);
        // Each id is drawn with null data, which shows the mask until the service broadcasts real
        // data. The ids are then recorded in the shared set.
        for (int id : appWidgetIds) {
            refreshWidget(context, appWidgetManager, id, null);
        }
        for (int id : appWidgetIds) {
            RentaFenAppWidget2x2.appWidgetIds.add(id);
        }
        onWidgetIdsChanged();
    }

    /**
     * Builds the complete RemoteViews for one widget and pushes it with updateAppWidget, replacing
     * whatever was shown. With null data it sets only the mask, the hidden background and the tap
     * handlers. With data it also saves data.vehicleId under this widget id, and a later refresh
     * tap reads that id back.
     */
    public static void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, WidgetDataBean data) {
        RentaFenAppWidget2x2ConfigureActivity.loadVin(appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gac_nio_app_widget2x2);
        boolean showMask = true;
        if (data != null) {
            showMask = false;
            RentaFenAppWidget2x2ConfigureActivity.saveVin(appWidgetId, data.vehicleId);

            // 用车名称
            views.setTextViewText(R.id.appwidget_name, data.nickname);
            // 剩余里程
            String remainStr = data.remainRange + context.getString(R.string.kilogram);
            SpannableString remainSpan = new SpannableString(remainStr);
            // The span covers exactly the last two characters, so it fits the unit only when the
            // R.string.kilogram text is two characters long. For example, remainRange 320 plus a
            // two-character unit gives five characters, and the last two are drawn at 40% size.
            remainSpan.setSpan(new RelativeSizeSpan(0.4f), remainSpan.length() - 2, remainSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            views.setTextViewText(R.id.appwidget_remain, remainSpan);
            views.setViewVisibility(R.id.appwidget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.appwidget_loading_progress, View.GONE);
            // Button 1 on the refresh icon sends this widget id back through onReceive to request
            // new data.
            PendingIntent actionIntent = createActionIntent(context, 1, appWidgetId);
            views.setOnClickPendingIntent(R.id.appwidget_refresh, actionIntent);
            // 车身颜色
            int colorCode = CarColorUtils.getCarColor(data.colorMtco).getBackColorCode();

            // 手动选色
            int targetOp = WidgetOperationMapper.getSelectedColor(appWidgetId);
            if (targetOp > 0) {
                switch (targetOp) {
                    case 1: // 银色
                        colorCode = 103;
                        break;
                    case 2: // 陈辉白
                        colorCode = 101;
                        break;
                    case 3: // 极夜黑
                        colorCode = 102;
                        break;
                    case 4:
                        colorCode = 104;
                        break;
                    case 5:
                        colorCode = 105;
                        break;
                    case 6:
                        colorCode = 106;
                        break;
                }
            }

            // 背景资源
            boolean isLightSetting = false;
            // Codes 101 and 103 switch on the light setting, which later picks dark text and the
            // black refresh icon. Code 106 and any code not listed keep the default gradient and
            // white text.
            int bgRes = R.drawable.widget_bg_primary_gradient; // default
            switch (colorCode) {
                case 101:// 陈辉白
                    isLightSetting = true;
                    bgRes = R.drawable.widget_bg_chenhui_white_gradient;
                    break;
                case 102: //极夜黑
                    bgRes = R.drawable.widget_bg_polar_night_black_gradient;
                    break;
                case 103: // 银色
                    isLightSetting = true;
                    bgRes = R.drawable.widget_bg_silver_gradient;
                    break;
                case 104:
                    bgRes = R.drawable.widget_bg_rosy_clunds_red_gradient;
                    break;
                case 105:
                    bgRes = R.drawable.widget_bg_hidden_ash_gradient;
                    break;
            }
            views.setInt(R.id.appwidget_bg, "setBackgroundResource", bgRes);

            // 锁车
            WidgetShow showLock = buildOperationShow(data, isLightSetting, "OPERACTION_ONE", appWidgetId);
            views.setTextViewText(R.id.appwidget_lock, showLock.title);
            views.setTextViewCompoundDrawables(R.id.appwidget_lock, showLock.drawLeft, 0, 0, 0);

            // 空调
            WidgetShow showAc = buildOperationShow(data, isLightSetting, "OPERACTION_TWO", appWidgetId);
            views.setTextViewText(R.id.appwidget_ac, showAc.title);
            views.setTextViewCompoundDrawables(R.id.appwidget_ac, showAc.drawLeft, 0, 0, 0);

            // 车尾箱
            WidgetShow showTail = buildOperationShow(data, isLightSetting, "OPERACTION_THREE", appWidgetId);
            views.setTextViewText(R.id.appwidget_tail, showTail.title);
            views.setTextViewCompoundDrawables(R.id.appwidget_tail, showTail.drawLeft, 0, 0, 0);

            // Light backgrounds get R.color.contentTitleAlways for all five texts; every other
            // background gets white.
            int textColor = context.getResources().getColor(isLightSetting ? R.color.contentTitleAlways : R.color.white);
            views.setTextColor(R.id.appwidget_name, textColor);
            views.setTextColor(R.id.appwidget_remain, textColor);
            views.setTextColor(R.id.appwidget_lock, textColor);
            views.setTextColor(R.id.appwidget_ac, textColor);
            views.setTextColor(R.id.appwidget_tail, textColor);

            // 刷新按钮
            views.setImageViewResource(R.id.appwidget_refresh, isLightSetting ? R.drawable.widget_android_refresh_black : R.drawable.widget_android_refresh_white);

        }
        // Only one of mask and background is ever visible. Both get the button 0 intent, so a tap
        // opens the app whether or not data has arrived.
        views.setViewVisibility(R.id.appwidget_mask, showMask ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.appwidget_bg, showMask ? View.GONE : View.VISIBLE);
        PendingIntent actionIntentRoot = createActionIntent(context, 0, appWidgetId);
        views.setOnClickPendingIntent(R.id.appwidget_bg, actionIntentRoot);
        views.setOnClickPendingIntent(R.id.appwidget_mask, actionIntentRoot);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Maps the operation chosen for this slot and widget to a title and a left drawable, using the
     * light icon variant when isLightSetting is true. Operation 5 shows a fixed title and ignores
     * the state flags. An operation outside 0 to 6 returns the WidgetShow as freshly constructed.
     * data must be non-null for operations 0 to 4 and 6, since each reads a flag from it.
     */
    public static WidgetShow buildOperationShow(WidgetDataBean data, boolean isLightSetting, String opId, int widgetId) {
        WidgetShow show = new WidgetShow();
        int targetOp = WidgetOperationMapper.getOperation(opId, widgetId);
        switch (targetOp) {
            case 0: // 锁车
            {
                if (data.doorLock) { // 已锁
                    show.title = "车门已锁";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_lock_off : R.drawable.widget_icon2x2_lock_off_lightx;
                } else { // 未锁
                    show.title = "车门已开";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_lock_on : R.drawable.widget_icon2x2_lock_on_light;
                }
            }
            break;
            case 1: // 空调
            {
                if (data.acOn) { // 开空调
                    show.title = "空调已开";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_ac_on : R.drawable.widget_icon2x2_ac_on_light;
                } else { // 关空调
                    show.title = "空调已关";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_ac_off : R.drawable.widget_icon2x2_ac_off_light;

                }
            }
            break;
            case 2: // 车窗
            {
                if (data.winClosed) { // 关车窗
                    show.title = "车窗已关";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_window_off : R.drawable.widget_icon2x2_window_off_light;
                } else { // 开车窗
                    show.title = "车窗未关";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_window_on : R.drawable.widget_icon2x2_window_on_light;
                }
            }
            break;
            case 3: // 天窗
            {
                if (data.sunRoofClosed) { // 天窗已关
                    show.title = "天窗已关";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_sunroof_off : R.drawable.widget_icon2x2_sunroof_off_light;
                } else { // 天窗未关
                    show.title = "天窗未关";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_sunroof_on : R.drawable.widget_icon2x2_sunroof_on_light;
                }
            }
            break;
            case 4: { // 后备箱
                if (data.tailLock) { // 尾箱已关
                    show.title = "后备箱已关";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_trunk_off :R.drawable.widget_icon2x2_trunk_off_light;
                } else { // 尾箱未关
                    show.title = "后备箱未关";
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_trunk_on : R.drawable.widget_icon2x2_trunk_on_light;
                }
            }
            break;
            case 5: { // 寻车
                show.title = "寻找车辆";
                show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_position : R.drawable.widget_icon2x2_position_light;
            }
            break;
            case 6:
            {
                if(data.isChargePlugLock) { // 充电枪锁
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_charger_off:R.drawable.widget_icon2x2_charger_off_light;
                    show.title = "充电枪已锁";

                }else {   // 充电枪开锁
                    show.drawLeft = !isLightSetting ? R.drawable.widget_icon2x2_charger_on:R.drawable.widget_icon2x2_charger_on_light;
                    show.title = "充电枪已解锁";
                }
            }
            break;
        }
        return show;
    }

    /**
     * Every tap uses request code 0 and flags 0, so the PendingIntents are told apart only by the
     * intent's action and data, which Intent.filterEquals compares. Widget 57's button 0 and
     * button 1 differ by data "custom:0" versus "custom:1", and different widgets differ by
     * action. The explicit class sends the broadcast to this provider's onReceive.
     */
    public static PendingIntent createActionIntent(Context context, int data, int appWidgetId) {
        Intent intent = new Intent();
        intent.setClass(context, RentaFenAppWidget2x2.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setAction(appWidgetId + "");
        intent.setData(Uri.parse("custom:" + data));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        return pendingIntent;
    }

    /**
     * 自定义回调
     */
    public final void onWidgetIdsChanged() {

    }

    /**
     * 主动刷新所有2x2小组件
     */
    public static void updateAllWidgets(Context context, WidgetDataBean data) {
        // First adds the ids the manager reports for this provider to the shared set, then redraws
        // every id in the set with the same bean. All instances therefore show the same vehicle's
        // data.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, RentaFenAppWidget2x2.class));
        for (int i = 0; i < ids.length; i++) {
            appWidgetIds.add(ids[i]);
        }
        for (Integer id : appWidgetIds) {
            refreshWidget(context, appWidgetManager, id, data);
        }
    }

    /**
     * 仅更新loading状态
     */
    public static void showLoadingState(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // partiallyUpdateAppWidget merges only these two visibility changes into the views already
        // shown. A full update would rebuild from the bare layout and lose the name, range, tiles
        // and background.
        RentaFenAppWidget2x2ConfigureActivity.loadVin(appWidgetId);
        Log.e("xyz-RentaFenAppWidget2x2", "updateAppWidgetLoadingOnly appWidgetId = " + appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gac_nio_app_widget2x2);
        views.setViewVisibility(R.id.appwidget_refresh, View.GONE);
        views.setViewVisibility(R.id.appwidget_loading_progress, View.VISIBLE);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    /**
     * 判断APP是否在运行
     */
    public boolean isAppRunning(Context context, String packageName) {
        // Scans up to 100 running tasks and stops at the first whose top or base activity belongs
        // to the given package. It returns false when none match, including when the list is
        // empty.
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) || info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                Log.i("xyz-RentaFenAppWidget2x2", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        return isAppRunning;
    }
}
