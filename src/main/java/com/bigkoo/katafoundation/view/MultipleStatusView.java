package com.bigkoo.katafoundation.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Content / loading / empty / error / no-network switcher of the foundation layer; the behaviour
 * lives in {@link com.lanrifen.commonui.layout.MultipleStatusView}.
 */
public class MultipleStatusView extends com.lanrifen.commonui.layout.MultipleStatusView {

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
