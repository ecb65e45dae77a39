package com.lanrifen.business.common.model

/**
 * des: 有源相关
 */
class ActiveChargeModel(val qRCode: String)
