package net.fennora.sytaren.ec;

/** Result of a reconnect request: 0 or more on success, -1 not possible, -2 timed out. */
public interface EcReconnectCallback {
    void onReconnectResult(int result);
}
