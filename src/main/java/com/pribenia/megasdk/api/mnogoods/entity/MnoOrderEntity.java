/*
 * Result of createMnoOrder, which reads the order_no key into orderNumber.
 */
package com.pribenia.megasdk.api.mnogoods.entity;

import com.google.gson.annotations.SerializedName;

public class MnoOrderEntity {

    @SerializedName("order_no")
    public String orderNumber;
}
