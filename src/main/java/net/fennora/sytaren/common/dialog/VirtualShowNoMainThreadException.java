package net.fennora.sytaren.common.dialog;

/** Logged when a car-screen dialog, shade or toast is made off the main thread. */
public class VirtualShowNoMainThreadException extends RuntimeException {
    public VirtualShowNoMainThreadException(String message) {
        super(message);
    }
}
