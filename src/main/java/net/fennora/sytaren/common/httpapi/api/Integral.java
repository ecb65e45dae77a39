/*
 * Calls "sign-in" for check-in points with an IntegralRequest body. The response type parameter is
 * IntegralResponse, but getClazz returns null, so no class is supplied for parsing.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.IntegralRequest;
import net.fennora.sytaren.common.httpapi.response.IntegralResponse;

/**
 * @Description: 签到积分
 */
public class Integral extends HttpApiBase<IntegralRequest, IntegralResponse> {

    @NonNull
    @Override
    public String getApiName() {
        return "sign-in";
    }

    @Nullable
    @Override
    public Class<IntegralResponse> getClazz() {
        return null;
    }
}
