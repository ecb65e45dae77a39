/*
 * Shows at most one VirtualBaseToast at a time, in a wrap-content container pinned to the bottom
 * centre and lifted above the on-screen keyboard when one is open. show replaces any current
 * toast, sets the bottom margin, asks the toast to schedule its dismissal and plays a short
 * scale-up. dismiss stops the animation, removes the toast and cancels its pending dismissal.
 */
package net.fennora.sytaren.common.dialog;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;

public class VirtualToastLayer extends FrameLayout {

    private ValueAnimator animator;
    private FrameLayout container;
    private VirtualBaseToast toast;


    public VirtualToastLayer(@NonNull Context context) {
        this(context, null);
    }

    public VirtualToastLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualToastLayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new FrameLayout(context);
        LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(container, params);
        setClickable(false);
        setFocusable(false);
        initAnimator();
    }

    private void initAnimator() {
        // Scales the container from 0.9 to 1.0 over 120 ms on each show.
        animator = ValueAnimator.ofObject(new FloatEvaluator(), 0.9f, 1.0f);
        animator.setDuration(120);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                container.setScaleX(value);
                container.setScaleY(value);
            }
        });
    }

    public synchronized void dismiss() {
        if (animator.isStarted()) {
            animator.cancel();
        }
        container.removeAllViews();
        if (toast != null) {
            L.p(TAG, "dismiss() mToast:" +toast );
            // cancelDismiss, which pairs with scheduleDismiss in show, is called before the
            // reference is dropped.
            toast.cancelDismiss();
            toast = null;
        }
    }

    public synchronized void show(@NonNull VirtualBaseToast toast) {
        // Clearing first keeps a single toast in the container.
        dismiss();
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // The bottom margin is 80dp plus any keyboard height: at density 2.0 with a 600 px
        // keyboard that is 160 + 600 = 760 px, and 160 px with no keyboard.
        int baseMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        int keyboardHeight = (int) KeyboardStatus.getKeyboardHeight();
        params.setMargins(0, 0, 0, keyboardHeight > 0 ? (baseMargin + keyboardHeight) : baseMargin);
        this.toast = toast;
        L.p(TAG, "show() mToast:" +this.toast );
        container.addView(this.toast);
        this.toast.scheduleDismiss();
        animator.start();
    }

    private static final String TAG = "VirtualToastLayer";

}
