/*
 * One named setting with an arbitrary value; updateTime is stamped with the current wall-clock
 * milliseconds when the object is constructed.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 设定配置项
 */
public class UserProfileConfigItem {
    public String name;
    public Object value;
    @SerializedName(value = "update_time")
    public long updateTime = System.currentTimeMillis();

    public UserProfileConfigItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
