/*
 * Receipt string returned by pin, phone or identity checks, with expire_time held as a long.
 */
package com.pribenia.megasdk.api.account.entity;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.common.MegaApiBaseEntity;

public class ReceiptEntity extends MegaApiBaseEntity {
    @SerializedName("receipt") public String receipt;
    @SerializedName("expire_time") public long expireTime;
}
