/*
 * Handles the model customisation call on the shared base. It sends a CustomMadeRequest to
 * "custom-made" and has replies parsed into CustomMadeResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.CustomMadeRequest;
import net.fennora.sytaren.common.httpapi.response.CustomMadeResponse;

/**
 * 车型定制
 */

public class CustomMadeHttp extends HttpApiBase<CustomMadeRequest, CustomMadeResponse> {
    @Override
    public String getApiName() {
        return "custom-made";
    }

    @Nullable
    @Override
    public Class<CustomMadeResponse> getClazz() {
        return CustomMadeResponse.class;
    }
}
