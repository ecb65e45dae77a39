package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (CheckUpdateBatchOtaRequest).
 */
public class CheckUpdateBatchOtaRequest extends BaseRequest {
}
