/*
 * Declares a call on HttpApiBase that takes a RomDownloadRequest and gives the base class
 * RomDownloadResponse as the class for replies.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.RomDownloadRequest;
import net.fennora.sytaren.common.httpapi.response.RomDownloadResponse;

public class RomDownloadHttp extends HttpApiBase<RomDownloadRequest, RomDownloadResponse> {
    @Override
    public String getApiName() {
        // VMTrackHttp and WhiteAppListHttp return this same name, so those three classes differ
        // only in their request and response types.
        return "twin-space";
    }


    @Nullable
    @Override
    public Class<RomDownloadResponse> getClazz() {
        return RomDownloadResponse.class;
    }
}
