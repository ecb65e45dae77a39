package com.lanrifen.common.router

import com.lanrifen.common.bean.JumpUrlContentBean

/** Opens the page a server jump description names. */
object RouterUtils {
    @JvmStatic
    fun navigate(jumpContent: JumpUrlContentBean?) {
        AppNavigationManager.launch(jumpContent)
    }
}
