/*
 * Declares two no-argument callbacks, clickStart and clickEnd, that implementers must both supply.
 */
package com.lanrifen.commonui.listener

interface ViewBundsClickListener {
    fun clickStart()
    fun clickEnd()
}
