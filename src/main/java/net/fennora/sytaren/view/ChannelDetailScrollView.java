/*
 * A ScrollView that shares vertical drags with an embedded H5WebScrollView placed below a top
 * title view. Its intercept logic lets the outer view scroll until the title has scrolled away,
 * then leaves further upward finger movement to the child. setTopTitleViewAndContent must run
 * before any touch arrives, since both views are used without null checks.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import net.fennora.sytaren.utils.L;

public class ChannelDetailScrollView extends ScrollView {

    private View topTitleView;
    private H5WebScrollView webScrollView;

    public ChannelDetailScrollView(Context context) {
        this(context, null);
    }

    public ChannelDetailScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) ev.getY();
            L.p("ChannelDetailScrollView", "down web = " + webScrollView.getHeight() + ",top = " + topTitleView.getHeight());
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int deltaY = (int) (ev.getY() - lastTouchY);
            L.p("ChannelDetailScrollView", "deltaY = " + deltaY);
            // A negative deltaY means the finger moved up: with a 120px title and getScrollY() at
            // 120, a 15px upward move gives -15 and the event is left to the child.
            if (deltaY < 0) {
                // 向下滑动
                if (ChannelDetailScrollView.this.getScrollY() >= topTitleView.getHeight()) {
                    return false;
                }
                lastTouchY = (int) ev.getY();
            } else {
                //上滑
                if (deltaY > 0) {
                    // For a downward finger move the outer view stays out while the web content
                    // reports a positive top margin, and otherwise intercepts only if it is itself
                    // scrolled; lastTouchY is not updated on this path.
                    if (webScrollView.getMarginTop() > 0) {
                        return false;
                    } else {
                        return getScrollY() > 0;
                    }
                } else {
                    lastTouchY = (int) ev.getY();
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private int lastTouchY;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setTopTitleViewAndContent(View topTitleView, H5WebScrollView webScrollView) {
        this.topTitleView = topTitleView;
        this.webScrollView = webScrollView;
    }
}
