package net.fennora.sytaren.common.base.mirror;

/** Told whether the split-screen status bar is shown. */
public interface StatusBarDisplayCallback {
    void onStatusBarDisplay(boolean display);
}
