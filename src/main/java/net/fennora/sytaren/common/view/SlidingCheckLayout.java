package net.fennora.sytaren.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list (a RecyclerView at any depth): a finger sliding over it reports each item it
 * passes, and on lifting the range from the first to the last item touched.
 */
public class SlidingCheckLayout extends FrameLayout {
    private final int touchSlop;
    @Nullable
    private OnSlidingPositionListener listener;
    private float downX;
    private float downY;
    private boolean sliding;
    private int startPosition = RecyclerView.NO_POSITION;
    private int lastPosition = RecyclerView.NO_POSITION;

    public interface OnSlidingPositionListener {
        void onSlidingPosition(int position);

        void onSlidingRangePosition(int startPosition, int endPosition);
    }

    public SlidingCheckLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlidingCheckLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlidingPositionListener(@Nullable OnSlidingPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                startPosition = lastPosition = RecyclerView.NO_POSITION;
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    sliding = true;
                    report(downX, downY);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!sliding) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                report(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                report(ev.getX(), ev.getY());
                sliding = false;
                if (listener != null && startPosition != RecyclerView.NO_POSITION) {
                    listener.onSlidingRangePosition(startPosition, lastPosition);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void report(float x, float y) {
        RecyclerView list = findList(this);
        if (list == null || listener == null) {
            return;
        }
        int[] me = new int[2];
        int[] it = new int[2];
        getLocationInWindow(me);
        list.getLocationInWindow(it);
        View child = list.findChildViewUnder(x + me[0] - it[0], y + me[1] - it[1]);
        int position = child == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position == lastPosition) {
            return;
        }
        if (startPosition == RecyclerView.NO_POSITION) {
            startPosition = position;
        }
        lastPosition = position;
        listener.onSlidingPosition(position);
    }

    @Nullable
    private static RecyclerView findList(@NonNull ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof RecyclerView) {
                return (RecyclerView) v;
            }
            if (v instanceof ViewGroup) {
                RecyclerView r = findList((ViewGroup) v);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
