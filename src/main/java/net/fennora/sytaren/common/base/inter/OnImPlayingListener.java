package net.fennora.sytaren.common.base.inter;

/**
 * Told when a walkie-talkie voice message starts, pauses and ends playing.
 */
public interface OnImPlayingListener {

    void onPlayImStart(String refPath);

    void onPlayImPause();

    void onPlayImEnd();
}
