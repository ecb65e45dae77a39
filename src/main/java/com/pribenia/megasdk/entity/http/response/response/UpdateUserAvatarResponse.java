/*
 * Reads the reply to an avatar update, mapping the data object onto the UserAvatarInfo held in
 * avatarInfo.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.account.entity.UserAvatarInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class UpdateUserAvatarResponse extends BaseResponse {

    @SerializedName(value="data")
    public UserAvatarInfo avatarInfo;

}
