package net.fennora.sytaren.view.model;

/**
 * Data of the SDK server's API (EcChargeFunctionEnum).
 */
public class EcChargeFunctionEnum {
    public String CARBIT_MAP;
}
