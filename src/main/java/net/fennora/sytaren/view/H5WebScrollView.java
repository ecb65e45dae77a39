/*
 * WebView subclass whose nested-scroll, touch-dispatch and scroll-change overrides only pass
 * through to WebView. It also holds a top-margin value for callers.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public class H5WebScrollView extends WebView{

    private int marginTop;

    public H5WebScrollView(Context context) {
        super(context, null);
    }

    public H5WebScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    public H5WebScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the three-argument constructor runs this line; the other two call WebView's
        // constructors directly.
        getSettings().setSavePassword(false);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * marginTop is only stored and returned; nothing in this class applies it to layout.
     */
    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
