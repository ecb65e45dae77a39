package net.fennora.sytaren.ec;

/** Connection status changes: 1 connected, 2 disconnected. */
public interface EcStatusCallback {
    void onStatusChanged(int status);
}
