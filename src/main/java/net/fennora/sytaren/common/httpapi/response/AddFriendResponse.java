package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (AddFriendResponse).
 */
public class AddFriendResponse extends BaseResponse {
}
