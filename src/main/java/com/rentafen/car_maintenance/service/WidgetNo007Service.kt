/*
 * Runs a foreground service that keeps home-screen widgets refreshed on a repeating timer. The
 * companion helpers first count placed widgets of the five widget classes and do nothing when
 * there are none. Otherwise, they start the service with a boolean extra: true to refresh, false
 * to stop refreshing. Each onStartCommand posts the notification and cancels the RxTimerUtil
 * timer. It then either stops there, or updates all widgets and schedules repeats that cancel
 * themselves once no widget can be updated. onDestroy cancels the timer as well.
 */
package com.rentafen.car_maintenance.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.utils.WidgetUtils
import com.rentafen.car_maintenance.widget_n_n.GacAppWidget2x2
import com.rentafen.car_maintenance.widget_n_n.GacAppWidget2x4
import com.rentafen.car_maintenance.widget_n_n.GacAppWidgetAsh
import com.rentafen.car_maintenance.widget_n_n.GacAppWidgets2x4_2
import com.rentafen.car_maintenance.widget_n_n.GacAppWidgets4x4
import com.rentafen.toolkit.rx.RxTimerUtil

class WidgetNo007Service: Service() {


    override fun onCreate() {
        super.onCreate()

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // IMPORTANCE_NONE keeps the channel silent; the same channel and notification are built
        // again in onStartCommand.
        val channel = NotificationChannel(
            "default",
            "合创汽车",
            NotificationManager.IMPORTANCE_NONE
        )
        channel.description = "合创汽车"
        notificationManager.createNotificationChannel(channel)
        val notification: Notification = NotificationCompat.Builder(this, "default")
            .setOngoing(true)
            .setContentTitle("合创汽车")
            .setPriority(NotificationManager.IMPORTANCE_MIN)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        // Required because the service is started with startForegroundService; id 1 is shared with
        // onStartCommand, so that call replaces this notification rather than adding one.
        startForeground(1, notification)
        CommonSimpleLog.e(TAG, "onCreate: ", "flyme")
    }


    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null


    companion object {
        const val TAG = "WidgetNo007Service"
        const val COMAND_REFRESH = "COMAND_REFRESH"

        @JvmStatic
        fun startSeavice(context: Context) {
            // Counts placed instances of the five widget classes; zero means the service is not
            // started at all.
            val userWidgetSize = WidgetUtils.getUserWidgetSize(
                GacAppWidget2x2::class.java,
                GacAppWidget2x4::class.java,
                GacAppWidgetAsh::class.java,
                GacAppWidgets2x4_2::class.java,
                GacAppWidgets4x4::class.java
            )
            if (userWidgetSize == 0) {
                CommonSimpleLog.e(TAG, "小组件: 不起动", "flyme")
                return
            }
            CommonSimpleLog.e(TAG, "小组件: 起动~~~~", "flyme")

            try {
                val intent = Intent(context, WidgetNo007Service::class.java)
                // true asks onStartCommand to update widgets and start the timer.
                intent.putExtra(COMAND_REFRESH, true)
                context.startForegroundService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        fun stopReFresh(context: Context) {
            val userWidgetSize = WidgetUtils.getUserWidgetSize(
                GacAppWidget2x2::class.java,
                GacAppWidget2x4::class.java,
                GacAppWidgetAsh::class.java,
                GacAppWidgets2x4_2::class.java,
                GacAppWidgets4x4::class.java
            )
            if (userWidgetSize == 0) {
                CommonSimpleLog.e(TAG, "小组件: 不停止刷新", "flyme")
                return
            }
            CommonSimpleLog.e(TAG, "小组件: 停止刷新~~~~", "flyme")
            try {
                val intent = Intent(context, WidgetNo007Service::class.java)
                // false makes onStartCommand return after cancelling the timer; the service is
                // still started and stays in the foreground.
                intent.putExtra(COMAND_REFRESH, false)
                context.startForegroundService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            "default",
            "合创汽车",
            NotificationManager.IMPORTANCE_NONE
        )
        channel.description = "合创汽车"
        notificationManager.createNotificationChannel(channel)
        val notification: Notification = NotificationCompat.Builder(this, "default")
            .setOngoing(true)
            .setContentTitle("合创汽车")
            .setPriority(NotificationManager.IMPORTANCE_MIN)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        // Posted on every command, including the stop path, since every start goes through
        // startForegroundService.
        startForeground(1, notification)

        // Cancelling before branching means a stop command needs nothing more, and a refresh
        // command starts its timer from a cancelled state.
        RxTimerUtil.cancel()

        // A missing extra, or a null intent as on a sticky restart (the base method returns
        // START_STICKY), counts as a refresh request.
        if (intent != null && !intent.getBooleanExtra(COMAND_REFRESH, true)) {
            Log.d(TAG, "onStartCommand: 停止刷新")
            return super.onStartCommand(intent, flags, startId)
        }

        val updateAllWidgets = WidgetUtils.updateAllWidgets()
        if (updateAllWidgets) {
            // 开始定时刷新
            CommonSimpleLog.i(TAG, "onStartCommand: 开始定时刷新任务", "flyme")
            // Repeats every 1000 * 5 * 60 = 300000 units; each tick updates all widgets and
            // cancels the timer once the update reports false.
            RxTimerUtil.interval(1000 * 5 * 60) {
                val updateAllWidgets = WidgetUtils.updateAllWidgets()
                if (!updateAllWidgets) {
                    Log.d(TAG, "onStartCommand: 当前没有可用控件")
                    RxTimerUtil.cancel()
                } else {
                    // 刷新小组件
                    CommonSimpleLog.i(TAG, "onStartCommand: 批量更新控件!", "flyme")
                }

            }
        } else {
            Log.d(TAG, "onStartCommand: 当前没有可用控件,不进行刷新")
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        RxTimerUtil.cancel()
        CommonSimpleLog.i(TAG, "stopService: 停止刷新小组件服务", "flyme")
        // true also removes the notification.
        stopForeground(true)
        super.onDestroy()

    }
}
