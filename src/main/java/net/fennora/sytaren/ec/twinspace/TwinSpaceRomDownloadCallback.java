package net.fennora.sytaren.ec.twinspace;

/** Download and install progress of the twin-space (virtual machine) ROM. */
public interface TwinSpaceRomDownloadCallback {
    void onRomDownloadStart(long total);

    void onRomDownloadProgress(long download, long totalSize);

    void onRomDownloadPause();

    void onRomDownloadComplete();

    void onRomDownloadError(int error);

    void onRomInstallProgress(float progress);

    void onRomInstallComplete();

    void onRomInstallError(int error, String message);
}
