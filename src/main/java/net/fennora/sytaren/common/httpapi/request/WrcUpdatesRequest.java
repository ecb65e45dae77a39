package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (WrcUpdatesRequest).
 */
public class WrcUpdatesRequest extends BaseRequest {
}
