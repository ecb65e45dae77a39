package net.fennora.sytaren.common.view;

import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * A click read from the touches of a view: a press released within the tap time and near where it
 * went down. The click says whether it came from the car screen (the view sits on a display other
 * than the phone's own), so a page can tell the driver to use the phone. Taps closer together than
 * {@link OnSingleClickListener#MIN_CLICK_INTERVAL} count once. The touches are not consumed.
 */
public abstract class OnTouchClickListener implements View.OnTouchListener {

    private float downX;
    private float downY;
    private long downTime;
    private long lastClickTime;

    public abstract void onSingleClick(View view, boolean isMirror);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                boolean near = Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop;
                boolean quick = event.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout();
                if (near && quick && event.getEventTime() - lastClickTime > OnSingleClickListener.MIN_CLICK_INTERVAL) {
                    lastClickTime = event.getEventTime();
                    onSingleClick(view, isOnCarScreen(view));
                }
                break;
            default:
                break;
        }
        return false;
    }

    private static boolean isOnCarScreen(@NonNull View view) {
        Display display = view.getDisplay();
        return display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY;
    }
}
