package com.rentafen.car_maintenance.utils;

import androidx.annotation.NonNull;

/**
 * 危险权限请求结果接口
 */
public interface OnRequestDangerPermissionCallback {

    /**
     * 请求回调
     *
     * @param permissions  权限数组
     * @param grantResults 用户是否授予权限
     */
    void onResult(@NonNull String[] permissions, @NonNull int[] grantResults);
}
