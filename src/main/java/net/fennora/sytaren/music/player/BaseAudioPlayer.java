/*
 * Abstract base for audio players: subclasses supply playback control, position, duration and
 * state, while the shared UpdateHandler drives a periodic refresh. Once MSG_PLAY_UPDATE is sent to
 * updateHandler, each handling calls updateEvents on the player and posts the message again after
 * MSG_PLAY_DELAY_TIME, so the loop runs until the message is removed. The player is held through a
 * weak reference, and the message keeps being re-posted even when the player is no longer
 * reachable.
 */
package net.fennora.sytaren.music.player;

import android.os.Message;

import androidx.annotation.NonNull;

import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public abstract class BaseAudioPlayer {

    public static final int BASE_MSG = 0x20000;

    /**
     * 自发消息
     */
    // 自动更新
    public static final int MSG_PLAY_UPDATE = 0x10007;

    /**
     * Delay in milliseconds between update ticks, as used by sendEmptyMessageDelayed.
     */
    public static final int MSG_PLAY_DELAY_TIME = 1000;
    private static final String TAG = "BaseAudioPlayer";
    public UpdateHandler updateHandler = new UpdateHandler(this);

    @NonNull
    public abstract PlayerStates getStates();

    public abstract void setEventsListener(PlayerEvents events);

    public abstract void updateEvents();

    public abstract void prepare(AudioInfo audioInfo);

    public abstract void play(AudioInfo audioInfo);

    public abstract void stop();

    public abstract void resume();

    public abstract void pause();

    public abstract void reset();

    public abstract void seek(int position);

    public abstract void release();

    public abstract void setVolume(float volume);

    /**
     * Default does nothing; players that support a volume change rate override it.
     */
    public void setVolumeChangeRate(float rate) {
    }

    public abstract void seekTo(long pos);

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    /**
     * Default reports that the player is always ready to change item; subclasses may override.
     */
    public boolean isReadyChangeItem() {
        return true;
    }

    public static class UpdateHandler extends WeakReferenceHandler<BaseAudioPlayer> {

        public UpdateHandler(BaseAudioPlayer basePlayer) {
            super(basePlayer);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_PLAY_UPDATE) {
                // 每秒更新一次
                removeMessages(MSG_PLAY_UPDATE);
                BaseAudioPlayer audioPlayer = mWeakReferenceInstance.get();
                if (audioPlayer != null) {
                    // Errors from updateEvents are logged and swallowed so the next tick is still
                    // scheduled.
                    try {
                        audioPlayer.updateEvents();
                    } catch (Throwable t) {
                        L.e(TAG, t);
                    }
                }
                sendEmptyMessageDelayed(MSG_PLAY_UPDATE, MSG_PLAY_DELAY_TIME);
            }
        }
    }
}
