package com.lanrifen.commonui.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The status container (content, loading, empty, error ...) used by the dialogs; it works as
 * MultipleStatusView.
 */
public class MultipleStatusFrameLayout extends MultipleStatusView {

    public MultipleStatusFrameLayout(Context context) {
        super(context);
    }

    public MultipleStatusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
