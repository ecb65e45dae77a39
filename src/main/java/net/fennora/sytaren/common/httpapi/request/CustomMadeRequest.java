package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (CustomMadeRequest).
 */
public class CustomMadeRequest extends BaseRequest {
}
