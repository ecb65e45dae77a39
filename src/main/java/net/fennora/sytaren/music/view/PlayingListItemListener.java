/*
 * Debounces item clicks: itemSingleClick runs only when more than 600 ms have passed since the
 * previous click.
 */
package net.fennora.sytaren.music.view;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.utils.L;

public abstract class PlayingListItemListener implements IPlayingListItemListener{
    public static final String TAG = "PlayingListItemListener";
    private static final long MIN_CLICK_INTERVAL = 600;
    private long mLastClickTime;

    @Override
    public void itemClick(@NonNull AudioInfo info, int position) {
        long time = SystemClock.uptimeMillis();
        long timeD = time - mLastClickTime;
        mLastClickTime = time;
        // Each click resets the timer, even one that is skipped. Clicks at 0, 500 and 1200 ms
        // forward only the first and the last.
        if (timeD <= MIN_CLICK_INTERVAL) {
            L.d(TAG, "skip:" + info.toString());
            return;
        }
        itemSingleClick(info, position);
        // Resetting after the handler keeps the handler's run time out of the gap.
        mLastClickTime = SystemClock.uptimeMillis();
    }

    /***
     * 播放单个条目
     *
     * @param audioInfo
     */
    public abstract void itemSingleClick(AudioInfo audioInfo, int position);
}
