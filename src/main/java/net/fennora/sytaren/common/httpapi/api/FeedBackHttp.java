/*
 * Fetches the feedback configuration from "feedback". The class extends the raw HttpApiBase, so
 * its request type is unchecked, while replies are parsed into FeedBackConfigResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.response.FeedBackConfigResponse;

/**
 * @Description: 意见反馈配置
 */
public class FeedBackHttp extends HttpApiBase {

    @NonNull
    @Override
    public String getApiName() {
        return "feedback";
    }
    @Nullable
    @Override
    public Class<FeedBackConfigResponse> getClazz() {
        return FeedBackConfigResponse.class;
    }
}
