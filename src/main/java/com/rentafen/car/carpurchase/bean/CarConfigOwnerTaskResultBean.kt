/*
 * Immutable data classes nested four levels deep: a result holding four integer counts and a
 * non-null list of records, each record with an optional button jump, whose optional content holds
 * a url, type, jump way and an optional list of name and param pairs.
 */
package com.rentafen.car.carpurchase.bean

data class CarConfigOwnerTaskResultBean(
    val current: Int,
    val pages: Int,
    val records: List<Record>,
    val size: Int,
    val total: Int
) {
    /**
     * Only id is non-null here, so readers must handle every other field being absent.
     */
    data class Record(
        val buttonJump: ButtonJump?,
        val id: Int,
        val taskButtonName: String?,
        val taskDescription: String?,
        val taskImg: String?,
        val taskName: String?
    ) {
        data class ButtonJump(
            val jumpUrlContent: JumpUrlContent?,
            val title: String?
        ) {
            data class JumpUrlContent(
                val jumpUrlParam: List<JumpUrlParam>?,
                val jumpWay: String?,
                val type: Int?,
                val url: String?
            ) {
                data class JumpUrlParam(
                    val name: String?,
                    val param: String?
                )
            }
        }
    }
}
