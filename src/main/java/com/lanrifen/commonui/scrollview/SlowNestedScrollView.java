package com.lanrifen.commonui.scrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A nested scroll view whose flings travel a third as far. */
public class SlowNestedScrollView extends NestedScrollView {
    public SlowNestedScrollView(Context context) {
        super(context);
    }

    public SlowNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 3);
    }
}
