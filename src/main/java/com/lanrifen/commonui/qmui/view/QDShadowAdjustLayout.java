package com.lanrifen.commonui.qmui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around a shadowed card; it leaves room for the child's shadow by not clipping it.
 */
public class QDShadowAdjustLayout extends FrameLayout {

    public QDShadowAdjustLayout(Context context) {
        this(context, null);
    }

    public QDShadowAdjustLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDShadowAdjustLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
    }
}
