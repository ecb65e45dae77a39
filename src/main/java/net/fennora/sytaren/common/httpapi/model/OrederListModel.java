package net.fennora.sytaren.common.httpapi.model;

/**
 * One order of the device as the server lists it.
 */
public class OrederListModel {
    public String function_id;
    public String id;
    public String platform;
    public String platform_order_id;
    public String product_id;
    public String renew_date;
}
