package net.fennora.sytaren.speech.txz.tmp;

/**
 * System state the voice engine asks the app for.
 */
public interface ITmpISystemStatus {
    boolean getNetworkStatus();
}
