/*
 * Reads a reply whose data object is mapped by field name onto a UserProfileInfo.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.pribenia.megasdk.api.account.entity.UserProfileInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class UserProfileResponse extends BaseResponse {

    public UserProfileInfo data;

}
