/*
 * Response for an app version-update check: the BaseResponse status fields plus an AppUpdateInfo
 * payload.
 */
package com.pribenia.megasdk.entity.http.response;

import com.pribenia.megasdk.api.account.entity.AppUpdateInfo;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.AppUpdateResponse.java
 * @Description:应用版本升级响应类
 */
public class AppUpdateResponse extends BaseResponse {
    public AppUpdateInfo data;
}
