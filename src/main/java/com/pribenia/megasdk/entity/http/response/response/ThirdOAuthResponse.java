/*
 * Reads a third party sign in reply. Its data holds the account's own login_info as an
 * AccountInfo, the third party profile, and the third party access token, so one reply gives both
 * sets of credentials.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class ThirdOAuthResponse extends BaseResponse {

    @SerializedName("data")
    public Data userInfo;

    public static class Data {
        @SerializedName(value = "login_info")
        public AccountInfo loginInfo;

        @SerializedName(value = "third_profile")
        public ThirdProfile thirdProfile;

        @SerializedName(value = "third_access_token")
        public String thirdAccessToken;

        public static class ThirdProfile {
            @SerializedName(value = "third_id")
            public String thirdId;

            public String network;

            /**
             * The key here is nick_name, while ThirdBindingResponse.Profile reads nickname, so the
             * two profile shapes are not interchangeable when parsing.
             */
            @SerializedName(value = "nick_name")
            public String nickName;

            @SerializedName(value = "avatar")
            public String avatar;

            @SerializedName(value = "gender")
            public String gender;

        }

    }

}
