/*
 * Extends RecyclerView so a touch listener also learns the screen Y of every finger-down, reported
 * when the gesture is first checked for interception. A listener passed to setOnTouchListener is
 * kept for this only when it implements OnDownListener.
 */
package net.fennora.sytaren.speech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MoveRecycleView extends RecyclerView {

    private OnDownListener downListener;

    public MoveRecycleView(@NonNull Context context) {
        super(context);
    }

    public MoveRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only ACTION_DOWN is reported; the event still goes through the normal interception
        // logic, so scrolling is unchanged.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (downListener != null) {
                downListener.onDownClick(e.getRawY());
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        // A listener that does not implement OnDownListener leaves any earlier downListener in
        // place.
        if (l instanceof OnDownListener) {
            downListener = (OnDownListener) l;
        }
    }

    public interface OnDownListener extends OnTouchListener {
        void onDownClick(float y);
    }
}
