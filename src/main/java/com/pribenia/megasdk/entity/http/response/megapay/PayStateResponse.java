package com.pribenia.megasdk.entity.http.response.megapay;

import com.pribenia.megasdk.api.megapay.entity.PayStateEntity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.megapay.PayStateResponse.java
 * @Description:获取mega pay支付状态 响应类
 */
public class PayStateResponse extends MegaBaseResponse<PayStateEntity> {
}
