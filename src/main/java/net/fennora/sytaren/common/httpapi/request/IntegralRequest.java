package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (IntegralRequest).
 */
public class IntegralRequest extends BaseRequest {
}
