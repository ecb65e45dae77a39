/*
 * Inflates the layout resource given by footerId into this LinearLayout and attaches it as its
 * child, for use as a footer.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 自定义的底部布局
 */
public class CustomerFooterView extends LinearLayout {

    public CustomerFooterView(Context context, int footerId) {
        super(context);
        initView(context, footerId);
    }

    public final void initView(Context context, int footerId) {
        LayoutInflater.from(context).inflate(footerId, this, true);
    }
}
