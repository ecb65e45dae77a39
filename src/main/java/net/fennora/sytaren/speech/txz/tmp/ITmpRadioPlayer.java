package net.fennora.sytaren.speech.txz.tmp;

/**
 * A media player for broadcast radio.
 */
public interface ITmpRadioPlayer extends ITmpIMediaPlayer {
    void switchAM(float frequency);

    void switchFM(float frequency);
}
