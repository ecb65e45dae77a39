package com.dalviren.community.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/** The seek bar of the community video pages: the player's time bar, also made in code. */
public class CustomTimeBar extends DefaultTimeBar {
    private OnScrubListener listener;
    /** Uptime (ms) when the user last finished scrubbing, 0 when none since the last reset. */
    private long lastScrubbingTime;

    public CustomTimeBar(Context context) {
        this(context, null);
    }

    public CustomTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the one scrub listener of this bar, replacing the one set before. */
    public void setListener(OnScrubListener listener) {
        if (this.listener != null) {
            removeListener(this.listener);
        }
        this.listener = listener;
        if (listener != null) {
            addListener(listener);
        }
    }

    /** Records now as the moment scrubbing ended. */
    public void setLastScrubbingTime() {
        lastScrubbingTime = SystemClock.uptimeMillis();
    }

    public void resetLastScrubbingTime() {
        lastScrubbingTime = 0L;
    }

}
