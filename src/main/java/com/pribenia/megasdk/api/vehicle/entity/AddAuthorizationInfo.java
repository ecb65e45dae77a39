/*
 * Carries the auth_id string that Gson reads from an add-authorization response.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class AddAuthorizationInfo {

    @SerializedName("auth_id")
    public String authId;
}
