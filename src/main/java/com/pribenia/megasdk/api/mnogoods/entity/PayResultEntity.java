/*
 * Result of reportMnoOrderState, holding only the nested business_data block.
 */
package com.pribenia.megasdk.api.mnogoods.entity;

import com.google.gson.annotations.SerializedName;

public class PayResultEntity {

    @SerializedName("business_data")
    public PayDataEntity businessData;
}
