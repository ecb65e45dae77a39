/*
 * Declares the wrc-updates call on HttpApiBase. It fixes the API name, types the request as
 * WrcUpdatesRequest, and hands the base class WrcUpdatesResponse as the class for replies.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.WrcUpdatesRequest;
import net.fennora.sytaren.common.httpapi.response.WrcUpdatesResponse;

public class WrcUpdates extends HttpApiBase<WrcUpdatesRequest, WrcUpdatesResponse> {
    @NonNull
    @Override
    public String getApiName() {
        return "wrc-updates";
    }


    @NonNull
    @Override
    public Class<WrcUpdatesResponse> getClazz() {
        return WrcUpdatesResponse.class;
    }
}
