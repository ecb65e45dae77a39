/*
 * Declares the release-3rd call on HttpApiBase. Requests are typed ReleaseThirdReqeust, and
 * replies use the general CommonResponse class rather than a response class of their own.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.ReleaseThirdReqeust;
import net.fennora.sytaren.common.httpapi.response.CommonResponse;

public class ReleaseThird extends HttpApiBase<ReleaseThirdReqeust, CommonResponse> {
    @Override
    public String getApiName() {
        return "release-3rd";
    }


    @NonNull
    @Override
    public Class<CommonResponse> getClazz() {
        return CommonResponse.class;
    }
}
