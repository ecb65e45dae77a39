package com.pribenia.megasdk.entity.http.response.order;

import com.pribenia.megasdk.api.mnogoods.entity.MnoOrderEntity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

/**
 * 下单返回实体类
 */
public class MnoOrderResponse extends MegaBaseResponse<MnoOrderEntity> {
}
