package net.fennora.sytaren.common.httpapi.model;

import java.util.List;

/**
 * Data of the SDK server's API (CreateRecordModel).
 */
public class CreateRecordModel {
    public String device_id;
    public List<RecordOrderModel> purchase_list;
}
