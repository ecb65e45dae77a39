package net.fennora.sytaren.common.httpapi.request;

/**
 * Body of a request to the device-rights server.
 */
public class PsnFennoraActiveRequest extends BaseRequest {
}
