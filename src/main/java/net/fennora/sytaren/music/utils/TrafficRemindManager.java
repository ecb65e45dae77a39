package net.fennora.sytaren.music.utils;

/**
 * Whether playing over mobile data still needs a warning: once the user has been told, by voice
 * or by the confirmation dialog, it is not repeated while the app runs.
 */
public class TrafficRemindManager {
    private static final TrafficRemindManager INSTANCE = new TrafficRemindManager();
    private volatile boolean speechRemind;
    private volatile boolean dialogRemind;

    public static TrafficRemindManager get() {
        return INSTANCE;
    }

    public boolean isNeedRemind() {
        return !speechRemind && !dialogRemind;
    }

    public void setSpeechRemind(boolean reminded) {
        speechRemind = reminded;
    }

    public void setDialogRemind(boolean reminded) {
        dialogRemind = reminded;
    }
}
