package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (RefuseFriendResponse).
 */
public class RefuseFriendResponse extends BaseResponse {
}
