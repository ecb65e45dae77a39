/*
 * Declares the bind-status query on HttpApiBase, taking a WechatBindStatusRequest. Its API name is
 * a slash-separated path rather than a single word.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.WechatBindStatusRequest;

public class WechatBindStatusHttp extends HttpApiBase<WechatBindStatusRequest, Object> {

    @NonNull
    @Override
    public String getApiName() {
        return "notify/wechatconn/get-bind-status";
    }

    @Nullable
    @Override
    public Class<Object> getClazz() {
        // No reply class is supplied. The reply type is Object and getClazz is declared @Nullable.
        return null;
    }
}
