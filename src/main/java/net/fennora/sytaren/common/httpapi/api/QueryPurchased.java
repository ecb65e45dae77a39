/*
 * Queries purchased items through "pay-function", the endpoint QueryGoods also names. Here the
 * body is a PurchasedRequest, and replies are parsed into PurchasedResult.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.PurchasedRequest;
import net.fennora.sytaren.common.httpapi.response.PurchasedResult;

/**
 * 购买商品
 */

public class QueryPurchased extends HttpApiBase<PurchasedRequest, PurchasedResult> {


    @Override
    public String getApiName() {
        return "pay-function";
    }

    @Nullable
    @Override
    public Class<PurchasedResult> getClazz() {
        return PurchasedResult.class;
    }
}
