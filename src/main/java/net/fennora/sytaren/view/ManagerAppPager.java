package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/** Pager of the app manager pages whose swipe turns the page once it passes a set fraction of the width. */
public class ManagerAppPager extends ViewPager {

    private float minPageOffset = 0.5f;
    private float downX;

    public ManagerAppPager(@NonNull Context context) {
        super(context);
    }

    public ManagerAppPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinPageOffset(float minPageOffset) {
        this.minPageOffset = minPageOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (action == MotionEvent.ACTION_UP && getAdapter() != null && getWidth() > 0) {
            float moved = downX - ev.getX();
            int target = getCurrentItem();
            if (Math.abs(moved) >= minPageOffset * getWidth()) {
                target += moved > 0 ? 1 : -1;
            }
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            setCurrentItem(Math.max(0, Math.min(target, getAdapter().getCount() - 1)), true);
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
