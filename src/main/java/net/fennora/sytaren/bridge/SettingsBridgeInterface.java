package net.fennora.sytaren.bridge;

/** Tells the host app of SDK setting changes. */
public interface SettingsBridgeInterface {
    void onShowFloatButtonSettingChanged(boolean show);
}
