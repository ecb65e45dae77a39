package net.fennora.sytaren.ec;

/** Toast texts of the SDK, for the host to show its own way. */
public interface EcToastCallback {
    void showEcToast(String text);
}
