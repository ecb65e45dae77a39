/*
 * Declares one Retrofit POST that refreshes the user token, sending the given map as query
 * parameters rather than as a body.
 */
package com.lanrifen.common.service;

import com.lanrifen.common.bean.UserTokenBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TokenService {

    /**
     * 刷新token值
     */
    @POST("auth/oauth/token")
    Observable<UserTokenBean> refreshToken(@QueryMap Map<String, Object> param);
}
