package net.fennora.sytaren.common.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;

/**
 * Key and button events of the car (steering wheel, panel) as the phone handles them: music,
 * navigation, voice, walkie-talkie, volume, back and mode.
 */
public interface EcpEventListener {
    void musicPlayPause(String source);

    void onBackEvent();

    void onModeEvent();

    void onMusicNextEvent(String source);

    void onMusicPauseEvent();

    void onMusicPlayPauseEvent(String source);

    void onMusicPrevEvent(String source);

    void onNavigationEvent();

    void onPlayingEvent();

    void onSpeechEvent();

    void onTakieCancelMuteEvent();

    void onTakieEvent();

    void onTakieMuteEvent();

    void onTakieSwitchMuteEvent();

    void onVolumeDownEvent();

    void onVolumeUpEvent();

    void onVrSpeakEnd(@NonNull ECP_AUDIO_TYPE type);

    void setMusicControlEventCallback(@Nullable MusicControlEventCallback callback);
}
