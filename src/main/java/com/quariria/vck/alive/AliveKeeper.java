/*
 * Static entry point for the keep-alive DigitalKeyService. The config methods store notification
 * settings and the support flag in the AliveConfig singleton. startMainService and
 * updateMainService build an Intent with the action name, the VIN and a copy of the current
 * notification settings, then send it with startForegroundService; stopMainService stops the
 * service. Notification settings only reach the service on the next start or update, because
 * initNotificationConfig copies them into the intent at that moment. The support flag is also read
 * by both broadcast receivers, which ignore every broadcast while it is off.
 */
package com.quariria.vck.alive;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.logging.AliveLogger;
import app.logging.NotificationPermissionChecker;

import app.keepalive.AliveConfig;

import com.quariria.vck.alive.service.DigitalKeyService;
import com.quariria.vck.alive.service.ServiceHelper;

/**
 * 长时间保活开启关闭调用
 */
public class AliveKeeper {

    /**
     * 【非必须配置】设置自己的主动保活业务通知的唯一标识id
     * 再次调用会覆盖上次配置的值
     *
     * @param context      上下文
     * @param alivePushKey 通知消息唯一标识id
     */
    public static void configAliveNotificationId(@NonNull Context context, int alivePushKey) {
        // Each config setter overwrites the stored value. A running service does not see the new
        // value until the next start or update intent carries it.
        AliveConfig.getInstance(context).setNotificationId(alivePushKey);
    }

    /**
     * 【非必须配置】用于配置保活业务是否关闭之后，通知栏展示的文案，不配置采用默认的文案
     *
     * @param context 上下文 不能为null
     * @param title   保活业务运行时通知栏标题
     */
    public static void configAliveNotificationTitle(@NonNull Context context, String title) {
        AliveConfig.getInstance(context).setNotificationTitle(title);
    }

    /**
     * 【非必须配置】用于配置保活业务是否开启之后，通知栏图标展示的图标，不配置采用默认的文案, 图标大小要求：小于24dp,图标图样为空心，且与透明背景对比度大
     *
     * @param context 上下文 不能为null
     * @param iconResId 通知栏图标资源Id
     */
    public static void configAliveNotificationIconResId(@NonNull Context context, int iconResId) {
        AliveConfig.getInstance(context).setNotificationIconId(iconResId);
    }

    /**
     * 【非必须配置】用于配置保活业务是否开启之后，通知栏图标颜色，不配置采用默认的颜色，
     * 只支持16进制，且格式为 #000000
     * @param context 上下文 不能为null
     * @param color 通知栏图标颜色
     */
    public static void configAliveNotificationColor(@NonNull Context context, String color) {
        // This method passes the colour string through unchanged and does no format check of its
        // own.
        AliveConfig.getInstance(context).setNotificationColor(color);
    }

    /**
     * 【非必须配置】用于设置保活通知消息的点击事件
     * 默认情况下没有点击事件，默认情况下消息只用于保活服务进程
     * 若对消息要进行展开之类的操作，需要通过消息通道进行消息透传
     *
     * @param context 上下文 不能为null
     * @param action  点击通知事件对应Action(ACTION_,CATEGORY_)
     */
    public static void configAliveNotificationAction(@NonNull Context context, String action) {
        AliveConfig.getInstance(context).setNotificationAction(action);
    }

    /**
     * 【非必须配置】用于设置保活通知消息的点击事件
     * 默认情况下没有点击事件，默认情况下消息只用于保活服务进程
     * 若对消息要进行展开之类的操作，需要通过消息通道进行消息透传
     * @param context 上下文 不能为null
     * @param groupKey  通知消息分组key、组内消息之间不相互覆盖
     * @param groupSummaryOpen 是否显示Group组摘要
     */
    public static void configAliveNotificationGroupInfo(@NonNull Context context, String groupKey,boolean groupSummaryOpen) {
        AliveConfig.getInstance(context).setNotificationGroup(groupKey,groupSummaryOpen);
    }

    /**
     * 停止保活服务
     *
     * @param context 上下文
     */
    public static void stopMainService(Context context) {
        AliveLogger.logDebug(AliveKeeper.class);

        Intent intent = new Intent(context, DigitalKeyService.class);
        // Stopping works through the same explicit component intent that starts the service, so no
        // extras are needed.
        context.stopService(intent);
    }

    /**
     * 开启保活服务
     *
     * @param context        上下文
     * @param connectionVin  车辆车架号
     * @param myActionDetail 主动保活广播的具体类型
     */
    public static void startMainService(Context context, String myActionDetail, String connectionVin) {
        // Without notification permission the foreground notification cannot be shown, so the
        // start is refused and only logged. The caller gets no return value to detect this.
        if (!NotificationPermissionChecker.isNotificationEnabled(context)) {
            AliveLogger.logError(AliveKeeper.class, "notifications not enabled，can't start service");
            return;
        }
        AliveLogger.logDebug(AliveKeeper.class);
        Intent intent = new Intent(context, DigitalKeyService.class);
        // These extra keys must match the keys DigitalKeyService reads. Any change has to be made
        // on both sides.
        intent.putExtra("key_action_name", myActionDetail);
        intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", connectionVin);
        initNotificationConfig(context, intent);
        try {
            // Any exception, such as the system refusing a foreground start, is only printed. The
            // service is then simply not running.
            context.startForegroundService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新保活服务
     *
     * @param context        上下文
     * @param connectionVin  车辆车架号
     * @param myActionDetail 主动保活广播的具体类型
     */
    public static void updateMainService(Context context, String myActionDetail, String connectionVin) {
        // Only a service that is already running receives the new intent, which delivers a fresh
        // action and VIN to it. Unlike start, there is no permission check, and if the service is
        // not running nothing happens.
        if (ServiceHelper.isServiceRunning(context, ServiceHelper.DIGITAL_KEY_SERVICE)){
            Intent intent = new Intent(context, DigitalKeyService.class);
            intent.putExtra("key_action_name", myActionDetail);
            intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", connectionVin);
            initNotificationConfig(context, intent);
            try {
                context.startForegroundService(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
    /**
     * Copies all six notification settings from AliveConfig into the intent, so the service builds
     * its notification from the values current at send time.
     */
    private static void initNotificationConfig(Context context, Intent intent) {
        AliveConfig config = AliveConfig.getInstance(context);
        intent.putExtra("key_notification_id", config.getNotificationId());
        intent.putExtra("key_notification_icon_id", config.getNotificationIconId());
        intent.putExtra("key_notification_title", config.getNotificationTitle());
        intent.putExtra("key_notification_color", config.getNotificationColor());
        intent.putExtra("key_notification_group_key", config.getNotificationGroupKey());
        intent.putExtra("key_notification_group_summary", config.isNotificationGroupSummary());
    }

    /**
     * 设置自己的业务是否支持后台长时间保活
     *
     * @param context       上下文
     * @param supportAlive  是否支持长时间保活
     */
    public static void setSupportKeepAlive(@NonNull Context context, boolean supportAlive) {
        // Both receivers check this flag first. While it is false they return without acting on
        // any broadcast.
        AliveConfig.getInstance(context).setMonitorEnabled(supportAlive);
    }

    public static boolean isSupportKeepAlive(Context context) {
        return AliveConfig.getInstance(context).isMonitorEnabled();
    }
}
