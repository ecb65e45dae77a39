/*
 * Binds the generic response wrapper to a card status payload, so one parse yields that typed
 * data.
 */
package com.pribenia.megasdk.entity.http.response.order;

import com.pribenia.megasdk.api.mnogoods.entity.MnoCardStatus;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

public class MnoCardStatusResponse extends MegaBaseResponse<MnoCardStatus> {
}
