package net.fennora.sytaren.speech.iflytek.tmp;

/**
 * Wake-up callback of the local wake-word library (libissmvw).
 */
public interface ITmpIMVWListener {
    void onMvwMsgProc_(long msgID, long paramW, String paramL);
}
