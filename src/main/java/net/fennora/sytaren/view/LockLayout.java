package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Screen lock shown over the phone while it projects: a swipe up over a third of its height
 * unlocks, a shorter swipe springs back.
 */
public class LockLayout extends FrameLayout {

    public interface OnLockListener {
        void onUnLock();

        void onDown();

        void onLocked();
    }

    private OnLockListener lockListener;
    private float downY;

    public LockLayout(Context context) {
        super(context);
    }

    public LockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockListener(@Nullable OnLockListener lockListener) {
        this.lockListener = lockListener;
    }

    /** Puts the content back in place, locked. */
    public void reset() {
        animate().cancel();
        setTranslationY(0);
        if (lockListener != null) {
            lockListener.onLocked();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                if (lockListener != null) {
                    lockListener.onDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.min(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY - event.getRawY() > getHeight() / 3f) {
                    animate().translationY(-getHeight()).setDuration(200).withEndAction(() -> {
                        if (lockListener != null) {
                            lockListener.onUnLock();
                        }
                        setTranslationY(0);
                    }).start();
                } else {
                    animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
