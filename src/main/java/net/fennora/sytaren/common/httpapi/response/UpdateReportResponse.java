package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (UpdateReportResponse).
 */
public class UpdateReportResponse extends BaseResponse {
}
