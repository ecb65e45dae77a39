package net.fennora.sytaren.bridge;

/** Music control that the host app takes over: Bluetooth audio state and pausing. */
public interface MusicBridgeInterface {
    void onBluetoothStateChanged(boolean isConnected);

    void pauseMusic();
}
