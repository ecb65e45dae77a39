package com.lanrifen.commonui.listener;

import com.dalviren.community.listener.OnHeadChildViewClickListener;

/** A tap on a child view of a page header; pages implement it to serve the header views. */
public interface HeadChildViewListener extends OnHeadChildViewClickListener {
}
