package com.lanrifen.commonui.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: the classic status line header, recoloured by the pages
 * through setPrimaryColorId.
 */
public class DefaultClassicsHeader extends ClassicsHeader {

    public DefaultClassicsHeader(Context context) {
        super(context);
    }

    public DefaultClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
