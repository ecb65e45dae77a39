package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (PurchasedRequest).
 */
public class PurchasedRequest extends BaseRequest {
}
