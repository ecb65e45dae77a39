package net.fennora.sytaren.common.httpapi.model;

/**
 * One right of the device as the server lists it.
 */
public class AcquireRightModel {
    public String binding_status;
    public String expired_date;
    public String function_code;
    public String function_id;
}
