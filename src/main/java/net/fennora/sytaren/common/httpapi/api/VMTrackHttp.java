/*
 * Declares a call on HttpApiBase that sends a VmTrackRequest and reads replies as a plain Object.
 * It uses the same API name as RomDownloadHttp and WhiteAppListHttp.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.VmTrackRequest;

public class VMTrackHttp extends HttpApiBase<VmTrackRequest, Object> {

    @Override
    public String getApiName() {
        return "twin-space";
    }


    @Nullable
    @Override
    public Class<Object> getClazz() {
        return Object.class;
    }
}
