package com.lanrifen.nioapp.command

import android.os.Handler
import android.os.Looper
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.dialog.CustomDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.google.auto.service.AutoService

// ToastModule's dialogs over the current activity, built on the main looper because execute may
// run on another thread. A missing text is shown as empty.
private fun Map<String, Any?>.text(key: String): String = this[key]?.toString() ?: ""

/**
 * Bottom sheet with a title, a notice and one button; answers true for the button, false when
 * closed.
 */
@AutoService(IRnCommand::class)
class ToastRnBottomDialogImpl : IRnCommand {
    override val name: String = "bottomDialog"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        Handler(Looper.getMainLooper()).post {
            val activity = AppManager.getAppManager().currentActivity()
            DialogUtil.showBottomBtnDialog(activity, parameters.text("title"), parameters.text("buttonText"),
                parameters.text("msg"), { _, which ->
                    if (which != -1) {
                        DialogUtil.dismissBtnDialog(activity)
                        callback.onResultBoolean("callBack", true)
                    } else {
                        callback.onResultBoolean("callBack", false)
                    }
                })
        }
    }
}

/** A message with a title and one confirming button. */
@AutoService(IRnCommand::class)
class ToastRnCenterMsgConfirmDialogImpl : IRnCommand {
    override val name: String = "centerMsgConfirmDialog"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        showConfirmDialog(parameters.text("title"), parameters.text("msg"), parameters.text("buttonText"))
    }
}

/** The same message dialog without a title. */
@AutoService(IRnCommand::class)
class ToastRnCenterMsgConfirmNoTitleDialogImpl : IRnCommand {
    override val name: String = "centerMsgConfirmNoTitleDialog"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        showConfirmDialog("", parameters.text("msg"), parameters.text("buttonText"))
    }
}

/** An error message with a title and one confirming button. */
@AutoService(IRnCommand::class)
class ToastRnCenterErrorMsgConfirmDialogImpl : IRnCommand {
    override val name: String = "centerErrorMsgConfirmDialog"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        showConfirmDialog(parameters.text("title"), parameters.text("msg"), parameters.text("buttonText"))
    }
}

private fun showConfirmDialog(title: String, msg: String, buttonText: String) {
    Handler(Looper.getMainLooper()).post {
        CustomDialog.Companion.Builder(AppManager.getAppManager().currentActivity())
            .title(title)
            .message(msg)
            .positive(buttonText)
            .build()
            .show()
    }
}

/**
 * Shows the loading dialog (with "title" as its message when given) while "isShow" is true, and
 * closes it when false.
 */
@AutoService(IRnCommand::class)
class ToastRnAnimatedLoadingImpl : IRnCommand {
    override val name: String = "animatedLoading"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        val isShow = parameters["isShow"] == true
        val title = parameters["title"] as? String
        Handler(Looper.getMainLooper()).post {
            val activity = AppManager.getAppManager().currentActivity()
            if (isShow) {
                DialogUtil.showLoadingDialog(activity, title)
            } else {
                DialogUtil.dismissLoadingDialog(activity)
            }
        }
    }
}
