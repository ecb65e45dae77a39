/*
 * Binds the generic response wrapper to a single goods entry rather than a list.
 */
package com.pribenia.megasdk.entity.http.response.order;

import com.pribenia.megasdk.api.mnogoods.entity.MnoGoodsEntity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

public class MnoGoodsInfoResponse extends MegaBaseResponse<MnoGoodsEntity> {
}
