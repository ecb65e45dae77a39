package net.fennora.sytaren.common.httpapi.request;

import net.fennora.sytaren.common.httpapi.model.CreateRecordModel;

/**
 * Data of the SDK server's API (RecordOrderRequest).
 */
public class RecordOrderRequest extends BaseRequest {
    private String action_name;
    private CreateRecordModel createRecordModel;

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setCreateRecordModel(CreateRecordModel createRecordModel) {
        this.createRecordModel = createRecordModel;
    }
}
