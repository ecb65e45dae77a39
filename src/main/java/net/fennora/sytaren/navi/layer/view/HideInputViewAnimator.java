package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;

/**
 * ViewAnimator of the car-screen search page that asks for the soft input to be hidden when the
 * user touches its content.
 */
public class HideInputViewAnimator extends ViewAnimator {

    public interface OnHideInputListener {
        void onHideInput();
    }

    @Nullable
    private OnHideInputListener onHideInputListener;

    public HideInputViewAnimator(Context context) {
        super(context);
    }

    public HideInputViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHideInputListener(@Nullable OnHideInputListener listener) {
        this.onHideInputListener = listener;
    }

    /**
     * A touch going down anywhere in the content hides the input; the touch itself is not
     * consumed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onHideInputListener != null) {
            onHideInputListener.onHideInput();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
