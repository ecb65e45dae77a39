/*
 * Posts a feedback complaint to "complaint/add". It sends this to the talkie API host from Config
 * instead of the base default, and supplies no response class.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.ComplaintRequest;
import net.fennora.sytaren.utils.Config;

/**
 * 反馈的请求类
 */

public class ComplaintHttp extends HttpApiBase<ComplaintRequest, Object> {

    @Nullable
    @Override
    public Class<Object> getClazz() {
        return null;
    }

    @NonNull
    @Override
    public String getApiName() {
        return "complaint/add";
    }

    @NonNull
    @Override
    public String getBaseUrl() {
        return Config.get().getEnvironment().getUrlTalkieApi();
    }

    @NonNull
    @Override
    public String getUrlParams() {
    	// The version is hard-coded here, so the path is always "/v2.0/complaint/add.json", placed
    	// after the Config host.
    	return "/v2.0/" + getApiName() + ".json";
    }
}
