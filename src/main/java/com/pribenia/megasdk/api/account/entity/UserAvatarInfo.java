/*
 * Avatar upload result, where Gson fills imageUrl from the JSON key url.
 */
package com.pribenia.megasdk.api.account.entity;

import com.google.gson.annotations.SerializedName;

public class UserAvatarInfo {

    @SerializedName("url")
    public String imageUrl;
}
