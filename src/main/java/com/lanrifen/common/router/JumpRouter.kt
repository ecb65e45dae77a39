package com.lanrifen.common.router

import com.lanrifen.common.bean.JumpUrlContentBean

/** Opens the page a server jump description names. */
object JumpRouter {
    @JvmStatic
    fun jump(jumpContent: JumpUrlContentBean?) {
        AppNavigationManager.launch(jumpContent)
    }
}
