package net.fennora.sytaren.speech.txz.tmp;

/**
 * Starts and stops the voice engine; the outcome is reported to the listener set here.
 */
public interface ITmpInitManager {
    void setInitListener(ITmpInitListener listener);

    void doInitialize(byte... data);

    void doFinalize();
}
