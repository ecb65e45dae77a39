package net.fennora.sytaren.ec.twinspace;

/** Requests from the car to download/install or to uninstall the twin space. */
public interface TwinSpaceCarEventCallback {
    void onReceiveDownloadInstallTwinSpace();

    void onReceiveUninstallTwinSpace();
}
