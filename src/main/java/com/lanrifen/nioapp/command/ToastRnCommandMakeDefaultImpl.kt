/*
 * Shows a short toast with the "message" parameter, using the application context so that no
 * foreground activity is needed.
 */
package com.lanrifen.nioapp.command

import android.widget.Toast
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.nioapp.application.NIOApplication
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class ToastRnCommandMakeDefaultImpl : IRnCommand {
    override val name: String = "makeDefault"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        val context = NIOApplication.getContext()
        // A missing or non-string message makes this cast throw before any toast is built.
        val message = parameters["message"] as String
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show()
    }
}
