/*
 * Declares a call on HttpApiBase with an untyped request that reads replies as
 * WhiteAppListResponse. It uses the same API name as RomDownloadHttp and VMTrackHttp.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.response.WhiteAppListResponse;

public class WhiteAppListHttp extends HttpApiBase<Object, WhiteAppListResponse> {
    @Override
    public String getApiName() {
        return "twin-space";
    }


    @Nullable
    @Override
    public Class<WhiteAppListResponse> getClazz() {
        return WhiteAppListResponse.class;
    }
}
