/*
 * Logs the user out through "logout". It uses the raw base type, so the request is unchecked, and
 * replies are parsed into CommonResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.response.CommonResponse;

/**
 * @Description: 退出登录请求类
 */
public class LoginOutHttp extends HttpApiBase {

    @NonNull
    @Override
    public String getApiName() {
        return "logout";
    }

    @NonNull
    @Override
    public Class getClazz() {
        return CommonResponse.class;
    }

}
