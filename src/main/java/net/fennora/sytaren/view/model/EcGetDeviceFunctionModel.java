package net.fennora.sytaren.view.model;

/**
 * Data of the SDK server's API (EcGetDeviceFunctionModel).
 */
public class EcGetDeviceFunctionModel {
    public String biding_status;
    public String function_code;
    public String function_id;
}
