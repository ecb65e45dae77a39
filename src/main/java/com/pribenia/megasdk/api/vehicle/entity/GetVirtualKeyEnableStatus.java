/*
 * Holds the virtual_key_switch flag; as a boxed Boolean it stays null when the JSON omits it.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The response of getVirtualKeyEnableStatus.
 */
public class GetVirtualKeyEnableStatus {
    @SerializedName("virtual_key_switch")
    public Boolean isEnabled;
}
