package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (ErrorReportResponse).
 */
public class ErrorReportResponse extends BaseResponse {
}
