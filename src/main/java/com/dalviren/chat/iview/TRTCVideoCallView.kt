/*
 * Receives the planner check result computed by TRTCVideoCallPresenter.
 */
package com.dalviren.chat.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface TRTCVideoCallView : BaseKtView {

    /**是否是管培生*/
    fun onIsPlanner(isPlanner: Boolean)

}
