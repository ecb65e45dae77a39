package com.bigkoo.katafoundation.view.topbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * App bar of the list screens that collapse their header while scrolling.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
