/*
 * Single-object startup hook that accepts a nullable Application and returns nothing.
 */
package com.lanrifen.nioapp.flipper

import android.app.Application

object FlipperInit {
    /**
     * Flipper初始化，当前为空实现
     */
    fun initEnvVersion(application: Application?) {
    }
}
