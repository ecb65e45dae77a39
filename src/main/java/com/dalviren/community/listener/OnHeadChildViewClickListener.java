package com.dalviren.community.listener;

import android.view.View;

/** A tap on a child view of a page header (avatar, follow button ...). */
public interface OnHeadChildViewClickListener {
    void onHeadChildViewClick(View view);
}
