package net.fennora.sytaren.thirdapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the app-manager pages. Besides the usual fling and half-page rules, a drag longer than
 * the minimum page offset (a fraction of the pager's width) turns the page.
 */
public class ThirdAppViewPager extends ViewPager {
    private float mMinPageOffset = 0.5f;
    private float mDownX;
    private int mDownItem;

    public ThirdAppViewPager(@NonNull Context context) {
        super(context);
    }

    public ThirdAppViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fraction of the width (0..1) a drag must cover to turn the page. */
    public void setMinPageOffset(float minPageOffset) {
        mMinPageOffset = Math.max(0f, Math.min(1f, minPageOffset));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownItem = getCurrentItem();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownItem = getCurrentItem();
        }
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP && getAdapter() != null && getWidth() > 0
                && getCurrentItem() == mDownItem) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) >= mMinPageOffset * getWidth()) {
                int target = dx < 0 ? mDownItem + 1 : mDownItem - 1;
                if (target >= 0 && target < getAdapter().getCount()) {
                    setCurrentItem(target, true);
                }
            }
        }
        return handled;
    }
}
