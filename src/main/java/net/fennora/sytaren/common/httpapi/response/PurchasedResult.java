package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (PurchasedResult).
 */
public class PurchasedResult extends BaseResponse {
}
