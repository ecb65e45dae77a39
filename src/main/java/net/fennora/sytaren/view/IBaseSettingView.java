package net.fennora.sytaren.view;

/**
 * A page of the settings screen, told about its life and the connection state.
 */
public interface IBaseSettingView {
    void onCreate();

    void onDestroy();

    void onEasyConnected(boolean connected);

    void onPXCConnectStateChange();

    void onRepeatedly(boolean repeatedly);

    void onWifiDirectChange(boolean connected);
}
