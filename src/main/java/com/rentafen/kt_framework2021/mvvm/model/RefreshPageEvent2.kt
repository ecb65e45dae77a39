package com.rentafen.kt_framework2021.mvvm.model

/**
 * 刷新Fragment Event 2
 */
data class RefreshPageEvent2(val pageName:String)
