/*
 * Holds one carOrderDetailId string, set at construction, and has no other state or behaviour.
 */
package com.lanrifen.common.bean

class CancelG05OrderRequestModel(val carOrderDetailId: String)
