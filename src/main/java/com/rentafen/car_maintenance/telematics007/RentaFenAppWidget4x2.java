/*
 * Drives a 4x2 home-screen widget that shows a vehicle's name, state, location, remaining range, a
 * colour-themed background and three configurable control buttons. updateAppWidget builds the full
 * RemoteViews from a WidgetDataBean, or shows a placeholder mask when the bean is null, and
 * getShowData picks each button icon. getPendingIntent and setOperaction put the button id in the
 * intent data and the chosen operation in the intent action. Taps come back to onReceive, which
 * either refreshes (a loading spinner, then WidgetService with the stored vehicle id) or opens the
 * app and posts the action on RxBus. Fresh data arrives as an "event_update_all_widgets" broadcast
 * that repaints every id in the static idsSet, while the lifecycle callbacks start and stop
 * WidgetService and drop stored vehicle ids.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.lanrifen.common.utils.ColorPicUtils;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.model.WidgetDataBean;
import com.rentafen.car_maintenance.telematics007.model.WidgetShow;
import com.rentafen.car_maintenance.telematics007.services.WidgetService;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.time.TimeUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of App Widget functionality.
 */
public class RentaFenAppWidget4x2 extends AppWidgetProvider {
    public static final String TAG = "xyz-RentaFenAppWidget4x2";
    /**
     * Button ids encoded as "custom:<id>" in each click intent's data and parsed back in
     * onReceive; 4 is the one onReceive treats as refresh.
     */
    public static final int WIDGET42_BG_CLICK = 0;
    public static final int WIDGET42_LOCK_BTN_CLICK = 1;
    public static final int WIDGET42_AC_BTN_CLICK = 2;
    public static final int WIDGET42_TAIL_BTN_CLICK = 3;
    public static final int WIDGET42_REFRESH_BTN_CLICK = 4;

    /**
     * Rebuilds the whole widget in one RemoteViews and pushes it with updateAppWidget, so every
     * view state has to be set here, including the refresh/progress pair that
     * updateAppWidgetLoadingOnly changes.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId, WidgetDataBean dataBean) {

        RentaFenAppWidget4x2ConfigureActivity.loadVin(appWidgetId);

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gac_nio_app_widget4x2);
        // Null data means nothing has been received yet: the mask is shown and the content
        // background is hidden; with data it is the other way round.
        int visibility_mask = View.GONE;
        if (dataBean != null) {
            // Remembers which vehicle this widget shows, so a later refresh tap can hand that id
            // to WidgetService.
            RentaFenAppWidget4x2ConfigureActivity.saveVin(appWidgetId, dataBean.vehicleId);
            views.setTextViewText(R.id.appwidget_name, dataBean.nickname);

            String[] statesArray = context.getResources().getStringArray(R.array.vehicle_state);
            int state = dataBean.vehicleState;
            // Out-of-range states fall back to entry 0 so the array index cannot fail; for
            // example, state 7 with a five-entry array shows entry 0.
            if (state >= 0 && state < statesArray.length) {

            } else {
                state = 0;
            }
            views.setTextViewText(R.id.appwidget_carstate, statesArray[state]);

            views.setTextViewText(R.id.appwidget_pos, dataBean.location);
            String sss = dataBean.remainRange + context.getString(R.string.kilogram);
            SpannableString spannableString = new SpannableString(sss);
            // Draws the last two characters at 40% size, so with a two-character unit appended to
            // a range of 320 only the unit shrinks and the number stays full size.
            spannableString.setSpan(new RelativeSizeSpan(0.4F), spannableString.length() - 2, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            views.setTextViewText(R.id.appwidget_remain,spannableString);
            boolean isLightT = false;
            // Starts from the vehicle's own colour code and the primary gradient, which stay in
            // place when no case below matches.
            int colorCode = ColorPicUtils.getColoPicByMtco(dataBean.colorMtco).getBackColorCode();
            int backgroundId = R.drawable.widget_bg_primary_gradient;

            // A color chosen in the widget configuration overrides the vehicle's own color
            int userId = CarConstant.getConfigColor(appWidgetId);
            // Configured choices 1 to 6 map to codes 103, 101, 102, 104, 105 and 106; a value of 0
            // or less keeps the vehicle colour.
            if (userId > 0) {
                switch (userId) {
                    case 1:
                        colorCode = 103;
                        break;
                    case 2: {
                        colorCode = 101;
                        break;
                    }
                    case 3: {
                        colorCode = 102;
                        break;
                    }
                    case 4: {
                        colorCode = 104;
                        break;
                    }
                    case 5: {
                        colorCode = 105;
                        break;
                    }
                    case 6: {
                        colorCode = 106;
                        break;
                    }
                }
            }
            // Only 101 and 103 count as light backgrounds that need dark text and icons; 106 or
            // any unlisted code keeps the primary gradient with white text.
            switch (colorCode) {
                case 103: {
                    isLightT = true;
                    backgroundId = R.drawable.widget_bg_silver_gradient;
                    break;
                }
                case 105: {
                    isLightT = false;
                    backgroundId = R.drawable.widget_bg_hidden_ash_gradient;
                    break;
                }
                case 102: {
                    isLightT = false;
                    backgroundId = R.drawable.widget_bg_polar_night_black_gradient;

                    break;
                }
                case 104: {
                    isLightT = false;
                    backgroundId = R.drawable.widget_bg_rosy_clunds_red_gradient;
                    break;
                }
                case 101: {
                    isLightT = true;
                    backgroundId = R.drawable.widget_bg_chenhui_white_gradient;
                    break;
                }
            }

            final boolean isLight = isLightT;
            views.setInt(R.id.appwidget_bg, "setBackgroundResource", backgroundId);
            String mPcUrl =ColorPicUtils.getColoPicByMtco(dataBean.colorMtco).getPic_5() ;
            // Glide loads the picture asynchronously and the target pushes the bitmap into this
            // widget's image view once it arrives; without a URL the bundled side image is set
            // directly.
            AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.appwidget_car_image, views, appWidgetId);
            if(!TextUtils.isEmpty(mPcUrl)){
                GlideApp.with(context)
                        .asBitmap()
                        .load(mPcUrl)
                        .error(R.drawable.car_side_green_black_007num)
                        .placeholder(R.drawable.car_side_green_black_007num)
                        .into(appWidgetTarget);
            }else {
                views.setImageViewResource(R.id.appwidget_car_image, R.drawable.car_side_green_black_007num);
            }
            // Puts the refresh icon back in place of the spinner that updateAppWidgetLoadingOnly
            // shows while a refresh is running.
            views.setViewVisibility(R.id.appwidget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.appwidget_loading_progress, View.GONE);
            String updateTxt = context.getResources().getString(R.string.widget_update_time, TimeUtils.formatCurTimestamp());
            views.setTextViewText(R.id.appwidget_time, updateTxt);

            // The text colours follow isLight: for example, a widget configured with choice 2
            // resolves to 101, gets the white gradient and so uses the dark title colour.
            views.setTextColor(R.id.appwidget_name,
                    context.getResources().getColor(isLight ? R.color.contentTitleAlways : R.color.white));
            views.setTextColor(R.id.appwidget_remain,
                    context.getResources().getColor(isLight ? R.color.contentTitleAlways : R.color.white));
            views.setTextColor(R.id.appwidget_pos,
                    context.getResources().getColor(isLight ? R.color.contentTitleAlways : R.color.white));
            views.setTextColor(R.id.appwidget_carstate,
                    context.getResources().getColor(isLight ? R.color.contentTitleAlways : R.color.white));
            views.setTextColor(R.id.appwidget_time,
                    context.getResources().getColor(isLight ? R.color.contentSub : R.color.white));
            views.setTextViewCompoundDrawables(R.id.appwidget_pos,
                    isLight ? R.drawable.widget_position_icon_black : R.drawable.widget_position_icon22x22, 0, 0, 0);
            views.setImageViewResource(R.id.appwidget_refresh,
                    isLight ? R.drawable.widget_android_refresh_black : R.drawable.widget_android_refresh_white);

            // The slot keys match those read in setOperaction for buttons 1 to 3, so each button's
            // icon and the action it sends come from the same configured operation.
            WidgetShow showLock = getShowData(dataBean, isLight, "OPERACTION_ONE", appWidgetId);
            views.setImageViewResource(R.id.appwidget_lock, showLock.drawLeft);
            WidgetShow showAC = getShowData(dataBean, isLight, "OPERACTION_TWO", appWidgetId);
            views.setImageViewResource(R.id.appwidget_ac, showAC.drawLeft);
            WidgetShow showTail = getShowData(dataBean, isLight, "OPERACTION_THREE", appWidgetId);
            views.setImageViewResource(R.id.appwidget_tail, showTail.drawLeft);

            visibility_mask = View.GONE;
        } else {
            visibility_mask = View.VISIBLE;
        }
        int outer_bg_id = R.id.appwidget_bg;
        // Both the content background and the mask carry the background-click intent, so a tap
        // opens the app whichever of them is visible.
        views.setOnClickPendingIntent(outer_bg_id, getPendingIntent(context, WIDGET42_BG_CLICK, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_mask, getPendingIntent(context, WIDGET42_BG_CLICK, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_lock, getPendingIntent(context, WIDGET42_LOCK_BTN_CLICK, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_ac, getPendingIntent(context, WIDGET42_AC_BTN_CLICK, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_tail, getPendingIntent(context, WIDGET42_TAIL_BTN_CLICK, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_refresh, getPendingIntent(context, WIDGET42_REFRESH_BTN_CLICK, appWidgetId));
        views.setViewVisibility(R.id.appwidget_mask, visibility_mask);
        views.setViewVisibility(R.id.appwidget_bg, visibility_mask == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Instruct the widget manager to update the widget

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }


    /**
     * Picks the icon for one button slot from the operation configured for it, choosing the on or
     * off variant from the matching vehicle flag and the light or dark set from isLight. Operation
     * 5 has a single icon, and any value outside 0 to 6 leaves drawLeft as WidgetShow initialises
     * it.
     */
    public static WidgetShow getShowData(WidgetDataBean dataBean, boolean isLight, String operaction, int appWidgetId) {
        WidgetShow showData = new WidgetShow();
        int userOper = CarConstant.getOperaByKey(operaction, appWidgetId);
        switch (userOper) {
            case 0: {
                if (dataBean.doorLock) {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_lock_off_light : R.drawable.widget_icon4x2_lock_off;
                } else {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_lock_on_light : R.drawable.widget_icon4x2_lock_on;
                }
                break;
            }

            case 1: {
                if (dataBean.acOn) {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_ac_on_light : R.drawable.widget_icon4x2_ac_on;
                } else {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_ac_off_light : R.drawable.widget_icon4x2_ac_off;

                }
                break;
            }
            case 2: {
                if (dataBean.winClosed) {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_window_off_light : R.drawable.widget_icon4x2_window_off;
                } else {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_window_on_light : R.drawable.widget_icon4x2_window_on;

                }
                break;
            }
            case 3: {
                if (dataBean.sunRoofClosed) {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_sunroof_off_light : R.drawable.widget_icon4x2_sunroof_off;

                } else {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_sunroof_on_light : R.drawable.widget_icon4x2_sunroof_on;

                }
                break;
            }
            case 4: {
                if (dataBean.tailLock) {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_trunk_off_light : R.drawable.widget_icon4x2_trunk_off;
                } else {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_trunk_on_light : R.drawable.widget_icon4x2_trunk_on;
                }
                break;
            }
            case 5: {
                showData.drawLeft = isLight ? R.drawable.widget_icon4x2_search_light : R.drawable.widget_icon4x2_search;
                break;
            }
            case 6: {
                if (dataBean.isChargePlugLock) {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_charger_on_light : R.drawable.widget_icon4x2_charger_on;

                } else {
                    showData.drawLeft = isLight ? R.drawable.widget_icon4x2_charger_off_light : R.drawable.widget_icon4x2_charger_off;
                }
                break;
            }
        }
        return showData;
    }


    /**
     * Renders each requested id in its empty, masked state until data arrives, and records the ids
     * so that updateAllAppWidgets repaints them later.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        Log.d(TAG, "onUpdate(): appWidgetIds.length=" + appWidgetIds.length);
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, null);

        }
        for (int appWidgetId : appWidgetIds
        ) {
            idsSet.add(appWidgetId);
        }
        prtSet();
    }

    /**
     * Drops each deleted widget's stored vehicle id and removes it from idsSet, so later data
     * broadcasts no longer try to draw it.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d(TAG, "onDeleted(): appWidgetIds.length=" + appWidgetIds.length);
        for (int appWidgetId : appWidgetIds) {
            RentaFenAppWidget4x2ConfigureActivity.removeVin(appWidgetId);
        }
        for (int appWidgetId : appWidgetIds
        ) {
            idsSet.remove(appWidgetId);
        }
        prtSet();
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Called when the first instance of this widget is added, so the data service runs only while
     * at least one widget exists.
     */
    @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "onEnabled");
        WidgetService.startSeavice(context);
    }

    /**
     * Called when the last instance is removed; stops the service that onEnabled started.
     */
    @Override
    public void onDisabled(Context context) {
        Log.d(TAG, "onDisabled");
        context.stopService(new Intent(context, WidgetService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass still dispatches the standard widget broadcasts to onUpdate, onDeleted
        // and the others; the custom actions are handled below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("event_update_all_widgets".equals(action)) {
            WidgetDataBean dataBean = intent.getParcelableExtra("data");
            updateAllAppWidgets(context, dataBean);
        } else if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            // The scheme-specific part of "custom:4" is "4", which restores the id given to
            // getPendingIntent.
            int buttonId = Integer.parseInt(intent.getData().getSchemeSpecificPart());
            Log.d(TAG, "Button wifi clicked buttonId = " + buttonId);
            String pkgName = context.getPackageName();
            boolean isAlive = isAppaLive(context, pkgName);
            Log.e(TAG, "isAppaLive = " + isAlive);
            // For the refresh button, setOperaction made the action the widget id as a string, so
            // parsing the action gives the widget to refresh. If the action is not numeric, the
            // exception is only logged and nothing is refreshed.
            if (buttonId == 4) {
                // For the refresh button the action carries the widget id
                try {
                    int widgetId = Integer.parseInt(action);
                    Log.d(TAG, "Button wifi clicked widgetId = " + widgetId);
                    AppWidgetManager awm = AppWidgetManager.getInstance(context);
                    // Swaps in the spinner at once, then asks WidgetService to fetch data for the
                    // stored vehicle; the result returns through the update-all broadcast.
                    updateAppWidgetLoadingOnly(context, awm, widgetId);
                    String carId = RentaFenAppWidget4x2ConfigureActivity.loadVin(widgetId);
                    WidgetService.startSeavice(context, carId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e = " + e.getMessage());

                }
            } else {
                // When the app has no running task, only its launcher activity is opened and the
                // action is not posted.
                if (!isAlive) {
                    Intent intentMain = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    context.startActivity(intentMain);
                } else {
                    ARouterManager.getInstance()
                            .startActivityWithFlag("/main/MainActivity",
                                    "main_index", 102,
                                    "usp_scroll_to_top", true,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Only the three control buttons post their operation action; a background tap
                    // (button 0) opens the main screen only, even though its action string is the
                    // lock action.
                    if (buttonId == 1 || buttonId == 2 || buttonId == 3) {
                        RxBus.getInstance().post(action);
                    }
                }


            }
        }
    }

    /**
     * Turns a button into the intent action string. Buttons 1 to 3 use the operation configured
     * for their slot, button 4 uses the widget id, and any other button keeps operation 0. For
     * example, button 2 configured with operation 1 gives "widget_key_action_ac", and button 0
     * gives "widget_key_action_lock". An operation outside the listed cases leaves the widget id
     * string as the action.
     */
    public static String setOperaction(int buttonId, int appWidgetId) {
        int useOperaction = 0;
        if (buttonId == 1) {
            useOperaction = CarConstant.getOperaByKey("OPERACTION_ONE", appWidgetId);
        } else if (buttonId == 2) {
            useOperaction = CarConstant.getOperaByKey("OPERACTION_TWO", appWidgetId);
        } else if (buttonId == 3) {
            useOperaction = CarConstant.getOperaByKey("OPERACTION_THREE", appWidgetId);
        }else if (buttonId == 4){
            useOperaction = 100;
        }
        String action = appWidgetId + "";
        switch (useOperaction) {
            case 0: {
                action = "widget_key_action_lock";
                break;
            }
            case 1: {

                action = "widget_key_action_ac";
                break;
            }
            case 2: {
                action = "widget_key_action_window";

                break;
            }
            case 3: {
                action = "widget_key_action_sunroof";

                break;
            }
            case 4: {
                action = "widget_key_action_tail";
                break;
            }
            case 5: {
                action = "widget_key_action_position";
                break;
            }
            case 6: {
                action = "widget_key_action_charger";
                break;
            }
            case 100 :{
                action = appWidgetId+"";
                break;
            }
        }
        return action;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        Log.d(TAG, "onAppWidgetOptionsChanged");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    /**
     * Each button gets a distinct intent: the data "custom:<id>" differs even where two buttons
     * share an action, so the system keeps their PendingIntents separate despite the shared
     * request code 0.
     */
    public static PendingIntent getPendingIntent(Context context, int buttonId, int appWidgetId) {
        Intent intent = new Intent();
        intent.setClass(context, RentaFenAppWidget4x2.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setData(Uri.parse("custom:" + buttonId));
        intent.setAction(setOperaction(buttonId, appWidgetId));

        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Static, so it lives only as long as this process; it is filled by onUpdate and
     * updateAllAppWidgets and trimmed by onDeleted.
     */
    public static Set<Integer> idsSet = new HashSet();

    public final void prtSet() {
    }

    /**
     * Adds the ids currently bound to this provider to idsSet, then repaints every id in the set
     * with the same data bean.
     */
    public static void updateAllAppWidgets(Context context, WidgetDataBean dataBean) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName name = new ComponentName(context, RentaFenAppWidget4x2.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(name);
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            idsSet.add(appWidgetId);
        }

        for (Integer appWidgetId : idsSet
        ) {
            updateAppWidget(context, appWidgetManager, appWidgetId, dataBean);
        }
    }

    /**
     * Partial update that touches only the refresh icon and the spinner, leaving the rest of the
     * widget as it was drawn; the next full updateAppWidget restores the icon.
     */
    public static void updateAppWidgetLoadingOnly(Context context, AppWidgetManager appWidgetManager,
                                                  int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gac_nio_app_widget4x2);

        views.setViewVisibility(R.id.appwidget_refresh, View.GONE);
        views.setViewVisibility(R.id.appwidget_loading_progress, View.VISIBLE);

        // Instruct the widget manager to update the widget
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    /**
     * Returns true on the first of up to 100 running tasks whose top or base activity belongs to
     * the package, and false if none does.
     */
    public boolean isAppaLive(Context context, String packName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packName) || info.baseActivity.getPackageName().equals(packName)) {
                isRunning = true;
                Log.i(TAG, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        return isRunning;
    }
}
