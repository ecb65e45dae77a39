package com.lanrifen.commonui.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.lanrifen.commonui.layout.flowlayout.FlowLayout;

/**
 * Lays its children out in lines, wrapping to the next line when one does not fit.
 */
public class AutoWrapLineLayout extends FlowLayout {

    public AutoWrapLineLayout(Context context) {
        super(context);
    }

    public AutoWrapLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
