package com.lanrifen.common.extension

import android.content.Context

object CommonExtensions {
    /** Runs [block], which builds and sends a share to friends, once the user is signed in. */
    @JvmStatic
    fun withShareInfo(context: Context, block: () -> Unit) {
        context.logged { block() }
    }
}
