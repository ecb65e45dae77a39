/*
 * Handles the "getImageList" command by passing the maxSize parameter and the callback to the
 * current activity's onOpenAlbum, which then becomes responsible for reporting the selection.
 */
package com.lanrifen.nioapp.command

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService
import com.dalviren.rn.process_rn.DalvirenReactActivity

@AutoService(IRnCommand::class)
class RCTImageSelectModulelmpl : IRnCommand {

    override val name: String = "getImageList"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        val processRnActivity = AppManager.getAppManager().currentActivity()
        // Only an DalvirenReactActivity can open the album; otherwise the callback is never called.
        if (processRnActivity is DalvirenReactActivity) {
            // maxSize is converted through its string form, so it must render as a plain integer
            // string such as "9".
            processRnActivity.onOpenAlbum(parameters["maxSize"].toString().toInt(), callback)
        }
    }
}
