package com.dalviren.community.listener;

/** Lets the discover page tell its host whether it is scrolled away from the top (the tab icon then offers "back to top"). */
public interface DiscoverPageFragmentCallback {
    void OnSetTopIconCallback(boolean isTop);
}
