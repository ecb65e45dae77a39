/*
 * Binds the generic response wrapper to a pay result payload from the mnogoods entity package.
 */
package com.pribenia.megasdk.entity.http.response.order;

import com.pribenia.megasdk.api.mnogoods.entity.PayResultEntity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

public class PayResultResponse extends MegaBaseResponse<PayResultEntity> {
}
