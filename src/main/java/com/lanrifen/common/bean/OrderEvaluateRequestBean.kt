/*
 * Request body pairing a car order base ID with an integer evaluation result.
 */
package com.lanrifen.common.bean

data class OrderEvaluateRequestBean(val carOrderBaseId: String, val evaluationResult: Int)
