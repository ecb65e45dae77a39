/*
 * ViewPager in which page swiping by touch can be switched off. When scrollable is false, both
 * touch hooks return false without calling the superclass. Swipes are then neither intercepted
 * from child views nor turned into page drags. Only touch handling is gated.
 */
package com.lanrifen.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public static final String TAG = "xyz - CustomViewPager";

    public boolean scrollable = true;
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }


    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        // && short-circuits, so while paging is disabled ViewPager's interception logic never sees
        // the event and child views keep receiving touches.
        boolean scroll = scrollable && super.onInterceptTouchEvent(ev);

        return scroll;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.getAction();
        // Returning false while disabled tells the parent this view did not consume the gesture.
        boolean touch = scrollable && super.onTouchEvent(ev);
        return touch;
    }
}
