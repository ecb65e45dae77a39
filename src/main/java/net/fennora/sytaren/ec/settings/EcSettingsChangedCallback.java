package net.fennora.sytaren.ec.settings;

/** Told when the car-net link service becomes ready or not, with its result code. */
public interface EcSettingsChangedCallback {
    void onNetLinkServiceStatusChanged(boolean ready, int result);
}
