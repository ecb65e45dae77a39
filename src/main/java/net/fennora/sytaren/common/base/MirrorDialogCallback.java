package net.fennora.sytaren.common.base;

/** Lets the host show and dismiss its own dialog while a Wi-Fi direct mirror connects. */
public interface MirrorDialogCallback {
    void showMirrorDialog();

    void dismissMirrorDialog();

    void onMirrorFailed();

    boolean needShowDialog();
}
