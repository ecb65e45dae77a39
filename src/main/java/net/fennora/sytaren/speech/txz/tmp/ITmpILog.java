package net.fennora.sytaren.speech.txz.tmp;

/**
 * Log output of the voice engine, written through the app's logger.
 */
public interface ITmpILog {
    void log(int level, String tag, String msg);
}
