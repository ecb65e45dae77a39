package net.fennora.sytaren.ec.twinspace;

/** Progress of removing the twin space. */
public interface TwinSpaceUninstallCallback {
    void onUninstallStart();

    void onUninstallComplete();
}
