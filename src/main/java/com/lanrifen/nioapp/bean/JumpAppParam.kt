package com.lanrifen.nioapp.bean

/**
 * Pairs a parameter name with an integer value; both are required at construction.
 */
data class JumpAppParam(
    val name: String,
    val param: Int
)
