package net.fennora.sytaren.common.httpapi.model;

/**
 * One function of the device as the server lists it.
 */
public class GetDeviceFunctionModel {
    public String biding_status;
    public String function_code;
    public String function_id;
}
