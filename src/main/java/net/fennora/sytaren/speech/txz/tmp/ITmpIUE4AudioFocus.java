package net.fennora.sytaren.speech.txz.tmp;

/**
 * Recording and speaking phases of the voice engine, so the app can route audio focus.
 */
public interface ITmpIUE4AudioFocus {
    void onBeginASR();

    void onEndASR();

    void onBeginTTS();

    void onEndTTS();
}
