package net.fennora.sytaren.ec.twinspace;

/** Told when the twin space's launcher comes back to the front. */
public interface TwinSpaceAppRunningCallback {
    void onLauncher2Foreground();
}
