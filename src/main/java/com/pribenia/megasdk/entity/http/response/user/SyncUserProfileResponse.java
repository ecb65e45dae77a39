package com.pribenia.megasdk.entity.http.response.user;

import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class SyncUserProfileResponse extends BaseResponse {
}
