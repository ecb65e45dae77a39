package com.lanrifen.nioapp.command

import android.content.Intent
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.rentafen.toolkit.router.ARouterManager
import com.google.auto.service.AutoService

/**
 * RouterModule.go2TabBar: brings the main page back with the tab of that module id (100 ... 104,
 * as "main_index" names it everywhere in the app; popToRoot beside it opens 104 the same way).
 */
@AutoService(IRnCommand::class)
class Go2TabBarRnCommandImpl : IRnCommand {

    override val name: String
        get() = "go2TabBar"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        val index = (parameters["index"] as? Number)?.toInt() ?: return
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", index,
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
