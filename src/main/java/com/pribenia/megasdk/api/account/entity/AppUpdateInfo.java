/*
 * Gson-mapped result of checkAppUpdate. It holds flags for whether an update is needed or forced,
 * the version name, code and notes, the package name and a url.
 */
package com.pribenia.megasdk.api.account.entity;

import com.google.gson.annotations.SerializedName;

/**
 * app 版本信息
 */
public class AppUpdateInfo {
    @SerializedName("need_update")
    public boolean needUpdate;
    @SerializedName("force_update")
    public boolean forceUpdate;
    @SerializedName("release_note")
    public String releaseNote;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("app_description")
    public String appDescription;
    @SerializedName("app_version_code")
    public int appVersionCode;
    @SerializedName("pkg_name")
    public String pkgName;

    /**
     * Has no SerializedName, so Gson matches it to the JSON key url by the field's own name.
     */
    public String url;
}
