/*
 * Handles "deleteVideoUGC" by removing the publish task with the given id and then clearing the
 * saved draft. No result is sent back.
 */
package com.lanrifen.nioapp.command

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService
import com.dalviren.community.model.UgcDraftModel
import com.dalviren.community.repostory.UgcPublishTaskRepo

@AutoService(IRnCommand::class)
class UGCDeleteTaskCommandImpl : IRnCommand {
    override val name: String = "deleteVideoUGC"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        // An absent id becomes an empty string rather than null.
        val id = parameters.getOrDefault("id", "").toString()
        UgcPublishTaskRepo.removeTask(id)
        UgcDraftModel.clearDraft(true)
    }
}
