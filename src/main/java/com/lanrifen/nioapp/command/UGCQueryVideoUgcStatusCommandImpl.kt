/*
 * Answers the queryVideoUgcStatus command with the current video publish task's status, id,
 * progress and cover as JSON, or an empty string when no task or status exists.
 */
package com.lanrifen.nioapp.command

import android.os.RemoteException
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService
import com.google.gson.Gson
import com.dalviren.community.repostory.UgcPublishTaskRepo

/**
 * Listed as an IRnCommand service so that a ServiceLoader lookup can find it.
 */
@AutoService(IRnCommand::class)
class UGCQueryVideoUgcStatusCommandImpl : IRnCommand {
    override val name: String = "queryVideoUgcStatus"

    @Throws(RemoteException::class)
    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val taskStatus = UgcPublishTaskRepo.getStatus()
        val task = UgcPublishTaskRepo.getTask()
        if (task != null && taskStatus != null) {
            val obj = mapOf(
                "status" to taskStatus.taskStatus.status,
                "id" to task._tempVideoBean?.id,
                "progress" to taskStatus.progress,
                "cover" to "file://${task._tempVideoBean?.localCoverImage ?: ""}",
            )
            val result = Gson().toJson(obj)
            callback.onResult(name, result)
        } else {
            callback.onResult(name, "")
        }
    }
}
