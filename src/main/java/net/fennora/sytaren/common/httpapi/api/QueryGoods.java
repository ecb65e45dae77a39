/*
 * Queries goods through "pay-function", the same endpoint name that QueryPurchased uses. This
 * class differs by sending WxGoodsRequest and parsing WxGoodsResult.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.WxGoodsRequest;
import net.fennora.sytaren.common.httpapi.response.WxGoodsResult;

public class QueryGoods extends HttpApiBase<WxGoodsRequest, WxGoodsResult> {


    @Override
    public String getApiName() {
        return "pay-function";
    }

    @Nullable
    @Override
    public Class<WxGoodsResult> getClazz() {
        return WxGoodsResult.class;
    }
}
