/*
 * Turns share requests and jump descriptors into LocalNavigationMessage objects and hands them to
 * LocalPageNavigationHandler. Share requests are wrapped in an AppContentShareBean and sent as
 * message type 9901. Jump content keeps its own type, and its url and named parameters are
 * flattened into one JsonObject.
 */
package com.lanrifen.common.router

import android.app.Activity
import com.lanrifen.common.bean.AppContentShareBean
import com.lanrifen.common.bean.ContentBean
import com.lanrifen.common.bean.DataBean
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.bean.JumpUrlParamBean
import com.lanrifen.common.bean.LocalNavigationMessage
import com.google.gson.JsonObject

object AppNavigationManager {

    fun createShareMsgModel(title: String?, imageUrl: String? = null, type: Int, id: String? = null): AppContentShareBean {
        // id fills both ContentBean constructor arguments.
        val contentBean = ContentBean(id, id)
        val dataBean = DataBean(type, contentBean)

        // The outer share type is fixed at 5, while the caller's type travels inside DataBean.
        val shareMsg = AppContentShareBean(
            type = 5,
            title = title,
            icon = imageUrl,
            data = dataBean
        )
        return shareMsg
    }


    /**
     * 分享应用内容
     */
    @JvmStatic
    @JvmOverloads
    fun launchShareAppContent(title: String, imageUrl: String? = null, type: Int, id: String? = null) {
        val shareMsg = createShareMsgModel(title, imageUrl, type, id)

        // 使用本地页面跳转处理器，向上抛跳转消息
        val localMsg = LocalNavigationMessage().apply {
            this.type = 9901
            this.content = shareMsg
        }
        LocalPageNavigationHandler.handleMessage(localMsg)
    }

    @JvmStatic
    fun launch(jumpContent: JumpUrlContentBean?) {
        launch(jumpContent, null)
    }

    @JvmStatic
    fun launch(jumpContent: JumpUrlContentBean?, context: Activity?) {
        if (jumpContent == null) {
            return
        }
        val msg = LocalNavigationMessage().apply {
            this.type = jumpContent.type
        }
        val param: List<JumpUrlParamBean>? = jumpContent.jumpUrlParam
        val data = JsonObject()
        data.addProperty("url", jumpContent.url)
        if (param != null) {
            for (item in param) {
                // Entries with a null name or value are dropped. An entry named url replaces the
                // url added above, because addProperty overwrites an existing key.
                if (null != item.name && null != item.param) {
                    data.addProperty(item.name, item.param)
                }
            }
        }
        msg.content = data
        LocalPageNavigationHandler.handleMessage(context, msg)

    }
}
