package net.fennora.sytaren.common.base.mirror;

/** Told which content the split-screen status bar shows: the banner and the VR banner. */
public interface StatusBarContentCallback {
    void onShowContent(boolean showBanner, boolean showVrBanner);
}
