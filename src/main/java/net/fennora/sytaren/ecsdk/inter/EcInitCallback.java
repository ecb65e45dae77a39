package net.fennora.sytaren.ecsdk.inter;

/**
 * Result of the SDK's initial configuration: done, or failed with a code and message.
 */
public interface EcInitCallback {
    void onSuccess();

    void onError(int code, String message);
}
