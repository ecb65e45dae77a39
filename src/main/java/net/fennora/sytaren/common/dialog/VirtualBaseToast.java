/*
 * A toast that cannot be clicked or focused, shown through a VirtualToastLayer with fixed padding
 * and a background. The constructor adds the view from getToastView and then calls initView.
 * scheduleDismiss posts a main-thread task that asks the layer to dismiss after the duration, and
 * cancelDismiss removes pending work.
 */
package net.fennora.sytaren.common.dialog;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.R;

public abstract class VirtualBaseToast extends FrameLayout {

    /**
     * Durations are in milliseconds and go straight to postDelayed.
     */
    public static final int LENGTH_SHORT = 1000;
    public static final int LENGTH_LONG = 3000;

    /**
     * 显示时长，必须为以下值之一
     * {@link #LENGTH_SHORT},
     * {@link #LENGTH_LONG}
     */
    @IntDef({LENGTH_LONG, LENGTH_SHORT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {}

    private Handler handler;
    private int duration = LENGTH_SHORT;
    private VirtualToastLayer layer;
    /**
     * Calls the layer's no-argument dismiss, so the layer decides what to remove.
     */
    @NonNull private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            layer.dismiss();
        }
    };

    public VirtualBaseToast(@NonNull VirtualToastLayer layer) {
        super(layer.getContext());
        this.layer = layer;
        setClickable(false);
        setFocusable(false);
        // 18 dp horizontal and 10 dp vertical, converted to pixels; at density 2.0 that gives 36
        // px and 20 px.
        int xPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0f,
                                                       getResources().getDisplayMetrics());
        int yPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                                                       getResources().getDisplayMetrics());
        setPadding(xPadding, yPadding, xPadding, yPadding);
        setBackgroundResource(R.drawable.virtual_toast_bg);

        // getToastView runs during the superclass constructor; a null view skips both the add and
        // initView.
        View toastView = getToastView();
        if (toastView != null) {
            LayoutParams layoutParams = new LayoutParams(getToastWidth(), getToastHeight());
            addView(toastView, layoutParams);
            initView();
        }
        // The handler exists only after the subclass hooks have run, so they cannot schedule a
        // dismiss.
        handler = new Handler(Looper.getMainLooper());
    }

    public void cancelDismiss() {
        // Clears every callback and message on this handler, not only dismissTask.
        handler.removeCallbacksAndMessages(null);
    }

    public void scheduleDismiss() {
        // Each call posts another task, so two calls without cancelDismiss call layer.dismiss
        // twice.
        handler.postDelayed(dismissTask, duration);
    }

    public int getToastHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    public abstract View getToastView();

    public int getToastWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    public abstract void initView();

    public void setDuration(@Duration int duration) {
        this.duration = duration;
    }

    public void show() {
        layer.show(this);
    }
}
