/*
 * Text view that shows the current time as 24-hour hours and minutes and keeps it current while
 * attached to a window. The constructor applies the config typeface when one is set and shows the
 * time at once. Attaching registers TimeUpdater and detaching unregisters it. TimeUpdater
 * reschedules itself on the main looper to fire at each minute boundary, and restarts that
 * schedule whenever a time, date or timezone broadcast arrives.
 */
package net.fennora.sytaren.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.config.local.EcUiConfig;
import net.fennora.sytaren.utils.L;

public class TimeView extends AppCompatTextView {
    /**
     * Shared by every refresh; its timezone is reset to the default before each format.
     */
    private final SimpleDateFormat timeFormat;
    private final TimeUpdater updater;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        EcUiConfig config = KeyConfig.sdkConfig().getUiConfig();
        if (config != null) {
            Typeface typeface = config.getTypeface();
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Created here but started only on attach, so a view that is never attached runs no timer
        // or receiver.
        updater = new TimeUpdater(getContext(), TimeView.this);
        showCurrentTime();
    }

    private void showCurrentTime() {
        refreshText(this);
    }

    private static void refreshText(TimeView timeView) {
        // The timezone is set on each call so a zone change shows without recreating the
        // formatter.
        timeView.timeFormat.setTimeZone(TimeZone.getDefault());
        timeView.setText(timeView.timeFormat.format(new Date()));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.d("TimeView", "onAttachedToWindow() ->>>");
        updater.register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.d("TimeView", "onDetachedFromWindow() ->>>");
        updater.unregister();
    }

    public static class TimeUpdater {
        private final Context context;
        private final TimeView timeView;
        @Nullable
        private Handler handler;
        @Nullable
        private BroadcastReceiver receiver;

        /**
         * A single runnable instance, so unregister can remove exactly this callback.
         */
        private final Runnable tickRunnable = () -> {
            updateTime("Handler Runnable");
        };

        private TimeUpdater(Context context, TimeView timeView) {
            this.context = context;
            this.timeView = timeView;
        }

        private void updateTime(String reason) {
            refreshText(timeView);
            // Created lazily because unregister drops the handler.
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            // Clears any pending tick first, so broadcasts and ticks never stack into several
            // parallel chains.
            handler.removeCallbacksAndMessages(null);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            int seconds = cal.get(Calendar.SECOND);
            int millis = cal.get(Calendar.MILLISECOND);
            // Delay to the next whole minute. Example: at 10:15:42.300, seconds 42 and millis 300
            // give 60000 - 42300 = 17700 ms, landing at 10:16:00.000.
            long delay = 60000 - (seconds * 1000 + millis);
            L.v("TimeView", "onUpdateTime() from: " + reason + ",delay " + delay);
            handler.postDelayed(tickRunnable, delay);
        }

        public void register() {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            // Guarded so repeated attaches register the receiver only once until unregister clears
            // it.
            if (receiver == null) {
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null) {
                            L.d("TimeView", "onReceive() " + intent.getAction());
                        }
                        updateTime("Broadcast");
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                L.d("TimeView", "registerReceiver()");
            }
            // Refreshes at once on attach, since the text may be stale after a detached period,
            // and starts the minute chain.
            updateTime("start");
        }

        public void unregister() {
            if (handler != null) {
                // Only the tick runnable is removed; updateTime creates a fresh handler if one is
                // needed.
                handler.removeCallbacks(tickRunnable);
                handler=null;
            }
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
                L.d("TimeView", "unregisterReceiver()");
            }
        }
    }

}
