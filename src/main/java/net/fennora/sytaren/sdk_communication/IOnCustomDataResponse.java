package net.fennora.sytaren.sdk_communication;

/**
 * Outcome of a custom-protocol command sent to the car, when it does not get through.
 */
public interface IOnCustomDataResponse {
    void onError(Throwable e);

    void unsupported();

    void onRemove();
}
