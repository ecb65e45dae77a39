/*
 * Read-only holder of an expert's name, phone, area and province.
 */
package com.lanrifen.business.common.model

class PowerSpeciallistModel(
    val expertName: String,
    val expertPhone: String,
    val areaName: String,
    val expertProvince: String
)
