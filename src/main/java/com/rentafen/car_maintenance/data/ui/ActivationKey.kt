package com.rentafen.car_maintenance.data.ui

// 激活项
data class ActivationKey(val id: Int, val res_id: Int = 0, val title: String, val content: String, val needShowLine: Boolean = true, var isChecked: Boolean = false, val icon_url: String? = null, val rightText: String? = null)
