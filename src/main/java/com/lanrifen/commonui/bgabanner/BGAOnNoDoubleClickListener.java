package com.lanrifen.commonui.bgabanner;

import android.view.View;

/**
 * Click listener that ignores a second tap coming within a second of the last one.
 */
public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
