/*
 * Business data nested in PayResultEntity and MegaPayOrderInfoEntity: a type string plus long
 * effect start and end times.
 */
package com.pribenia.megasdk.api.mnogoods.entity;

import com.google.gson.annotations.SerializedName;

public class PayDataEntity {

    /**
     * 流量包
     */
    public String type;
    @SerializedName("effect_start_time")
    public long effectStartTime;
    @SerializedName("effect_end_time")
    public long effectEndTime;

}
