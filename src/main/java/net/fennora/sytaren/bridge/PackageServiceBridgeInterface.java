package net.fennora.sytaren.bridge;

/** Update checks and the package and socket services of the car-side app. */
public interface PackageServiceBridgeInterface {
    void checkRV20Update();

    void checkRV10Update();

    void checkEcUpdate(boolean manual);

    void startSocketService();

    void bindSocketService();

    void unbindSocketService();

    void stopSocketService();

    void unbindPackageService();

    default void bindPackageService() {
    }
}
