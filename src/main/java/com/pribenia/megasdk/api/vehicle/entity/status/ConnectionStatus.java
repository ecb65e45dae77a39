/*
 * Gson-mapped link state: overall, adc and cdc connection flags plus an update time, with a
 * hand-built text form.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import app.util.TimeUtils2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ConnectionStatus {

    @SerializedName("connected")
    public boolean connected;

    @SerializedName("adc_connected")
    public boolean adcConnected;

    @SerializedName("cdc_connected")
    public boolean cdcConnected;

    @SerializedName("update_time")
    public long updateTime;

    @Override
    @NonNull
    public String toString() {
        // update_time is multiplied by 1000 before formatting, so it is treated as seconds: 60
        // becomes 60000 ms. The formatted time goes in without quotes.
        return "{" +
                "\"connected\":" + connected +
                ",\"adc_connected\":" + adcConnected +
                ",\"cdc_connected\":" + cdcConnected +
                ",\"update_time\":" + TimeUtils2.formatMillis(updateTime * 1000) +
                '}';
    }
}
