/*
 * Holds only the last update time, kept as a raw long.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.SerializedName;

public class MetaData {
    @SerializedName("last_update_time")
    public long lastUpdateTime;
}
