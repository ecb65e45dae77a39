package com.lanrifen.commonui.listener;

import android.view.View;

/**
 * Click listener of one picture of a set: tells the image listener that picture's index.
 */
public class OnImageClick implements View.OnClickListener {
    private final int index;
    private final OnImageClickListener listener;

    public OnImageClick(int index, OnImageClickListener listener) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onImageClick(index);
        }
    }
}
