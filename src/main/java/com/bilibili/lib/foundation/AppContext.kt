package com.bilibili.lib.foundation

import android.app.Application

/** The application and configuration given to [Foundation.init]; reading either before it throws. */
internal object AppContext {
    fun application(): Application = Foundation.requireInstance().application

    fun config(): Foundation.Configuration2 = Foundation.requireInstance().config
}
