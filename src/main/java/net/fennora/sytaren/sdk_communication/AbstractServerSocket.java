package net.fennora.sytaren.sdk_communication;

import androidx.annotation.Nullable;

/**
 * A listening socket of the car link (TCP or local Unix socket).
 */
public abstract class AbstractServerSocket {

    /** Waits for the next peer; null when the wait failed or the socket was closed. */
    @Nullable
    public abstract AbstractSocket accept();

    public abstract boolean isClosed();

    public abstract void close();
}
