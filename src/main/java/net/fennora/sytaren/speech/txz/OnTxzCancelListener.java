package net.fennora.sytaren.speech.txz;

/**
 * Told when the voice assistant cancels the current domain (quit: the whole voice session ends).
 */
public interface OnTxzCancelListener {
    void onDomainCancel(boolean quit);
}
