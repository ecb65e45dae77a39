/*
 * Pairs a content id and type with an integer status; none may be null.
 */
package com.lanrifen.nioapp.bean

data class CollectRequestModel(
   val contentId: Int,
   val type: Int,
   val status:Int
)
