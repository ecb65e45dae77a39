package com.lanrifen.commonservice.login

/**
 * Login entry points that the app module provides.
 */
interface ILoginService {

    /** Result of a login flow. */
    interface LandCallBack {
        fun landSuccess()

        fun landFail(errorMsg: String, errorCode: Int)
    }

    /** Opens the one-tap login page after [detailTimes] ms, or the login screen when it is not available. */
    fun goLand4Dialog(detailTimes: Long, callBack: LandCallBack?)

    /** Opens the login screen (one-tap first when available). */
    fun goLand4Activity(callback: LandCallBack?)

    fun logOut()

    /** Closes the one-tap login page if it is shown. */
    fun dismissKey2Land()
}
