package net.fennora.sytaren.common.httpapi;

/**
 * Base of the OTA requests: the SDK server's requests, which a request may send elsewhere by
 * overriding the address parts.
 */
public abstract class HttpApiOtaBase<R, T> extends HttpApiBase<R, T> {
}
