/*
 * Gson result of checkIdentityIsExist, holding a single existed flag.
 */
package com.pribenia.megasdk.api.account.entity;

import com.google.gson.annotations.SerializedName;

public class IdentityIsExistInfo {
    @SerializedName("existed")
    public boolean existed;
}
