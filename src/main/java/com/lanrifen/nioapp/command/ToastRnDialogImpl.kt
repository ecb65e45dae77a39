/*
 * Shows a two-button alert for the "dialog" command and reports which button was pressed to the
 * caller as a boolean under the "callBack" key.
 */
package com.lanrifen.nioapp.command

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.dialog.DialogUtil
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ToastRnDialogImpl : IRnCommand {
    override val name: String = "dialog"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val title = parameters["title"].toString()
        // A missing key reaches takeIf as the text "null" and is replaced just like an empty
        // string. The message then falls back to empty and the button labels fall back to their
        // defaults. The title has no such check and shows "null" when it is absent.
        val message = parameters["message"].toString().takeIf { !TextUtils.isEmpty(it) && it != "null" } ?: ""
        val confirmText = parameters["confirmText"].toString().takeIf { !TextUtils.isEmpty(it) && it != "null" } ?: "确认"
        val cancelText = parameters["cancelText"].toString().takeIf { !TextUtils.isEmpty(it) && it != "null" } ?: "取消"
        // The cast throws if the current activity is not an AppCompatActivity.
        val activity = AppManager.getAppManager().currentActivity() as AppCompatActivity
        DialogUtil.show2LineAlertDialog(activity,
            title, 0, message, confirmText, cancelText, true
        ) { bundle, idx ->
            if (idx == 0) {
                DialogUtil.dismissAlertDialog(activity)
                callback.onResultBoolean("callBack", true)
            } else {
                callback.onResultBoolean("callBack", false)
            }
        }
    }
}
