/*
 * Keeps a minute-aligned clock and the device battery state, and pushes both to the registered
 * HomeListener objects. init builds the time format, starts an RxJava interval that fires at each
 * minute boundary on the main thread, and registers a battery receiver whose callback stores the
 * charging flag and a scaled battery level before passing them on. registerHomeListener replays
 * the current time and battery to every listener, and destroy disposes the timer and unregisters
 * the receiver. One shared instance comes from getInstance. init must run before any listener
 * registers, because timeFormat is dereferenced with !!.
 */
package net.fennora.sytaren.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class HomeManager {

    /**
     * Held so startTimer and destroy can cancel the running interval; it is null once disposed.
     */
    private var timerDisposable: Disposable? = null

    private var charging = false
    /**
     * Battery level in tenths, from 0 to 10, as stored by the receiver callback in init.
     */
    private var batteryPercent = 0

    private var timeFormat: SimpleDateFormat? = null

    private var batteryReceiver: BroadcastReceiver? = null

    private val tag = "HomeManager"

    /**
     * Tear-down counterpart of init. Any Throwable from unregistering, such as one for a receiver
     * that is no longer registered, is swallowed.
     */
    fun destroy(context: Context?) {
        timerDisposable?.let {
            if (!it.isDisposed) it.dispose()
            timerDisposable = null
        }
        synchronized(this) {
            try {
                L.d(tag, "unRegisterBatteryStatus")
                batteryReceiver?.let {
                    context?.unregisterReceiver(it)
                    batteryReceiver = null
                }
            } catch (t: Throwable) {
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun init(context: Context?) {
        timeFormat = SimpleDateFormat("HH:mm")

        // 开启Timer
        startTimer()

        //开启电池监听
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Battery changes arrive as a sticky broadcast, so this callback also runs once with the
        // latest state right after registering. Integer division reduces the percent to tenths: 87
        // becomes 8, and a full battery reported as 100 becomes 10.
        batteryReceiver = MyBatteryReceiver { charging, percent ->
            this.charging = charging
            batteryPercent = percent / 10
            for (homeListener in listeners) {
                homeListener.showBattery(this.charging, batteryPercent)
            }
        }
        context?.registerReceiver(batteryReceiver, intentFilter, Context.RECEIVER_EXPORTED)
    }

    /**
     * Disposing any earlier interval first keeps a repeated init from running two timers at once.
     */
    private fun startTimer() {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            timerDisposable = null
        }
        val curTime = Calendar.getInstance(Locale.CHINA).apply {
            time = Date()
        }
        val second = curTime.get(Calendar.SECOND)
        // The first delay is the number of seconds left in the current minute. At 12:04:45 the
        // first tick comes 15 s later, at 12:05:00, and then every 60 s. Ticks are moved to the
        // main thread before listeners are called.
        timerDisposable = Observable.interval((60 - second).toLong(), 60, TimeUnit.SECONDS, Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { 0L }
            .subscribe { notifyTimeChanged(it) }
    }

    /**
     * The tick count is ignored; the label always formats the current wall-clock time.
     */
    private fun notifyTimeChanged(aLong: Long?) {
        for (homeListener in listeners) {
            homeListener.showTime(timeFormat!!.format(Date()))
        }
    }

    private val listeners: MutableList<HomeListener> = Collections.synchronizedList(ArrayList())

    interface HomeListener {
        fun showTime(time: String)
        fun showBattery(isCharging: Boolean, percent: Int)
    }

    /**
     * A duplicate registration is ignored, but every registered listener, not only the new one,
     * gets the current time and battery again.
     */
    fun registerHomeListener(listener: HomeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        for (homeListener in listeners) {
            homeListener.showTime(timeFormat!!.format(Date()))
            homeListener.showBattery(charging, batteryPercent)
        }
    }

    fun unRegisterHomeListener(listener: HomeListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    companion object {

        @Volatile
        private var instance: HomeManager? = null

        fun getInstance(): HomeManager {
            if (instance == null) {
                synchronized(HomeManager::class.java) {
                    if (instance == null) {
                        instance = HomeManager()
                    }
                }
            }
            return instance!!
        }
    }

    class MyBatteryReceiver(
        private val action: (Boolean, Int) -> Unit
    ) : BroadcastReceiver() {

        /**
         * Percent is level divided by scale, times 100. For example, level 45 of scale 50 gives
         * 90, and a scale of 0 gives 0.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
            var batteryPercent = if (scale != 0) {
                (((level!! * 1f) / scale!!) * 100).toInt()
            } else {
                0
            }

            val status =
                intent?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    ?: return

            val isCharging: Boolean
            // Full counts as charging and forces the percent to 100. Unknown or unlisted statuses
            // return without calling the callback.
            when (status) {
                BatteryManager.BATTERY_STATUS_CHARGING -> {
                    isCharging = true

                }
                BatteryManager.BATTERY_STATUS_NOT_CHARGING, BatteryManager.BATTERY_STATUS_DISCHARGING -> {
                    isCharging = false
                }
                BatteryManager.BATTERY_STATUS_FULL -> {
                    isCharging = true
                    batteryPercent = 100
                }
                else -> return
            }
            action(isCharging, batteryPercent)
        }

    }

}
