package net.fennora.sytaren.common.base;

/**
 * Takes over the car's music keys (next, play/pause, previous) from the default handling.
 */
public interface MusicControlEventCallback {
    void onNextEvent();

    void onPlayPauseEvent();

    void onPrevEvent();
}
