/*
 * Single-method callback that receives one order base id.
 */
package com.lanrifen.business.common.model;

public interface IHasNotPayOrder {
    /**
     * 是否有尚未支付的订单
     * @param carOrderBaseId
     */
    void hasNotPayOrder(String carOrderBaseId);
}
