/*
 * Carries a type, myRoles code and message; type is the only field that can be reassigned after
 * construction.
 */
package com.dalviren.community.bean

data class RequestVideoModel(
    var type: Int,
    val myRoles: Int,
    val msg: String
)
