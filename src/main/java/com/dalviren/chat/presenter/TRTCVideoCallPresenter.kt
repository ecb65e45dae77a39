/*
 * Fetches the current user's type, stores it in userType and tells the view whether it equals the
 * planner code 2. isPlanner can be called again later without another request. Before any response
 * arrives it reads the default 1 and returns false.
 */
package com.dalviren.chat.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.chat.iview.TRTCVideoCallView
import com.dalviren.chat.service.HttpChatService

/**
 * 说明：用来判断自己是否是管培生
 */
class TRTCVideoCallPresenter : BaseKtPresenter<TRTCVideoCallView>() {
    companion object{
        private const val PLANNER_TYPE = 2
    }

    //        1-普通 2-管培生
    @JvmField
    var userType = 1

    /**检查userType是否为管培生*/
    fun checkSelfIsPlanner() {
        request(HttpServiceGenerator.create(HttpChatService::class.java).getUserType()).response(false) {
            userType = it.userType
            view.onIsPlanner(isPlanner())
        }
    }

    /**返回用户是否是管培生的结果*/
    fun isPlanner(): Boolean {
        return userType == PLANNER_TYPE
    }

}
