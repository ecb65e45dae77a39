/*
 * Bean filled by writing its fields directly; it has only the default constructor.
 */
package com.pribenia.megasdk.entity.http.request.vehicle;

import com.pribenia.megasdk.entity.http.request.BaseRequestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加用户授权请求实体类
 */
public class AddUserAuthRequestEntity extends BaseRequestEntity {

    public String countryCode;
    public String mobile;
    public String accountId;
    public String vehicleId;
    public String status;
    public String grant_type;//授权类型
    public String authId;
    /**
     * Starts as an empty list, so callers can add permissions without a null check.
     */
    public List<String> permissions = new ArrayList<>();

    /**
     * Plain longs that stay 0 when not set.
     */
    public long start_time;
    public long end_time;

    public int auth_count;

    public String key_id;
    public String device_id;

    public String safebox_pwd;

    public String pin_code;

}
