package net.fennora.sytaren.phone.listener;

/** Dial page: the wheel-key moved off it up or down. */
public interface DialPageListener {
    void dialPageUp();

    void dialPageDown();
}
