package com.bigkoo.katafoundation.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Content / loading / empty / error / no-network switcher of the foundation layer; the behaviour
 * lives in {@link com.lanrifen.commonui.layout.MultipleStatusView}.
 */
public class MultipleStatusView extends com.lanrifen.commonui.layout.MultipleStatusView {

    // The listener types under this class's name too (Kotlin does not see inherited nested types).
    public interface OnStatusViewItemClickListener extends com.lanrifen.commonui.layout.MultipleStatusView.OnStatusViewItemClickListener {
    }

    public interface StatusListener extends com.lanrifen.commonui.layout.MultipleStatusView.StatusListener {
    }

    public interface OnStatusViewClickListener extends com.lanrifen.commonui.layout.MultipleStatusView.OnStatusViewClickListener {
    }

    public interface OnStatusRetryListener extends com.lanrifen.commonui.layout.MultipleStatusView.OnStatusRetryListener {
    }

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
