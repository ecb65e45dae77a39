package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (ActivateEquityModel).
 */
public class ActivateEquityModel {
    public String device_id;
    public String[] function_codes;
}
