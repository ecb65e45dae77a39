package net.fennora.sytaren.view.model;

/**
 * Data of the SDK server's API (EcRecordOrderModel).
 */
public class EcRecordOrderModel {
    public String function_code;
    public String platform;
    public String platform_order_no;
    public String product_id;
    public String renew_time;
    public String time_unit;
}
