/*
 * One selectable reason, where cancleId and cancleRemark are fixed and isSelected can change and
 * starts as false.
 */
package com.lanrifen.common.bean

data class CancelReasonModel(val cancleId: Int, val cancleRemark: String, var isSelected: Boolean=false)
