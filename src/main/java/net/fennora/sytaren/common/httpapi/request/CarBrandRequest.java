package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (CarBrandRequest).
 */
public class CarBrandRequest extends BaseRequest {
}
