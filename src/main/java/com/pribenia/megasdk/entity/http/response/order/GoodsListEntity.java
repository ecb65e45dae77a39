/*
 * Carries a goods list result: a total count plus the goods entries themselves.
 */
package com.pribenia.megasdk.entity.http.response.order;

import com.pribenia.megasdk.api.mnogoods.entity.MnoGoodsEntity;

import java.util.List;

/**
 * order响应实体类
 */
public class GoodsListEntity {

    public int total;
    public List<MnoGoodsEntity> detail;
}
