/*
 * Handles music voice commands with no source-specific behaviour. Play requests go straight to the
 * base class. Every exception check and search returns false, and the music type is an empty
 * string.
 */
package net.fennora.sytaren.music.speech.dispatcher;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.speech.model.SRData;

/**
 * 功能：默认音乐处理器
 *
 */

public class DefaultMusicDispatcher extends BaseMusicDispatcher{

    public DefaultMusicDispatcher(Context context) {
        super(context);
    }

    @Override
    public void dispatchPlay(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull SRData srData, @NonNull MusicSpeechModel musicSpeechModel) {
        super.dispatchPlay(slaverMusicResult, srData, musicSpeechModel);
    }

    /**
     * Always returns false and writes nothing into the result or the model, so no wake-word
     * exception is ever claimed here.
     */
    @Override
    public boolean dispatchMvwException(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull String word, @NonNull MusicSpeechModel musicSpeechModel) {
        return false;
    }

    @Override
    public boolean dispatchMvwPlayMusicException(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull String word, @NonNull MusicSpeechModel musicSpeechModel) {
        return false;
    }

    /**
     * Always returns false without touching the result, so dispatchPlay's base behaviour is never
     * cut short by a play exception from this class.
     */
    @Override
    public boolean dispatchPlayException(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull SRData srData, @NonNull MusicSpeechModel musicSpeechModel) {
        return false;
    }

    /**
     * Never searches. It reports no match and leaves musicSpeechModel and slaverMusicResult
     * exactly as passed in.
     */
    @Override
    @Nullable
    public boolean search(@NonNull String key, @Nullable String singer, @Nullable String album, @NonNull MusicSpeechModel musicSpeechModel, @NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult) {
        return false;
    }

    @Override
    public @NonNull String getMusicType() {
        return "";
    }
}
