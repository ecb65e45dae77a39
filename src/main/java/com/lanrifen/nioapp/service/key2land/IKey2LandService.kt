/*
 * Contract for one-tap login: init prepares it, checkKey2LandVersion gates its use, goLand opens
 * it as a dialog or a page, and dismiss closes it.
 */
package com.lanrifen.nioapp.service.key2land

import android.content.Context

import com.lanrifen.commonservice.login.ILoginService

interface IKey2LandService {

    /**
     * 初始化JPush 一键登录
     */
    fun init(context: Context)

    /**
     * 判断版本是否支持一键登录
     */
    fun checkKey2LandVersion(context: Context):Boolean

    /**
     *  跳转登录
     *  isDialog true / false 弹出一键登录的方式
     */
    fun goLand(context: Context, callBack: ILoginService.LandCallBack?, isDialog:Boolean = false)

    fun dismiss()
}
