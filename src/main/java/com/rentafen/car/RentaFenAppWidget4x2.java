/*
 * Draws and drives a 4x2 home-screen widget that shows one vehicle's name, state, location,
 * remaining range, picture and three configurable action buttons. Vehicle data arrives as a
 * WidgetDataBean in an "event_update_all_widgets" broadcast, and updateAllWidgets renders it onto
 * every known widget id through updateWidget. updateWidget picks a background and a light or dark
 * text scheme from the car colour or a per-widget theme, and buildWidgetShow picks each button's
 * icon. Button taps come back to onReceive as broadcasts built by createActionIntent, which encode
 * the button in the data URI and the action key in the intent action. The static activeWidgetIds
 * set is filled by onUpdate and updateAllWidgets and pruned by onDeleted.
 */
package com.rentafen.car;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.AppWidgetTarget;
import com.lanrifen.common.utils.CarColorUtils;
import com.rentafen.car.telematics.model.WidgetDataBean;
import com.rentafen.car.telematics.model.WidgetShow;
import com.rentafen.car.telematics.services.WidgetService;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.time.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of App Widget functionality.
 */
public class RentaFenAppWidget4x2 extends AppWidgetProvider {

    /**
     * Robust hot-patch hook: every method first calls PatchProxy.proxy with this field, and when
     * the returned result isSupported, the patched result is returned and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw set of Integer widget ids, kept only in process memory; updateAllWidgets redraws exactly
     * the ids in this set after merging in the ids the system reports.
     */
    public static Set activeWidgetIds = new HashSet();

    /**
     * Builds the complete RemoteViews for one widget and pushes it; a null bean gives the
     * placeholder state with the mask shown, and a non-null bean fills every field and shows the
     * real background.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId, WidgetDataBean bean) {

        if (PatchProxy.proxy(new Object[]{context, appWidgetManager, new Integer(appWidgetId), bean}, null, changeQuickRedirect, true, 6796, new Class[]{Context.class, AppWidgetManager.class, Integer.TYPE, WidgetDataBean.class}, Void.TYPE).isSupported) {
            return;
        }

        boolean darkWidget = false;
        RentaFenAppWidget4x2ConfigureActivity.loadVin(appWidgetId);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gac_nio_app_widget4x2);
        int visible = View.VISIBLE;

        if (bean != null) {
            // Stores the vehicle id under this widget id so that a later refresh tap can look the
            // vehicle up again in onReceive.
            RentaFenAppWidget4x2ConfigureActivity.saveVin(appWidgetId, bean.vehicleId);

            views.setTextViewText(R.id.appwidget_name, bean.nickname);
            String[] stateDesc = context.getResources().getStringArray(R.array.vehicle_state);
            int state = bean.vehicleState;
            // Clamps an unknown state to the first entry; for example, vehicleState 7 with a
            // five-entry array, or -1, both show stateDesc[0].
            if (state<0 || state>=stateDesc.length) {
                state = 0;
            }
            views.setTextViewText(R.id.appwidget_carstate, stateDesc[state]);
            views.setTextViewText(R.id.appwidget_pos, bean.location);
            // The suffix string is appended to the range, and the span below shrinks the last two
            // characters to 40% size; for 350 followed by the suffix, only its final two
            // characters shrink.
            String remain = bean.remainRange + context.getString(R.string.kilogram);
            SpannableString ss = new SpannableString(remain);
            ss.setSpan(new RelativeSizeSpan(.4f), ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            views.setTextViewText(R.id.appwidget_remain, ss);

            // Car colour code taken from the vehicle's colour code; the per-widget theme below can
            // override it, and the switch after that maps it to a background.
            int carColorCode = CarColorUtils.getColorInfo(bean.colorMtco).getBackColorCode();
            int bgRes = R.drawable.widget_bg_primary_gradient;

            // modify theme color if user has chosen custom color
            int customThemeColor = WidgetPrefs.getThemeColor(appWidgetId);
            // Theme values 1 to 6 map to codes 103, 101, 102, 104, 105 and 106; zero, negatives or
            // values above 6 leave the car's own colour code in place.
            if (customThemeColor > 0) {
                switch (customThemeColor) {
                    case 1:
                        carColorCode = 103; // silver
                        break;
                    case 2:
                        carColorCode = 101;
                        break;
                    case 3:
                        carColorCode = 102;
                        break;
                    case 4:
                        carColorCode = 104;
                        break;
                    case 5:
                        carColorCode = 105;
                        break;
                    case 6:
                        carColorCode = 106; // default
                        break;
                }
            }
            // Codes 101 and 103 set darkWidget, which switches text, icons and button images to
            // their dark-on-light variants; a code outside 101 to 106 keeps the primary gradient
            // chosen above.
            switch (carColorCode) {
                case 101:
                    darkWidget = true;
                    bgRes = R.drawable.widget_bg_chenhui_white_gradient;
                    break;
                case 102:
                    bgRes = R.drawable.widget_bg_polar_night_black_gradient;
                    break;
                case 103: // silver
                    darkWidget = true;
                    bgRes = R.drawable.widget_bg_silver_gradient;
                    break;
                case 104:
                    bgRes = R.drawable.widget_bg_rosy_clunds_red_gradient;
                    break;
                case 105:
                    bgRes = R.drawable.widget_bg_hidden_ash_gradient;
                    break;
                case 106: // default
                    bgRes = R.drawable.widget_bg_primary_gradient;
                    break;
            }
            views.setInt(R.id.appwidget_bg, "setBackgroundResource", bgRes);

            String carImageUrl = CarColorUtils.getColorInfo(bean.colorMtco).getPic_5();
            // The target holds the views and widget id so Glide can push the loaded bitmap into
            // the widget after this method has returned; placeholder and error use the same
            // drawable as the empty-URL branch.
            AppWidgetTarget target = new AppWidgetTarget(context, R.id.appwidget_car_image, views, appWidgetId);
            if (!TextUtils.isEmpty(carImageUrl)) {
                com.bigkoo.imageloader.progress.GlideApp.with(context).asBitmap().load(carImageUrl).placeholder(R.drawable.car_side_green_black_007num).error(R.drawable.car_side_green_black_007num).into(target);
            } else {
                views.setImageViewResource(R.id.appwidget_car_image, R.drawable.car_side_green_black_007num);
            }

            // Restores the refresh icon and hides the progress spinner that showLoading turned on
            // when a refresh was tapped.
            views.setViewVisibility(R.id.appwidget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.appwidget_loading_progress, View.GONE);

            String updateTime = context.getResources().getString(R.string.widget_update_time, TimeUtils.currentTime());
            views.setTextViewText(R.id.appwidget_time, updateTime);

            // Main text uses contentTitleAlways on dark-scheme backgrounds and white otherwise;
            // the update time below uses contentSub or white the same way.
            int widgetTextColor = context.getResources().getColor(darkWidget ? R.color.contentTitleAlways : R.color.white);
            views.setTextColor(R.id.appwidget_name, widgetTextColor);
            views.setTextColor(R.id.appwidget_remain, widgetTextColor);
            views.setTextColor(R.id.appwidget_pos, widgetTextColor);
            views.setTextColor(R.id.appwidget_carstate, widgetTextColor);

            int widgetSubTextColor = context.getResources().getColor(darkWidget ? R.color.contentSub : R.color.white);
            views.setTextColor(R.id.appwidget_time, widgetSubTextColor);

            views.setTextViewCompoundDrawables(R.id.appwidget_pos, darkWidget ? R.drawable.widget_position_icon_black : R.drawable.widget_position_icon22x22, 0, 0, 0);
            views.setImageViewResource(R.id.appwidget_refresh, darkWidget ? R.drawable.widget_android_refresh_black : R.drawable.widget_android_refresh_white);

            // Each slot reads its own stored operation for this widget, so the three buttons can
            // show any of the seven icons in any order.
            WidgetShow show1 = buildWidgetShow(bean, darkWidget, "OPERACTION_ONE", appWidgetId);
            views.setImageViewResource(R.id.appwidget_lock, show1.drawLeft);

            WidgetShow show2 = buildWidgetShow(bean, darkWidget, "OPERACTION_TWO", appWidgetId);
            views.setImageViewResource(R.id.appwidget_ac, show2.drawLeft);

            WidgetShow show3 = buildWidgetShow(bean, darkWidget, "OPERACTION_THREE", appWidgetId);
            views.setImageViewResource(R.id.appwidget_tail, show3.drawLeft);

            // Reaching here means real data was drawn, so the mask is hidden and the background
            // shown by the two visibility calls below.
            visible = View.GONE;
        }

        // Background and mask both send button 0, which actionKeyFor maps to the lock action;
        // buttons 1 to 3 follow the stored operations, and 4 is refresh.
        views.setOnClickPendingIntent(R.id.appwidget_bg, createActionIntent(context, 0, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_mask, createActionIntent(context, 0, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_lock, createActionIntent(context, 1, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_ac, createActionIntent(context, 2, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_tail, createActionIntent(context, 3, appWidgetId));
        views.setOnClickPendingIntent(R.id.appwidget_refresh, createActionIntent(context, 4, appWidgetId));

        views.setViewVisibility(R.id.appwidget_mask, visible);
        views.setViewVisibility(R.id.appwidget_bg, visible == View.VISIBLE ? View.GONE : View.VISIBLE);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
    
    /**
     * Only logs the size change and defers to the framework; the layout is not redrawn here.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        if (PatchProxy.proxy(new Object[]{context, appWidgetManager, new Integer(appWidgetId), newOptions}, this, changeQuickRedirect, false, 6804, new Class[]{Context.class, AppWidgetManager.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("xyz-RentaFenAppWidget4x2",  "onAppWidgetOptionsChanged");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    /**
     * Draws every new widget in the null-bean placeholder state until data arrives, then records
     * the ids so updateAllWidgets will include them.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (PatchProxy.proxy(new Object[]{context, appWidgetManager, appWidgetIds}, this, changeQuickRedirect, false, 6798, new Class[]{Context.class, AppWidgetManager.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("xyz-RentaFenAppWidget4x2", "onUpdate(): appWidgetIds.length=" + appWidgetIds.length);
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, null);
        }


        for (int appWidgetId : appWidgetIds) {
            activeWidgetIds.add(appWidgetId);
        }

        refreshWidgetIds();

    }

    /**
     * Maps the operation stored for one button slot to its icon: 0 lock, 1 AC, 2 window, 3
     * sunroof, 4 trunk, 5 search, 6 charger, each with a _light variant when darkWidget is set.
     * Cases 0 to 4 and 6 read dataBean, so it must be non-null there; case 5 and unknown
     * operations never touch it, and unknown operations return the WidgetShow with drawLeft
     * untouched.
     */
    public static WidgetShow buildWidgetShow(WidgetDataBean dataBean, boolean darkWidget, String operationKey, int appWidgetId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataBean, new Byte(darkWidget ? (byte) 1 : (byte) 0), operationKey, new Integer(appWidgetId)}, null, changeQuickRedirect, true, 6797, new Class[]{WidgetDataBean.class, Boolean.TYPE, String.class, Integer.TYPE}, WidgetShow.class);
        if (result.isSupported) {
            return (WidgetShow) result.result;
        }
        WidgetShow show = new WidgetShow();
        int operation = WidgetPrefs.getOperation(operationKey, appWidgetId);
        switch (operation) {
            case 0:
                if (dataBean.doorLock) {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_lock_off_light : R.drawable.widget_icon4x2_lock_off;
                } else {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_lock_on_light : R.drawable.widget_icon4x2_lock_on;
                }
                return show;
            case 1:
                if (dataBean.acOn) {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_ac_on_light : R.drawable.widget_icon4x2_ac_on;
                } else {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_ac_off_light : R.drawable.widget_icon4x2_ac_off;
                }
                return show;
            case 2:
                if (dataBean.winClosed) {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_window_off_light : R.drawable.widget_icon4x2_window_off;
                } else {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_window_on_light : R.drawable.widget_icon4x2_window_on;
                }
                return show;
            case 3:
                if (dataBean.sunRoofClosed) {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_sunroof_off_light : R.drawable.widget_icon4x2_sunroof_off;
                } else {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_sunroof_on_light : R.drawable.widget_icon4x2_sunroof_on;
                }
                return show;
            case 4:
                if (dataBean.tailLock) {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_trunk_off_light : R.drawable.widget_icon4x2_trunk_off;
                } else {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_trunk_on_light : R.drawable.widget_icon4x2_trunk_on;
                }
                return show;
            case 5:
                show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_search_light : R.drawable.widget_icon4x2_search;
                return show;
            case 6:
                if (dataBean.isChargePlugLock) {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_charger_on_light : R.drawable.widget_icon4x2_charger_on;
                } else {
                    show.drawLeft = darkWidget ? R.drawable.widget_icon4x2_charger_off_light : R.drawable.widget_icon4x2_charger_off;
                }
                return show;
            default:
                return show;
        }
    }

    // The refresh button (and any unmapped operation) uses the widget id as its action
    public static String actionKeyFor(int buttonId, int appWidgetId) {
        // Buttons 1 to 3 use their stored slot operation, 4 becomes 100 (refresh), and anything
        // else, including button 0, becomes 0, the lock action. For example, button 4 on widget 57
        // returns "57", and a stored operation of 9 also falls to the default and returns "57".
        int operation;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(buttonId), new Integer(appWidgetId)}, null, changeQuickRedirect, true, 6803, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (buttonId == 1) {
            operation = WidgetPrefs.getOperation("OPERACTION_ONE",
                    appWidgetId);
        } else if (buttonId == 2) {
            operation = WidgetPrefs.getOperation("OPERACTION_TWO",
                    appWidgetId);
        } else if (buttonId == 3) {
            operation = WidgetPrefs.getOperation("OPERACTION_THREE",
                    appWidgetId);
        } else if (buttonId == 4) {
            operation = 100;
        } else {
            operation = 0;
        }
        // The widget id goes into the action so onReceive can parse it back for a refresh, since
        // refresh needs to know which widget's vehicle to reload.
        String widgetIdAction = "" + appWidgetId;
        switch (operation) {
            case 0:
                return "widget_key_action_lock";
            case 1:
                return "widget_key_action_ac";
            case 2:
                return "widget_key_action_window";
            case 3:
                return "widget_key_action_sunroof";
            case 4:
                return "widget_key_action_tail";
            case 5:
                return "widget_key_action_position";
            case 6:
                return "widget_key_action_charger";
            case 100:
                return widgetIdAction;
            default:
                return widgetIdAction;
        }
    }

    /**
     * Builds a broadcast back to this provider; all use request code 0, so the button number in
     * the data URI and the action key are the fields that keep different buttons' PendingIntents
     * from matching each other.
     */
    public static PendingIntent createActionIntent(Context context, int buttonId, int appWidgetId) {
        PendingIntent pendingIntent = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(buttonId), new Integer(appWidgetId)}, null, changeQuickRedirect, true, 6805, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, PendingIntent.class);
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }
        Intent intent = new Intent();
        intent.setClass(context, RentaFenAppWidget4x2.class);
        // onReceive uses this category to tell button taps from other broadcasts.
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:" + buttonId));
        intent.setAction(actionKeyFor(buttonId, appWidgetId));
        // The VdsAgent calls bracket getBroadcast so the analytics SDK sees the intent before and
        // the PendingIntent after creation.
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, 0);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, 0, pendingIntent);
        return pendingIntent;
    }

    

    /**
     * Called after onUpdate and onDeleted change activeWidgetIds; its body is empty, so it has no
     * effect at present.
     */
    public final void refreshWidgetIds() {
    }

    @Override
    public void onEnabled(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6800, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Enter relevant functionality for when the first widget is created
        Log.d("xyz-RentaFenAppWidget4x2", "onEnabled");
        // Runs when the first widget instance appears; onDisabled stops the same service when the
        // last one goes.
        WidgetService.start(context);
    }

    @Override
    public void onDisabled(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6801, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Enter relevant functionality for when the last widget is disabled
        Log.d("xyz-RentaFenAppWidget4x2", "onDisabled");
        context.stopService(new Intent(context, WidgetService.class));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        if (PatchProxy.proxy(new Object[]{context, appWidgetIds}, this, changeQuickRedirect, false, 6799, new Class[]{Context.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("xyz-RentaFenAppWidget4x2", "onDeleted(): appWidgetIds.length=" + appWidgetIds.length);

        for (int appWidgetId : appWidgetIds) {
            RentaFenAppWidget4x2ConfigureActivity.removeVin(appWidgetId);
        }

        for (int appWidgetId : appWidgetIds) {
            activeWidgetIds.remove(appWidgetId);
        }

        refreshWidgetIds();

        super.onDeleted(context, appWidgetIds);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 6802, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called first so the framework's own widget broadcasts are still routed to onUpdate,
        // onDeleted and the other callbacks; custom actions fall through to the checks below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("event_update_all_widgets".equals(action)) {
            WidgetDataBean bean = intent.getParcelableExtra("data");
            updateAllWidgets(context, bean);
        } else if (intent.hasCategory(android.content.Intent.CATEGORY_ALTERNATIVE)) {
            Uri data = intent.getData();
            // The data URI is "custom:" plus the button number, so the scheme-specific part parses
            // back to the 0 to 4 button id set in createActionIntent.
            int buttonId = Integer.parseInt(data.getSchemeSpecificPart());
            Log.d("xyz-RentaFenAppWidget4x2", "Button wifi clicked buttonId = " + buttonId);
            boolean isAppLive = isAppInForeground(context, context.getPackageName());
            Log.e("xyz-RentaFenAppWidget4x2", "isAppaLive = " + isAppLive);
            // Refresh: the action holds the widget id, which drives the spinner and the vehicle
            // lookup; a non-numeric action is caught and only logged.
            if (buttonId == 4) {
                try {
                    int widgetId = Integer.parseInt(action);
                    Log.d("xyz-RentaFenAppWidget4x2", "Button wifi clicked widgetId = " + widgetId);
                    RentaFenAppWidget4x2.showLoading(context, AppWidgetManager.getInstance(context), widgetId);
                    WidgetService.startForVehicle(context, RentaFenAppWidget4x2ConfigureActivity.loadVin(widgetId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Log.e("xyz-RentaFenAppWidget4x2", "e = " + e.getMessage());
                }
            } else {
                // Other buttons open the app: a cold launch intent when no task of this package is
                // found, otherwise the main screen with single-top and clear-top flags.
                if (!isAppLive) {
                    PackageManager pm = context.getPackageManager();
                    Intent intent1 = pm.getLaunchIntentForPackage(context.getPackageName());
                    context.startActivity(intent1);
                } else {
                    ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102,
                            "usp_scroll_to_top", Boolean.valueOf(true), Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // For the three action buttons the action key is also posted on the bus, so
                    // the running app can perform that action; button 0 only opens the screen.
                    if (buttonId == 1 || buttonId == 2 || buttonId == 3)
                        com.rentafen.toolkit.rx.RxBus.getInstance().post(action);
                }
            }
        }
    }

    /**
     * Unions the system's current ids into activeWidgetIds and then redraws every id in the set
     * with the same bean; a null bean puts them all back in the placeholder state.
     */
    public static void updateAllWidgets(Context context, WidgetDataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{context, dataBean}, null, changeQuickRedirect, true, 6806, new Class[]{Context.class, WidgetDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, RentaFenAppWidget4x2.class));
        for (int i : ids) {
            activeWidgetIds.add(i);
        }

        for (Object widgetId : activeWidgetIds) {
            updateWidget(context, widgetManager, (int)widgetId, dataBean);
        }
    }


    /**
     * Partial update replaces only the refresh icon with the spinner and leaves the rest of the
     * widget as drawn; the next updateWidget with data reverses it.
     */
    public static void showLoading(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (PatchProxy.proxy(new Object[]{context, appWidgetManager, new Integer(appWidgetId)}, null, changeQuickRedirect, true, 6807, new Class[]{Context.class, AppWidgetManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gac_nio_app_widget4x2);
        views.setViewVisibility(R.id.appwidget_refresh, View.GONE);
        views.setViewVisibility(R.id.appwidget_loading_progress, View.VISIBLE);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    /**
     * Checks whether one of the running tasks has the given package as its top or base activity
     * @param context context used to reach the activity manager
     * @param packageName The target package name detected
     * @return true if such a task was found
     */
    public boolean isAppInForeground(Context context, String packageName) {
        // Scans at most 100 tasks from getRunningTasks and returns true on the first whose top or
        // base activity belongs to the package.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, this, changeQuickRedirect, false, 6808, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> processes = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo appProcess : processes) {
            if (appProcess.topActivity.getPackageName().equals(packageName) || appProcess.baseActivity.getPackageName().equals(packageName)) {
                Log.i("xyz-RentaFenAppWidget4x2", appProcess.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + appProcess.baseActivity.getPackageName());
                return true;
            }
        }
        return false;
    }
}
