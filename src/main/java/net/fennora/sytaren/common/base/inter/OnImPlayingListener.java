package net.fennora.sytaren.common.base.inter;

/**
 * Told when a walkie-talkie voice message starts, pauses and ends playing.
 */
public interface OnImPlayingListener {

    default void onPlayImStart(String refPath) {
    }

    default void onPlayImPause() {
    }

    default void onPlayImEnd() {
    }
}
