package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (ErrorReportRequest).
 */
public class ErrorReportRequest extends BaseRequest {
}
