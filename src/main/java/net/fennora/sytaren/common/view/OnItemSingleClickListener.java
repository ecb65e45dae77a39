/*
 * Adapter item click listener that drops a click arriving within clickInterval milliseconds of the
 * previous one. After each accepted click runs the subclass handler, it is reported to the
 * analytics agent. Unlike OnSingleClickListener, it keeps only its own timestamp, with no global
 * or shared-key window.
 */
package net.fennora.sytaren.common.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.utils.L;

public abstract class OnItemSingleClickListener implements AdapterView.OnItemClickListener {

    public static final String TAG = OnItemSingleClickListener.class.getSimpleName();
    private long lastClickTime;
    private long clickInterval = OnSingleClickListener.MIN_CLICK_INTERVAL;

    public OnItemSingleClickListener() {

    }

    public OnItemSingleClickListener(int clickInterval) {
        this.clickInterval = clickInterval;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, @NonNull View view, int position, long id) {
        // An interval of zero turns filtering off: the click is reported before the handler runs,
        // and no time is recorded.
        if (this.clickInterval == 0) {
            MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, OnSingleClickListener.getViewPath(view));
            onItemSingleClick(parent, view, position, id);
            return;
        }
        long currentClickTime = SystemClock.uptimeMillis();
        long difference = currentClickTime - lastClickTime;
        // The time is stored before the check, so skipped clicks also restart the window: with 600
        // ms, taps every 500 ms are all dropped after the first.
        lastClickTime = currentClickTime;
        if (difference <= clickInterval) {
            L.d(TAG, "skip:" + view.toString());
            return;
        }
        onItemSingleClick(parent, view, position, id);
        lastClickTime = currentClickTime;
        MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, OnSingleClickListener.getViewPath(view));
    }

    public abstract void onItemSingleClick(AdapterView<?> parent, View view, int position, long id);
}
