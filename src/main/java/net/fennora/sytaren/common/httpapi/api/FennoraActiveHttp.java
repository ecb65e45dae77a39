/*
 * Calls "factory-login" with the given request body. The response type parameter is Object, but
 * the raw Class return lets getClazz hand back BaseResponse for parsing.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.FennoraActiveRequest;
import net.fennora.sytaren.common.httpapi.response.BaseResponse;

public class FennoraActiveHttp extends HttpApiBase<FennoraActiveRequest, Object> {

    @Nullable
    @Override
    public Class getClazz() {
        return BaseResponse.class;
    }

    @NonNull
    @Override
    public String getApiName() {
        return "factory-login";
    }
}
