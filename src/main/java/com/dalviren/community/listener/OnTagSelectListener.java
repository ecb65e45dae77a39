package com.dalviren.community.listener;

/** An option picked in a specification group. */
public interface OnTagSelectListener {
    void onTagSelect(String specsName, String option);
}
