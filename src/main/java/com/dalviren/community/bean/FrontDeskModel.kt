/*
 * Holds a single mutable flag, isFrontDesk, which defaults to false when it is not passed in.
 */
package com.dalviren.community.bean

data class FrontDeskModel(
    var isFrontDesk: Boolean = false,
)
