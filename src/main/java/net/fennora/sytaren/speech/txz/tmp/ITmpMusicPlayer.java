package net.fennora.sytaren.speech.txz.tmp;

/**
 * A media player for music content.
 */
public interface ITmpMusicPlayer extends ITmpIMediaPlayer {
}
