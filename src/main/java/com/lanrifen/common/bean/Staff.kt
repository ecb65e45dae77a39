/*
 * Immutable staff record: identifier, avatar URL, name and phone, all non-null strings.
 */
package com.lanrifen.common.bean

class Staff(
    val staffId: String,
    val avatarUrl: String,
    val name: String,
    val phone: String
)
