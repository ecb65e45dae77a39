package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (FriendListRequest).
 */
public class FriendListRequest extends BaseRequest {
}
