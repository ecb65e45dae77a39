/*
 * Lombok data holder for three strings: BLE parameter, device model and OEM.
 */
package com.brinorix.icce.ble.bean;

import lombok.Data;

@Data
public class BleCalibrationBean {
    private String bleParam;
    private String deviceModel;
    private String deviceOem;

}
