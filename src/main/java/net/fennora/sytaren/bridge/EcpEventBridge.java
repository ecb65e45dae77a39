/*
 * Forwards hardware-key, music, speech and push-to-talk events to an implementation found by
 * reflection. That implementation is a class whose name is this class's name with "Impl" appended.
 * The bridge is created lazily through getImpl and shared from then on. If the implementation
 * cannot be loaded, the failure is logged once at construction. From then on, every event method
 * does nothing, because each checks mImpl before forwarding.
 */
package net.fennora.sytaren.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.EcpEventListener;
import net.fennora.sytaren.common.base.MusicControlEventCallback;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.utils.L;

public class EcpEventBridge implements EcpEventListener {

    private static final String TAG = "ActivityBridge";

    /**
     * Shared instance, created on the first getImpl call and typed as the listener interface so
     * callers only see EcpEventListener.
     */
    private static EcpEventListener sInstance;

    /**
     * Loaded implementation; it stays null when the lookup fails, and then every forwarding method
     * below silently drops its event.
     */
    private EcpEventListener mImpl;

    private EcpEventBridge() {
        // The implementation is looked up by name: "<this class>Impl"
        String className = String.format("%sImpl", getClass().getName());
        // For example, getClass().getName() here yields net.fennora.sytaren.bridge.EcpEventBridge,
        // so the class sought is net.fennora.sytaren.bridge.EcpEventBridgeImpl.
        try {
            Class<?> aClass = Class.forName(className);
            // newInstance needs an accessible no-argument constructor, and the cast needs the
            // class to implement EcpEventListener; otherwise an exception is thrown.
            mImpl = (EcpEventListener) aClass.newInstance();
        } catch (Exception e) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    public static EcpEventListener getImpl() {
        // The null check is repeated inside the synchronized block so that callers who queued on
        // the lock do not each construct another bridge.
        if (sInstance == null) {
            synchronized (ActivityBridge.class) {
                if (sInstance == null) {
                    sInstance = new EcpEventBridge();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each override below forwards its arguments unchanged to mImpl, or returns without effect
     * when mImpl is null.
     */
    @Override
    public void musicPlayPause(String msg) {
        if (mImpl != null) {
            mImpl.musicPlayPause(msg);
        }
    }

    @Override
    public void onBackEvent() {
        if (mImpl != null) {
            mImpl.onBackEvent();
        }
    }

    @Override
    public void onModeEvent() {
        if (mImpl != null) {
            mImpl.onModeEvent();
        }
    }

    @Override
    public void onMusicNextEvent(String msg) {
        if (mImpl != null) {
            mImpl.onMusicNextEvent(msg);
        }
    }

    @Override
    public void onMusicPauseEvent() {
        if (mImpl != null) {
            mImpl.onMusicPauseEvent();
        }
    }

    @Override
    public void onMusicPlayPauseEvent(String msg) {
        if (mImpl != null) {
            mImpl.onMusicPlayPauseEvent(msg);
        }
    }

    @Override
    public void onMusicPrevEvent(String msg) {
        if (mImpl != null) {
            mImpl.onMusicPrevEvent(msg);
        }
    }

    @Override
    public void onNavigationEvent() {
        if (mImpl != null) {
            mImpl.onNavigationEvent();
        }
    }

    @Override
    public void onPlayingEvent() {
        if (mImpl != null) {
            mImpl.onPlayingEvent();
        }
    }

    @Override
    public void onSpeechEvent() {
        if (mImpl != null) {
            mImpl.onSpeechEvent();
        }
    }

    @Override
    public void onTakieCancelMuteEvent() {
        if (mImpl != null) {
            mImpl.onTakieCancelMuteEvent();
        }
    }

    @Override
    public void onTakieEvent() {
        if (mImpl != null) {
            mImpl.onTakieEvent();
        }
    }

    @Override
    public void onTakieMuteEvent() {
        if (mImpl != null) {
            mImpl.onTakieMuteEvent();
        }
    }

    @Override
    public void onTakieSwitchMuteEvent() {
        if (mImpl != null) {
            mImpl.onTakieSwitchMuteEvent();
        }
    }

    @Override
    public void onVolumeDownEvent() {
        if (mImpl != null) {
            mImpl.onVolumeDownEvent();
        }
    }

    @Override
    public void onVolumeUpEvent() {
        if (mImpl != null) {
            mImpl.onVolumeUpEvent();
        }
    }

    /**
     * The audio type is annotated non-null and passed on as is.
     */
    @Override
    public void onVrSpeakEnd(@NonNull ECP_AUDIO_TYPE type) {
        if (mImpl != null) {
            mImpl.onVrSpeakEnd(type);
        }
    }

    /**
     * A null callback is accepted and forwarded as is; when no implementation is loaded the
     * callback is not kept anywhere.
     */
    @Override
    public void setMusicControlEventCallback(@Nullable MusicControlEventCallback musicControlEventCallback) {
        if (mImpl != null) {
            mImpl.setMusicControlEventCallback(musicControlEventCallback);
        }
    }
}
