package com.pribenia.megasdk.entity.http.response.megapay;

import com.pribenia.megasdk.api.megapay.entity.MegaPayOrderInfoEntity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.megapay.MegaPayOrderResponse.java
 * @Description:获取mega pay 订单 响应类
 */
public class MegaPayOrderResponse extends MegaBaseResponse<MegaPayOrderInfoEntity> {
}
