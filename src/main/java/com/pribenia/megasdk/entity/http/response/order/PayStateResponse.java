/*
 * Binds the generic response wrapper to a pay state payload, taken from the megapay entity package
 * rather than mnogoods.
 */
package com.pribenia.megasdk.entity.http.response.order;

import com.pribenia.megasdk.api.megapay.entity.PayStateEntity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

public class PayStateResponse extends MegaBaseResponse<PayStateEntity> {
}
