package net.fennora.sytaren.view.model;

import androidx.annotation.NonNull;

/**
 * Read timeout, in milliseconds, for the sockets of a projection listener, and the accept timeout
 * of its server socket (0: none).
 */
public class SoTimeout {

    public final int soTimeout;
    public final int acceptTimeout;

    public SoTimeout(int soTimeout, int acceptTimeout) {
        this.soTimeout = soTimeout;
        this.acceptTimeout = acceptTimeout;
    }

    @NonNull
    @Override
    public String toString() {
        return "SoTimeout{soTimeout=" + soTimeout + ", acceptTimeout=" + acceptTimeout + "}";
    }
}
