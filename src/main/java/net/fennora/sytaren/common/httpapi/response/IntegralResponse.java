package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (IntegralResponse).
 */
public class IntegralResponse extends BaseResponse {
}
