package net.fennora.sytaren.speech.iflytek.tmp;

/**
 * Message callback of the local recognition library (libisssr).
 */
public interface ITmpISRListener {
    void onSRMsgProc_(long msgID, long paramW, String paramL);
}
