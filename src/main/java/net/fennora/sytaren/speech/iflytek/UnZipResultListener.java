package net.fennora.sytaren.speech.iflytek;

/** Result of unpacking the speech engine's resources. */
public interface UnZipResultListener {
    void onResult(boolean success, String msg);
}
