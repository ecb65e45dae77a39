package net.fennora.sytaren.bridge;

import net.fennora.sytaren.common.HttpResponseCallback;

/** The host's callback for PSN (device right) checks. */
public interface PsnBridgeInterface {
    HttpResponseCallback getCallback();
}
