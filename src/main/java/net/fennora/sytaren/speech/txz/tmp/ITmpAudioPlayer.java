package net.fennora.sytaren.speech.txz.tmp;

/**
 * A media player for spoken audio (audio books, programmes) content.
 */
public interface ITmpAudioPlayer extends ITmpIMediaPlayer {
}
