/*
 * Reads a reply whose data is a JSON array of third party profiles, each giving an id, network,
 * nickname, avatar and gender.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

import java.util.List;

public class ThirdBindingResponse extends BaseResponse {

    @SerializedName("data")
    public List<Profile> profileList;

    public static class Profile {

        @SerializedName("third_id")
        public String thirdId;

        /**
         * There is no annotation, so this is read from the key network; this type reads nickname,
         * where ThirdOAuthResponse reads nick_name.
         */
        public String network;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("gender")
        public String gender;

    }

}
