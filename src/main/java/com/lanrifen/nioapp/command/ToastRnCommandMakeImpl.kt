/*
 * Shows a toast whose text and length both come from the command parameters, using the application
 * context.
 */
package com.lanrifen.nioapp.command

import android.widget.Toast
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.nioapp.application.NIOApplication
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ToastRnCommandMakeImpl : IRnCommand {
    override val name: String = "make"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val context = NIOApplication.getContext()
        val message = parameters["message"] as String
        // The value goes to Toast.makeText unchanged, so callers pass Toast.LENGTH_SHORT (0) or
        // Toast.LENGTH_LONG (1). A missing or non-Int value makes the cast throw.
        val duration = parameters["duration"] as Int
        val toast = Toast.makeText(context, message, duration);
        toast.show()
    }
}
