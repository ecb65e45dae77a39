package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (RecordOrderModel).
 */
public class RecordOrderModel {
    public String function_code;
    public String platform;
    public String platform_order_no;
    public String product_id;
    public String renew_time;
    public String time_unit;
}
