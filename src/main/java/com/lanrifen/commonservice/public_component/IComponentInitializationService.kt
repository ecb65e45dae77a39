package com.lanrifen.commonservice.public_component

import android.app.Application

/**
 * Description:各module在自己容器内实现根级module中要求的接口
 */
interface IComponentInitializationService {

    /**
     * 各module初始化
     */
    fun init(application: Application,debugable:Boolean, channel:String)
}
