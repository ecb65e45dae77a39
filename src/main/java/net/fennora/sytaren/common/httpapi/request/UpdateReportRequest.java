package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (UpdateReportRequest).
 */
public class UpdateReportRequest extends BaseRequest {
}
