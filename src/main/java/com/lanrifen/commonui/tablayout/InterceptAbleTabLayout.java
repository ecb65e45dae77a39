package com.lanrifen.commonui.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The main page's bottom tab bar.
 */
public class InterceptAbleTabLayout extends TabLayout {

    public InterceptAbleTabLayout(Context context) {
        super(context);
    }

    public InterceptAbleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptAbleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
