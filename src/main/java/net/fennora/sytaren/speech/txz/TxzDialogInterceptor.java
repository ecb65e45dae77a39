package net.fennora.sytaren.speech.txz;

/**
 * Set by the mirror screen while it shows dialogs: the TXZ voice manager asks it to close them
 * when a voice dialog opens.
 */
public interface TxzDialogInterceptor {
    void dismissDialog();
}
