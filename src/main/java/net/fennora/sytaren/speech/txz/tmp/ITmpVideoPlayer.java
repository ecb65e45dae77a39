package net.fennora.sytaren.speech.txz.tmp;

/**
 * A media player for video content.
 */
public interface ITmpVideoPlayer extends ITmpIMediaPlayer {
}
