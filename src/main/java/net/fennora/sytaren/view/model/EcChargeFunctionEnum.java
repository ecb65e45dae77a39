package net.fennora.sytaren.view.model;

/**
 * Paid functions of the SDK, by the function code the rights server knows them under.
 */
public enum EcChargeFunctionEnum {
    CARBIT_MAP("carbit_map");

    public final String value;

    EcChargeFunctionEnum(String value) {
        this.value = value;
    }
}
