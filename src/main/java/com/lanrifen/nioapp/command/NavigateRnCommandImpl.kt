/*
 * Handles "navigate" by serialising the whole parameter map to JSON and parsing it back,
 * leniently, into a JumpUrlContentBean. AppNavigationManager then launches that target, always on
 * the main thread.
 */
package com.lanrifen.nioapp.command

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.router.AppNavigationManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService
import com.google.gson.Gson
import com.google.gson.GsonBuilder

@AutoService(IRnCommand::class)
class NavigateRnCommandImpl : IRnCommand {

    override val name = "navigate"



    /**
     * Bound to the main looper, so posted blocks run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        try {
            val content = Gson().toJson(parameters)
            val contentBean = GsonBuilder().setLenient().create().fromJson(content, JumpUrlContentBean::class.java)
            // From a background thread, the launch is posted to the main thread. Errors thrown
            // later inside that posted block are outside this try.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                handler.post {
                    AppNavigationManager.launch(contentBean)
                }
            } else {
                AppNavigationManager.launch(contentBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any serialisation or parsing error ends in a short error toast, and no navigation
            // happens.
            ToastUtils.showShort("跳转错误")
        }
    }
}
