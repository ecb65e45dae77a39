package net.fennora.sytaren.speech.txz.tmp;

/**
 * A media player for news content.
 */
public interface ITmpNewsPlayer extends ITmpIMediaPlayer {
}
