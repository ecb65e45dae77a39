package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (CustomMade2CApply).
 */
public class CustomMade2CApply extends BaseResponse {
}
