package com.lanrifen.common.extension

import android.content.Context
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.login.ILoginService
import com.lanrifen.commonservice.login.wrap.LoginWrapService

/**
 * Runs [block] when the user is signed in; otherwise opens the login page and runs it once the
 * login succeeds. A Runnable so that Java callers can pass a plain lambda.
 */
fun Context.logged(block: Runnable) {
    if (UserInfoManager.getInstance().isLogin) {
        block.run()
        return
    }
    LoginWrapService.instance.goLand4Activity(object : ILoginService.LandCallBack {
        override fun landSuccess() {
            block.run()
        }

        override fun landFail(errorMsg: String, errorCode: Int) {
        }
    })
}

/** The same for a Kotlin function (Java callers passing a lambda that returns null). */
fun Context.logged(block: () -> Unit) {
    logged(Runnable { block() })
}

/** Whether [userId] is the signed-in user. */
fun Context.isSelf(userId: String?): Boolean = UserInfoManager.getInstance().isCurrentUser(userId)
