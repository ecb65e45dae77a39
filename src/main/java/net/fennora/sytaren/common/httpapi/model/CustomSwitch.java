package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (CustomSwitch).
 */
public class CustomSwitch {
    private String switch_name;
    private String switch_value;

    public String getSwitch_name() {
        return switch_name;
    }

    public String getSwitch_value() {
        return switch_value;
    }
}
