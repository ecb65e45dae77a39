package com.lanrifen.commonui.listener;

/**
 * Tap on one picture of a set: its index.
 */
public interface OnImageClickListener {
    void onImageClick(int index);
}
