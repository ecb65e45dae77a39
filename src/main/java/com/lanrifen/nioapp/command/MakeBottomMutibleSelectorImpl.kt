/*
 * Handles the "makeBottomMutibleSelector" command by turning the "items" list into selector
 * entries and showing a bottom selector dialog on the current activity. The chosen index, or an
 * empty string when nothing was picked, goes back through the callback under the key "callBack". A
 * nested command, "showRefundToast", only posts a fixed Toast event on EventBus.
 */
package com.lanrifen.nioapp.command

import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.bean.MutibleSelectorBean
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonservice.rn.enums.RnEventBusType
import com.lanrifen.commonui.dialog.BottomMutibleSelectorDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.google.auto.service.AutoService
import org.greenrobot.eventbus.EventBus

@AutoService(IRnCommand::class)
class MakeBottomMutibleSelectorImpl : IRnCommand {

    override val name: String = "makeBottomMutibleSelector"
    
    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        // toString() on a missing key yields the text "null", so an absent title or defaultValue
        // shows up as "null" rather than failing.
        val title = parameters["title"].toString()
        val defaultValue = parameters["defaultValue"].toString()
        val dataList =  parameters["items"] as ArrayList<String>
        val mDatas = ArrayList<MutibleSelectorBean>()
        dataList.forEach {
            // Only an entry equal to defaultValue starts selected; for items ["A","B"] and
            // defaultValue "B", only "B" is flagged.
            mDatas.add(MutibleSelectorBean(it, it == defaultValue))
        }
        val activity = AppManager.getAppManager().currentActivity() as AppCompatActivity
        DialogUtil.showBottomMutibleSelectorDialog(activity, title, mDatas , { result, action ->
            // -1 means no item was selected
            if (action != -1) {
                // The selected position is read from the result bundle under
                // BottomMutibleSelectorDialog.INDEX.
                callback.onResultInt("callBack", result.getInt(BottomMutibleSelectorDialog.INDEX))
            } else {
                callback.onResult("callBack", "")
            }
        },
            true)
    }

    @AutoService(IRnCommand::class)
    class ToastRnCommandMakeDefaultImpl : IRnCommand {

        override val name: String = "showRefundToast"

        override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
            // Ignores its parameters and never calls the callback; the event always carries
            // "Toast" and "content".
            EventBus.getDefault().post(RnEventBusType("Toast", "content"))
        }
    }
}
