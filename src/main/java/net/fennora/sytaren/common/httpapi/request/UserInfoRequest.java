package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (UserInfoRequest).
 */
public class UserInfoRequest extends BaseRequest {
}
