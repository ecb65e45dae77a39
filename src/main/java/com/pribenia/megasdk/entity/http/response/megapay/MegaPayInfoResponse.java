package com.pribenia.megasdk.entity.http.response.megapay;

import com.pribenia.megasdk.api.megapay.entity.MegaPayInfoEntity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.megapay.MegaPayInfoResponse.java
 * @Description:获取mega pay info 响应类
 */
public class MegaPayInfoResponse extends MegaBaseResponse<MegaPayInfoEntity> {
}
