package net.fennora.sytaren.dialog;

/** The connection type picked in SelectEasyConnectDialog. */
public interface OnSelectFennoraListener {
    void onUsbClick();

    void onWifiDirectClick();

    void onWifiClick();

    void onScanClick();

    void onBleClick();
}
