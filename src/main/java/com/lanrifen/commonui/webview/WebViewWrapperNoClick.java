package com.lanrifen.commonui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * WebViewWrapper for pages that are only looked at: taps are not passed to the page, drags
 * (scrolling, turning a 3D view) still are.
 */
public class WebViewWrapperNoClick extends WebViewWrapper {
    private final int touchSlop;
    private float downX;
    private float downY;

    public WebViewWrapperNoClick(Context context) {
        this(context, null);
    }

    public WebViewWrapperNoClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            boolean handled = super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return handled;
        }
        return super.dispatchTouchEvent(event);
    }
}
