package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (CarBrandResponse).
 */
public class CarBrandResponse extends BaseResponse {
}
