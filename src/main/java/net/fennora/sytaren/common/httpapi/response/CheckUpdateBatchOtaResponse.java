package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (CheckUpdateBatchOtaResponse).
 */
public class CheckUpdateBatchOtaResponse {
    private Uri data;

    public Uri getData() {
        return data;
    }
}
