/*
 * Carries user id, base URL, token, phone number and two untyped extras, built through the
 * builder, the all-args constructor, the four-argument constructor or the empty constructor.
 */
package com.brinorix.icce.ble.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

/**
 * Project:    icce
 *
 * @describe: icce 初始化配置
 */
@Getter
@AllArgsConstructor
@Builder
public class SetupConfig {

    private String userId;
    private String baseUrl;
    private String token;
    private String tel;
    private Object arg1;
    private Object arg2;

    public SetupConfig(){

    }

    public SetupConfig(@NonNull String userId, @NonNull String baseUrl, @NonNull String token, @NonNull String tel) {
        this.userId = userId;
        this.baseUrl = baseUrl;
        this.token = token;
        this.tel = tel;
    }
}
