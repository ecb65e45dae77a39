package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (FennoraActiveRequest).
 */
public class FennoraActiveRequest extends BaseRequest {
}
