/*
 * Holds a carOrderBaseId, a cancleId and its cancleRemark text, all fixed at construction.
 */
package com.lanrifen.common.bean

class CancelOrderRequestModel(val carOrderBaseId: String, val cancleId: Int, val cancleRemark: String)
