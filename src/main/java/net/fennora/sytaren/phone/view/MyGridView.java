/*
 * GridView that consumes every ACTION_MOVE in dispatchTouchEvent by returning true without passing
 * it on, so drags never reach the grid or its children; all other actions go through normally.
 */
package net.fennora.sytaren.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import androidx.annotation.NonNull;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 拦截移动事件，使该 GridView 自身不滚动
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:

                return true;

            default:

                return super.dispatchTouchEvent(ev);

        }

    }
}
