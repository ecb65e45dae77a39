/*
 * Binds the shared generic response wrapper to a goods list payload.
 */
package com.pribenia.megasdk.entity.http.response.order;

import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

public class GoodsListResponse extends MegaBaseResponse<GoodsListEntity> {
}
