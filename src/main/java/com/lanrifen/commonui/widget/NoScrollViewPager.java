/*
 * A ViewPager that ignores touch while noScroll is true, which is the default, so pages cannot be
 * swiped. Both setCurrentItem overloads jump to the target page without a smooth scroll.
 */
package com.lanrifen.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置是否能够滑动，true不能滑动，false能滑动
    public boolean noScroll = true;

    /**
     * Can be changed at any time and takes effect on the next touch event.
     */
    public void setNoScroll(boolean noScroll) {

        this.noScroll = noScroll;

    }

    @Override
    public void scrollTo(int x, int y) {

        super.scrollTo(x, y);

    }

    // 重写onTouchEvent，让它触屏时禁止滑动
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false means the pager does not consume the gesture or start a drag, so the
        // event passes back to its parents.
        if(noScroll) return false;
        else return super.onTouchEvent(motionEvent);
    }

    // 重写onInterceptTouchEvent，让它禁止滑动，
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        // Since interception is also off, child views inside the pages still receive their touches
        // while swiping is disabled.
        if (!noScroll) return super.onInterceptTouchEvent(motionEvent);
        else return false;

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, false); // 始终不使用平滑滚动
    }

    @Override
    public void setCurrentItem(int item) {
        // Routes the one-argument call to the same non-animated page change.
        super.setCurrentItem(item, false);
    }
}
