package com.lanrifen.commonservice.login.wrap

import com.alibaba.android.arouter.launcher.ARouter
import com.lanrifen.commonservice.login.ILoginService

/**
 * Reaches the app module's login provider (ARouter "/main/login") from any module.
 */
class LoginWrapService private constructor() : ILoginService {

    private val serviceIProvider: ILoginProviderService by lazy {
        ARouter.getInstance().build("/main/login").navigation() as ILoginProviderService
    }

    companion object {
        @JvmField
        val instance: LoginWrapService = LoginWrapService()

        @JvmStatic
        fun getInstance(): LoginWrapService = instance
    }

    override fun goLand4Dialog(detailTimes: Long, callBack: ILoginService.LandCallBack?) {
        serviceIProvider.goLand4Dialog(detailTimes, callBack)
    }

    override fun goLand4Activity(callback: ILoginService.LandCallBack?) {
        serviceIProvider.goLand4Activity(callback)
    }

    override fun logOut() {
        serviceIProvider.logOut()
    }

    override fun dismissKey2Land() {
        serviceIProvider.dismissKey2Land()
    }
}
