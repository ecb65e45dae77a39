package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (RemoveFriendResponse).
 */
public class RemoveFriendResponse extends BaseResponse {
}
