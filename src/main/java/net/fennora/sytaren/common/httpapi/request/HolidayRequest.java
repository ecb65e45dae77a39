package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (HolidayRequest).
 */
public class HolidayRequest extends BaseRequest {
}
