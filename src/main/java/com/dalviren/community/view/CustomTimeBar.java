package com.dalviren.community.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/** The seek bar of the community video pages: the player's time bar, also made in code. */
public class CustomTimeBar extends DefaultTimeBar {
    public CustomTimeBar(Context context) {
        this(context, null);
    }

    public CustomTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
