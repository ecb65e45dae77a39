package com.rentafen.kt_framework2021.mvvm.model

import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus

import java.io.Serializable

/**
 * 页面状态
 */
data class ViewStatusModel(val status: ViewStatus,val msg: String? = null ):Serializable
