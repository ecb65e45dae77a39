package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (PsnFennoraActiveRequest).
 */
public class PsnFennoraActiveRequest extends BaseRequest {
}
