/*
 * Request model pairing a pile id and user id with an authorization type.
 */
package com.lanrifen.business.common.model

class AuthorPileRequestModel(
    val pileId: Int,
    val type: Int,  //1、个人授权，2、共享授权
    val userId: String
)
