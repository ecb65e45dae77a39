package net.fennora.sytaren.common.base;

/**
 * What the Wi-Fi Direct handler, scanner and receiver ask of the screen on top: dialogs around a
 * connection attempt, timeouts, and changes of the device list and connection state. The showing
 * of dialogs is optional for a screen.
 */
public interface WifiDirectCallBack {
    void connectFailed(String ssid);

    void dismissSytarenDialog();

    void dismissConnectDialog();

    void dismissMirrorLoadingDialog();

    void mMirrorTimeoutRunnableRun();

    void onWifiDirectChange(boolean connected);

    void postEventBusDeviceChange();

    void reconnectTimeoutRunnableRun(int connectType);

    default void showConnectingDialog() {
    }

    default void showMirrorLoadingDialog(String deviceName) {
    }

    /**
     * Stops the background work of the Wi-Fi Direct connect helper; nothing to do by default.
     */
    default void stopWifiDirectExecutor() {
    }
}
