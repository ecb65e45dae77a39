/*
 * Calls "check-for-updates" with no typed request body, because the request type is Object.
 * Replies are parsed into CheckUpdateResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.response.CheckUpdateResponse;

public class CheckUpdate extends HttpApiBase<Object,CheckUpdateResponse> {

    public CheckUpdate() {
        // Done in the constructor so that each new instance starts with a cache expiry of 60 *
        // 1000 = 60000.
        setCacheExpire(60 * 1000L);
    }

    @NonNull
    @Override
    public String getApiName() {
        return "check-for-updates";
    }

    @NonNull
    @Override
    public Class<CheckUpdateResponse> getClazz() {
        return CheckUpdateResponse.class;
    }
}
