/*
 * Carries a nullable list of ChargeAuthorizeUserModel entries, defaulting to null, plus a required
 * Int maxAuthorUser.
 */
package com.lanrifen.business.common.model

class ChargeAuthorizeUserListModel(
   val userList: List<ChargeAuthorizeUserModel>? = null,
   val maxAuthorUser: Int
){
}
