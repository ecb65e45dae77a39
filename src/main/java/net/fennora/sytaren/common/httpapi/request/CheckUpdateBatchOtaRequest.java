package net.fennora.sytaren.common.httpapi.request;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaRequestData;

/**
 * Body of the batch OTA update check: one entry per component to check.
 */
public class CheckUpdateBatchOtaRequest extends BaseRequest {
    private final List<CheckUpdateOtaRequestData> data;

    public CheckUpdateBatchOtaRequest(List<CheckUpdateOtaRequestData> data) {
        this.data = data;
    }

    public List<CheckUpdateOtaRequestData> getData() {
        return data;
    }
}
