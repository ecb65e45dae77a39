package net.fennora.sytaren.view.model;

/**
 * Data of the SDK server's API (EcAcquireRightModel).
 */
public class EcAcquireRightModel {
    public String binding_status;
    public String expired_date;
    public String function_code;
    public String function_id;
}
