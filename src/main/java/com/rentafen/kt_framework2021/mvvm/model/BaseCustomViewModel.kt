package com.rentafen.kt_framework2021.mvvm.model

import java.io.Serializable

/**
 * 自定义view Model基类
 */
interface BaseCustomViewModel : Serializable
