/*
 * A ScrollView that never intercepts touch events, so vertical drags inside a nested multi-line
 * input box reach that child instead of being taken by the scrolling page.
 */
package com.lanrifen.commonui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 在页面中包含了多行文本输入框，这时页面和输入框都需要上下滑动
 * 想要实现EditText上下滑动 需要屏蔽ScrollView拦截触摸事件
 */
public class ScrollEditLayout extends ScrollView {

    /**
     * Forwards a null attribute set to the two-argument ScrollView constructor.
     */
    public ScrollEditLayout(Context context) {
        super(context, null);
    }

    public ScrollEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no interception, events go to the touched child first; the ScrollView scrolls only
        // from touches that no child consumes.
        return false;

    }


}
