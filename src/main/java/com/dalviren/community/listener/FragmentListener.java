package com.dalviren.community.listener;

/** How far a list page has scrolled, for its host to fade the title bar. */
public interface FragmentListener {
    void onScrollOffsetChanged(int scrollOffset);
}
