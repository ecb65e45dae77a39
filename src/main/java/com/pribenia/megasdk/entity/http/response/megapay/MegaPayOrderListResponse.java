package com.pribenia.megasdk.entity.http.response.megapay;

import com.pribenia.megasdk.api.megapay.entity.OrderListEntity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.megapay.MegaPayOrderListResponse.java
 * @Description:获取mega pay 订单列表 响应类
 */
public class MegaPayOrderListResponse extends MegaBaseResponse<OrderListEntity> {
}
