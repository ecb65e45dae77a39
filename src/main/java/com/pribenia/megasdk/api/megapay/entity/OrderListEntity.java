/*
 * One page of orders from getOrderList: a total count plus the MegaOrderEntity rows in detail.
 */
package com.pribenia.megasdk.api.megapay.entity;

import java.util.List;

public class OrderListEntity {

    public int total;
    public List<MegaOrderEntity> detail;
}
