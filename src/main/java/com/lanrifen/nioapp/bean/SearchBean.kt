/*
 * Read-only record of id, cover path, texts, type code, room id and User.
 */
package com.lanrifen.nioapp.bean

data class SearchBean(
    val id: Int,
    val coverPath: String,
    val title: String,
    val brift: String,
    val pgcType: Int,
    val roomId: String,
    val user: User
)
