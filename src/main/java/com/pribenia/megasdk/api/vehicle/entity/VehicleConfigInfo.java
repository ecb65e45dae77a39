/*
 * Plain string key, value and group, mapped by field name.
 */
package com.pribenia.megasdk.api.vehicle.entity;

public class VehicleConfigInfo {
    public String configKey;
    public String configValue;
    public String configGroup;
}
