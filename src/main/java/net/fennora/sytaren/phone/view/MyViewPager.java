/*
 * ViewPager whose onInterceptTouchEvent always returns false, so it never takes touch events away
 * from its child pages; setScroll accepts a flag and has no effect.
 */
package net.fennora.sytaren.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    @SuppressWarnings("unused")
    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    // 不做任何处理
    public void setScroll(@SuppressWarnings("SameParameterValue") boolean scroll) {
    }
}
