/*
 * Holds a lazily created process-wide manager that owns one MusicPlaying instance and exposes its
 * audio list and its init step. Source-change listeners are not stored in this manager but in a
 * list shared through MusicPlaying's companion, and each add or remove locks that list.
 */
package net.fennora.sytaren.music.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.music.data.model.AudioInfo;

/**
 * 数据信息的管理类
 */
public class MusicPlayingManager {

    private static MusicPlayingManager mInstance;
    @NonNull
    private final MusicPlaying playing;

    private MusicPlayingManager() {
        playing = new MusicPlaying();
    }

    /**
     * Builds the instance on the first call; the second null check inside the class lock stops two
     * threads that both saw null from each creating a manager.
     */
    public static MusicPlayingManager get() {
        if (mInstance == null) {
            synchronized (MusicPlayingManager.class) {
                if (mInstance == null) {
                    mInstance = new MusicPlayingManager();
                }
            }
        }
        return mInstance;
    }

    public void addMusicChangeListener(MusicSourceListener source) {
        // Locking the shared list keeps an add from overlapping a removeMusicChangeListener call;
        // null listeners are skipped.
        synchronized (MusicPlaying.Companion.getSourceList()) {
            if (source != null) {
                MusicPlaying.Companion.getSourceList().add(source);
            }
        }
    }

    public MusicPlaying getMusicPlaying() {
        return playing;
    }

    @NonNull
    public List<AudioInfo> getPlayingAudioInfoList() {
        return playing.getAudioInfoList();
    }

    /**
     * Synchronized on this manager, so overlapping init calls reach playing.init() one at a time.
     */
    public synchronized void init(@NonNull Context context) {
        playing.init();
    }

    /**
     * 移除数据源变化的监听
     *
     * @param listener 监听
     */
    public void removeMusicChangeListener(MusicSourceListener listener) {
        synchronized (MusicPlaying.Companion.getSourceList()) {
            if (listener != null) {
                MusicPlaying.Companion.getSourceList().remove(listener);
            }
        }
    }

    public interface MusicSourceListener {
        void sourceChanged(String source);
    }

}
