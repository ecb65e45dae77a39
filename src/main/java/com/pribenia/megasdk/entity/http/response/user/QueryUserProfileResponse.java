package com.pribenia.megasdk.entity.http.response.user;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.api.vehicle.entity.UserProfileConfigItem;

import java.util.List;

public class QueryUserProfileResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("profile_changes")
        public List<UserProfileConfigItem> profileChanges;
    }
}
