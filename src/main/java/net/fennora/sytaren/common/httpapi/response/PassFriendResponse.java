package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (PassFriendResponse).
 */
public class PassFriendResponse extends BaseResponse {
}
