/*
 * Ownership and authorization flags plus a list of permission strings, extending BaseResponse;
 * permissions stays null when the JSON has no permissions field.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

import java.util.List;

public class MixAuthStatus extends BaseResponse {

    @Expose
    @SerializedName( "is_owner")
    public boolean isOwner;

    @Expose
    @SerializedName( "is_authorized")
    public boolean isAuthorized;

    @Expose
    @SerializedName( "is_granted_to")
    public boolean isGrantedTo;

    @Expose
    @SerializedName( "permissions")
    public List<String> permissions = null;
}
